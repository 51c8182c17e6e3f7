/*
 * Fetches the daily cash list from the game API and passes it to the view on the main thread.
 */
package com.ym.game.presenter

import com.ym.game.contract.DailyCashContract
import com.ym.library.module.DialyCashDataEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers

class DailyCashPresenter(var mView: DailyCashContract.View) :
    DailyCashContract.Presenter {
    override fun getDailyCashList() {
        val call = GameApiClient.getGameApi().dailyCash
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<List<DialyCashDataEntity>?>() {
                override fun onSuccess(result: List<DialyCashDataEntity>?) {
                    // A null result and any failure both leave the view without a callback, so the
                    // view keeps its previous list.
                    if (result != null) {
                        if (mView != null) {
                            mView?.DailyCashResult(result)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
            })
    }
}
