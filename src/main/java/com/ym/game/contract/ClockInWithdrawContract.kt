/*
 * The presenter loads clock-in withdrawal data and withdraws by Int id.
 */
package com.ym.game.contract

import com.ym.library.module.ClockInWithdrawEntity
import com.ym.library.module.ExchangeEntity

class ClockInWithdrawContract {
    interface Presenter {
        //获取打卡提现列表数据
        fun getClockInWithdrawList()

        //做提现
        fun getDoWd(id: Int)
    }

    interface View {
        /**
         * Both results are nullable, so views must handle a missing entity.
         */
        fun clockInWithdrawListResult(result: ClockInWithdrawEntity?)
        fun dowdResult(result: ExchangeEntity?)
    }
}
