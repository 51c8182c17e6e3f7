/*
 * Fetches the withdrawal option list from the game API with the network work on an IO thread. The
 * result is handed to the view on the main thread. Only a non-null list reaches the view.
 */
package com.ym.game.presenter

import com.ym.game.contract.CashExchangeContract
import com.ym.library.module.NewWithDrawEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers

class CashExchangePresenter(var mView: CashExchangeContract.View) : CashExchangeContract.Presenter {
    override fun getWithDrawList() {
        val call = GameApiClient.getGameApi().getwdlist()
        call.compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<List<NewWithDrawEntity>>() {
            // A success without data leaves the view's current list in place.
            override fun onSuccess(result: List<NewWithDrawEntity>?) {
                if (mView != null && result != null) {
                    mView?.WithDrawListResult(result)
                }
            }

            // Errors produce no view callback at all, so the screen gets no error signal and keeps
            // its previous contents.
            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
        })
    }

    override fun dowd() {
    }
}
