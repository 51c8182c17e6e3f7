/*
 * Serves a task screen backed by the game API. It loads the daily task list, loads sign-in task
 * data and reports a task as complete. A completion report always reloads the daily task list,
 * whether it succeeds or fails, so the view learns of the change only through taskListResult. The
 * task list call passes null to the view on failure.
 */
package com.ym.game.presenter

import com.ym.game.contract.CollarFeedContract
import com.ym.library.module.NewsEntity
import com.ym.library.module.SinginEntity
import com.ym.library.module.TaskListEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers
import com.ym.library.utils.LogUtils

class CollarFeedPresenter(var mView: CollarFeedContract.View) :
    CollarFeedContract.Presenter {
    override fun getRrchardDailyTask() {
        // The string argument selects which task list the server returns; the same endpoint is
        // called with a different key in SpeedWaterPresenter.
        val call = GameApiClient.getGameApi().getTaskListInfo("daily_task")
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

    override fun getOrchardSignTask() {
        val call = GameApiClient.getGameApi().orchardSignTask
        call.compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<SinginEntity?>() {
            override fun onSuccess(result: SinginEntity?) {
                // Sign-in data reaches the view only when it is non-null.
                if (result != null && mView != null) {
                    mView?.rchardSignTaskResult(result)
                }
            }

            // A failure is only logged, so the view gets no callback for it.
            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                LogUtils.i("Popupwindow", errorMsg)
            }
        })
    }

    override fun getTaskComplete(sid: Int) {
        val call = GameApiClient.getGameApi().getTaskCompleteReport(sid)
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<NewsEntity?>() {
                override fun onSuccess(result: NewsEntity?) {
                    getRrchardDailyTask()
                }

                // The list is re-fetched here as well, so the view shows the server's current
                // state even when the report's outcome is unknown.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    getRrchardDailyTask()
                }
            })
    }
}
