/*
 * The presenter loads warehouse data, which reaches the view as a FlyBoxEntity list.
 */
package com.ym.game.contract

import com.ym.library.module.FlyBoxEntity

class WareHouseContract {
    interface Presenter {
        //仓库list
        fun getwarehouseData()

    }

    interface View {
        fun warehouseDataResult(result: List<FlyBoxEntity>)
    }
}
