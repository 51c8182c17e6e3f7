/*
 * Loads the accelerator task list and reports a task as complete through the game API. A
 * completion report re-fetches the list whether it succeeds or fails. The view therefore sees the
 * outcome only through taskListResult, which receives null when the list load fails.
 */
package com.ym.game.presenter

import com.ym.game.contract.SpeedWaterContract
import com.ym.library.module.NewsEntity
import com.ym.library.module.TaskListEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers

class SpeedWaterPresenter (var mView: SpeedWaterContract.View) :
    SpeedWaterContract.Presenter {
    override fun getAcceleratorsTask() {
        // The key passed here selects which task list the server returns from the same endpoint
        // CollarFeedPresenter uses.
        val call = GameApiClient.getGameApi().getTaskListInfo("watter_high_task_list")
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<TaskListEntity?>() {
                override fun onSuccess(result: TaskListEntity?) {
                    if (mView != null) {
                        mView?.taskListResult(result)
                    }
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    if (mView != null) {
                        mView?.taskListResult(null)
                    }
                }
            })
    }

    override fun getTaskComplete(sid: Int) {
        // The report goes to the welfare video endpoint, keyed by sid, and its response body is
        // never read.
        val call = GameApiClient.getGameApi().getWelfareVideoReport(sid)
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<NewsEntity?>() {
                override fun onSuccess(result: NewsEntity?) {
                    getAcceleratorsTask()
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    getAcceleratorsTask()
                }
            })
    }
}
