/*
 * The view gets the whole TurntableEntity for the list, and one TurntableEntity.Turntable for each
 * lottery draw.
 */
package com.ym.game.contract

import com.ym.library.module.TurntableEntity

class TurntableContract {
    interface Presenter {
        fun getTurntableList()

        //转盘抽奖
        fun getTurntableLotteryResult()
    }

    interface View {
        fun turntableListResult(data: TurntableEntity)
        fun turntableLotteryResult(data: TurntableEntity.Turntable)
    }
}
