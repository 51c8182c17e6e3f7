/*
 * Loads the turntable's prize list and fetches a lottery outcome from the game API, delivering
 * each to the view on the main thread. The two calls are independent. The lottery call yields a
 * single TurntableEntity.Turntable rather than the whole entity.
 */
package com.ym.game.presenter

import com.ym.game.contract.TurntableContract
import com.ym.library.module.TurntableEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers

class TurntablePresenter(var mView: TurntableContract.View) : TurntableContract.Presenter {
    override fun getTurntableList() {
        val call = GameApiClient.getGameApi().turntableList
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<TurntableEntity?>() {
                override fun onSuccess(result: TurntableEntity?) {
                    // A null list and any failure give the view no callback, so it keeps its
                    // current prizes.
                    if (result != null) {
                        if (mView != null) {
                            mView?.turntableListResult(result)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
            })
    }

    override fun getTurntableLotteryResult() {
        val call = GameApiClient.getGameApi().lotteryResult
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<TurntableEntity.Turntable?>() {
                override fun onSuccess(result: TurntableEntity.Turntable?) {
                    // The view hears nothing when the lottery request fails or returns null, so
                    // any spin it starts while waiting gets no result signal.
                    if (result != null) {
                        if (mView != null) {
                            mView?.turntableLotteryResult(result)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
            })
    }
}
