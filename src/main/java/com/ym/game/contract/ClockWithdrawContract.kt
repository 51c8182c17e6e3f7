/*
 * The presenter loads clock withdrawal data and withdraws by String id; the view takes header
 * counts as strings, list rows, and refresh state.
 */
package com.ym.game.contract

import com.ym.library.module.ClockData

class ClockWithdrawContract {
    interface Presenter {
        fun getClockWithdrawList()
        fun withdraw(id:String)
    }

    interface View {
        fun setClockWithdrawHeadData(clockNum:String,currentNum:String,targetNum:String)
        fun setClockWithdrawListData(data:List<ClockData>)
        fun setRefreshing(refreshing:Boolean)
        fun refresh()
    }
}
