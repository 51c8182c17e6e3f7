/*
 * The presenter requests withdrawal history, and the view receives it as a WdHistoryEntity list.
 */
package com.ym.game.contract

import com.ym.library.module.WdHistoryEntity

class RecordContract {
    interface Presenter {
        fun getWdHistoryList()
    }

    interface View {
        fun WdHistoryResult(result: List<WdHistoryEntity>)
    }
}
