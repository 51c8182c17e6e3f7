/*
 * The presenter fetches the daily cash list, and the view receives it as a non-null list.
 */
package com.ym.game.contract

import com.ym.library.module.DialyCashDataEntity

class DailyCashContract {
    interface Presenter {
        fun getDailyCashList()
    }

    interface View {
        fun DailyCashResult(result: List<DialyCashDataEntity>)
    }
}
