/*
 * Loads the check-in withdrawal header and list from the task API and submits a withdrawal by
 * string id. The list call clears the view's refreshing state first on both outcomes, then fills
 * the header and list. A withdrawal with status 1 asks the view to refresh and records an
 * analytics event.
 */
package com.ym.game.presenter

import com.ym.game.contract.ClockWithdrawContract
import com.ym.library.module.ClockWithdrawEntity
import com.ym.library.module.ExchangeEntity
import com.ym.library.net.ApiClient
import com.ym.library.net.BaseObserver
import com.ym.library.net.RxSchedulers
import com.ym.library.utils.EventUtils
import com.ym.library.utils.Utils
import com.ym.modulecommon.AppliContext

class ClockWithdrawPresenter (private val mView: ClockWithdrawContract.View): ClockWithdrawContract.Presenter {
    override fun getClockWithdrawList() {
        ApiClient.getTaskApi().getClockWithdrawList().compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<ClockWithdrawEntity?>() {
                override fun onSuccess(result: ClockWithdrawEntity?) {
                    mView?.setRefreshing(false)
                    if (result != null) {
                        mView?.setClockWithdrawHeadData(
                            result.clockNum,
                            result.currentNum,
                            result.targetNum
                        )
                        // A null or empty clockData leaves the existing list untouched, and only
                        // the header is updated. The size check guarantees that clockData is
                        // non-null at the !! below.
                        if ((result.clockData?.size ?: 0) > 0) {
                            mView?.setClockWithdrawListData(result.clockData!!)
                        }
                    }
                }
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    mView?.setRefreshing(false)
                }
            })
    }
    override fun withdraw(id: String) {
        ApiClient.getTaskApi().clockWithdraw(id).compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<ExchangeEntity?>() {
                override fun onSuccess(result: ExchangeEntity?) {
                    // The server's reason is toasted for every successful response, whatever its
                    // status. With a null result, a null message is passed.
                    Utils.showToast(AppliContext.get(), result?.getReason())
                    // Only status 1 triggers the refresh and the event. The event name embeds the
                    // id, so id "7" gives "dateCard_7".
                    if (result?.getStatus() == 1) {
                        mView.refresh()
                        EventUtils.onEvent("dateCard_$id", "完成${id}打卡")
                    }
                }

                // Failures show no toast and leave the view as it is.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
            })

    }
}
