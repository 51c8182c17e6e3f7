/*
 * Pairs a presenter that fetches withdrawal options and runs an exchange with a view that receives
 * each result.
 */
package com.ym.game.contract

import com.ym.library.module.NewWithDrawEntity

class CashExchangeContract {
    interface Presenter {
        //赠送红包记录
        fun getWithDrawList()

        //兑换
        fun dowd()

    }

    interface View {
        //兑换选项list
        fun WithDrawListResult(result: List<NewWithDrawEntity>)
        fun dowdResult()
    }
}
