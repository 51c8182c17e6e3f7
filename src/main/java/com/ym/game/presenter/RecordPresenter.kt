/*
 * Loads the withdrawal history from the game API and passes it to the view on the main thread.
 */
package com.ym.game.presenter

import com.ym.game.contract.RecordContract
import com.ym.library.module.WdHistoryEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers

class RecordPresenter(var mView: RecordContract.View) : RecordContract.Presenter {
    override fun getWdHistoryList() {
        val call = GameApiClient.getGameApi().wdHistory
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<List<WdHistoryEntity>?>() {
                override fun onSuccess(result: List<WdHistoryEntity>?) {
                    // Only a non-null list is delivered. A null body or a failure gives the view
                    // no callback, so it keeps what it showed before.
                    if (result != null) {
                        if (mView != null) {
                            mView?.WdHistoryResult(result)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
            })
    }
}
