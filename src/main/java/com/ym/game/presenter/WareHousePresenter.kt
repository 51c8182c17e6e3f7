/*
 * Fetches the warehouse list of FlyBoxEntity items from the game API and hands it to the view
 * given at construction through warehouseDataResult. A null body is dropped instead of being
 * forwarded.
 */
package com.ym.game.presenter

import com.ym.game.contract.WareHouseContract
import com.ym.library.module.FlyBoxEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers

class WareHousePresenter(var mView: WareHouseContract.View) : WareHouseContract.Presenter {
    override fun getwarehouseData() {
        GameApiClient.getGameApi().warehouseData
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<FlyBoxEntity>>() {
                    override fun onSuccess(result: List<FlyBoxEntity>?) {
                        result?.let {
                            mView?.warehouseDataResult(it)
                        }
                    }

                    // Errors send nothing to the view, so it keeps whatever it last showed.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                    }
                })
    }
}
