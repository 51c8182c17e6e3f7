/*
 * Backs a card-collecting puzzle screen with six game API calls: load the board, place a card, a
 * second index-based request, one-step clear, automatic play and open a box. Each call runs on IO
 * and delivers on the main thread, and each non-null response is a full PuzzleEntity. Most
 * responses replace the view's board through PutPuzzDataResult. Placing a card goes to cardsFlyUp
 * with the index instead. The clear and automatic calls can also request an ad. Failures and null
 * results are ignored throughout, so the view keeps its last state.
 */
package com.ym.game.presenter

import android.util.Log

import com.ym.game.contract.PuzzleContract
import com.ym.library.module.PuzzleEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers

class PuzzlePresenter(var mView: PuzzleContract.View) :PuzzleContract.Presenter{

    override fun getPuzzleData() {
        val call = GameApiClient.getGameApi().collectCard
        call.compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<PuzzleEntity?>() {
            override fun onSuccess(result: PuzzleEntity?) {
                if (result != null) {
                    if (mView != null) {
                        mView?.PutPuzzDataResult(result)
                    }
                }
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
        })
    }

    override fun putPuzzleData(index: Int) {
        val call = GameApiClient.getGameApi().getCollectCardPut(index)
        call.compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<PuzzleEntity?>() {
            override fun onSuccess(result: PuzzleEntity?) {
                if (result != null) {
                    // Unlike the other calls, success here does not refresh the board through
                    // PutPuzzDataResult. The view receives the new state together with the placed
                    // index and handles the update itself.
                    mView.cardsFlyUp(result,index)
                }
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
        })
    }

    override fun noputPuzzleData(index: Int) {
        // Takes the same index as putPuzzleData but calls a different endpoint, and it refreshes
        // the board directly rather than going through cardsFlyUp.
        val call = GameApiClient.getGameApi().getCollectCardPutorAdd(index)
        call.compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<PuzzleEntity?>() {
            override fun onSuccess(result: PuzzleEntity?) {
                if(result != null){
                    if (mView != null) {
                        mView!!.PutPuzzDataResult(result)
                    }
                }
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
        })
    }

    override fun onecleanPuzzle() {
        val call = GameApiClient.getGameApi().collectCardAdv
        call.compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<PuzzleEntity?>() {
            override fun onSuccess(result: PuzzleEntity?) {
                if (result != null) {
                    if (mView != null) {
                        mView!!.PutPuzzDataResult(result)
                    }
                    // An advert of 1 asks the view to show an ad, passing diffCardsNum; any other
                    // value, including 0, skips it. The board has already been updated in both
                    // cases.
                    if (result.advert == 1) {
                        if (mView != null) {
                            mView?.getPuzzlelookAd(result.diffCardsNum)
                        }
                    }
                }
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
        })
    }

    override fun automatic() {
        val call = GameApiClient.getGameApi().collectCardAutoMatic
        call.compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<PuzzleEntity?>() {
            override fun onSuccess(result: PuzzleEntity?) {
                if (result != null) {
                    if (mView != null) {
                        mView!!.PutPuzzDataResult(result)
                    }
                    // Debug logging of the win flag; it does not affect the flow.
                    Log.e("MXL", "" + result.isWin)
                    // Same ad rule as in onecleanPuzzle, applied after the board update.
                    if (result.advert == 1) {
                        if (mView != null) {
                            mView?.getPuzzlelookAd(result.diffCardsNum)
                        }
                    }
                }
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
        })
    }

    override fun openBox() {
        val call = GameApiClient.getGameApi().openCard()
        call.compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<PuzzleEntity?>() {
            // Opening a box only refreshes the board, and no ad check follows.
            override fun onSuccess(result: PuzzleEntity?) {
                if (result != null) {
                    if (mView != null) {
                        mView!!.PutPuzzDataResult(result)
                    }
                }
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
        })
    }


}
