/*
 * Pairs the withdrawal-history screen with its presenter: the presenter fetches the records and
 * pushes them to the view.
 */
package com.ym.userinfo.module.contract

import com.ym.library.module.WithdrawEntity

class WithdrawalsRecordContract {
    interface View {
        /**
         * 提现记录，无记录时为空列表
         */
        fun updataSuccess(datas: MutableList<WithdrawEntity>)
    }

    interface Presenter {
        /**
         * 获取提现记录，结果交给 View.updataSuccess
         */
        fun requestWithdrawalsRecord()
    }
}
