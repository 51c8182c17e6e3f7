/*
 * Serves the watering-reward screen with three game API calls: the coin task list, the orchard
 * sign-in task, and a completion report for a task id. Each call subscribes to an API observable
 * through the shared scheduler transformer and forwards the outcome to the view. getTaskComplete
 * ends in getRrchardDailyTask on either outcome, so task state reaches the view through
 * taskListResult.
 */
package com.ym.game.presenter

import com.ym.game.contract.WateringRewardContract
import com.ym.library.module.NewsEntity
import com.ym.library.module.SinginEntity
import com.ym.library.module.TaskListEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers
import com.ym.library.utils.LogUtils

class WateringRewardPresenter(var mView: WateringRewardContract.View) : WateringRewardContract.Presenter {
    override fun getRrchardDailyTask() {
        // The "coin_task_list" key picks which list this endpoint returns; WelfarePresenter calls
        // the same endpoint with its own key.
        GameApiClient.getGameApi().getTaskListInfo("coin_task_list")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<TaskListEntity>() {
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // A failed load still reaches the view, as null, so taskListResult must
                        // accept null.
                        mView?.taskListResult(null)
                    }

                    override fun onSuccess(result: TaskListEntity?) {
                        mView?.taskListResult(result)
                    }
                })
    }

    override fun getOrchardSignTask() {
        GameApiClient.getGameApi().orchardSignTask
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<SinginEntity>() {
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // Sign-in failures are only logged; the view gets no callback.
                        LogUtils.i("Popupwindow", errorMsg)
                    }

                    override fun onSuccess(result: SinginEntity?) {
                        result?.let {
                            mView?.rchardSignTaskResult(it)
                        }
                    }
                })
    }

    override fun getTaskComplete(sid: Int) {
        GameApiClient.getGameApi().getTaskCompleteReport(sid)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object: BaseObserver<NewsEntity>(){
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // Success and failure both reload the task list, so the view refreshes
                        // whatever the report returned.
                        getRrchardDailyTask()
                    }

                    override fun onSuccess(result: NewsEntity?) {
                        getRrchardDailyTask()
                    }
                })
    }
}
