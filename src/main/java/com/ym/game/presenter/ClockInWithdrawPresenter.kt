/*
 * Drives a clock-in withdrawal screen through the game API. It loads the list, requests a
 * withdrawal by id and claims a box reward, with network work on IO and callbacks on the main
 * thread. The list and withdrawal calls forward the server result to the view on success and pass
 * null on failure, so the view must treat null as an error. Claiming the box does not update the
 * view directly; it reloads the list instead.
 */
package com.ym.game.presenter

import android.app.Activity

import com.ym.game.contract.ClockInWithdrawContract
import com.ym.library.module.ClockInWithdrawEntity
import com.ym.library.module.ExchangeEntity
import com.ym.library.module.FlyBoxEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers
import com.ym.library.utils.EventUtils

class ClockInWithdrawPresenter(var mView: ClockInWithdrawContract.View) :
    ClockInWithdrawContract.Presenter {
    override fun getClockInWithdrawList() {
        val call = GameApiClient.getGameApi().getClockList()
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<ClockInWithdrawEntity?>() {
                override fun onSuccess(result: ClockInWithdrawEntity?) {
                    if (mView != null) {
                        mView?.clockInWithdrawListResult(result)
                    }
                }

                // Null signals failure to the view. A successful response without a body produces
                // the same value.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    if (mView != null) {
                        mView?.clockInWithdrawListResult(null)
                    }
                }
            })
    }

    override fun getDoWd(id: Int) {
        val call = GameApiClient.getGameApi().getDoWd(id)
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<ExchangeEntity?>() {
                override fun onSuccess(result: ExchangeEntity?) {
                    if (mView != null) {
                        mView?.dowdResult(result)
                    }
                }

                // Same convention as the list call: the view cannot tell a failed withdrawal from
                // an empty successful reply.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    if (mView != null) {
                        mView?.dowdResult(null)
                    }
                }
            })
    }

    fun getFlyBoxReceive(activity: Activity) {
        val call = GameApiClient.getGameApi().geClockBoxReceive()
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<FlyBoxEntity?>() {
                override fun onSuccess(result: FlyBoxEntity?) {
                    // The reload runs after every successful claim, even when the result is null.
                    getClockInWithdrawList()
                    // The analytics event fires only when the response carries a non-null type.
                    if (result != null && result.type != null) {
                        EventUtils.onEvent("attendance_task_box_receive_dialog_show")
                    }
                }

                // A failed claim triggers neither a reload nor a view callback.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
            })
    }
}
