/*
 * Drives the welfare center: diamond progress, the welfare task list, reward claims, the task box
 * list, the cash exchange and the ad cooldown, each passed to one view callback. Every request
 * uses the same chain of a game API observable, the shared scheduler transformer and a
 * BaseObserver. On failure most requests send null to the callback that also takes success, and
 * the cooldown request sends 0 instead. The view must therefore treat null as a failed load. A
 * successful welfare video report triggers getTaskList, so the refreshed list arrives through
 * taskListResult.
 */
package com.ym.game.presenter

import com.ym.game.contract.WelfareContract
import com.ym.library.module.DiamondEntity
import com.ym.library.module.ExchangeEntity
import com.ym.library.module.FlyBoxEntity
import com.ym.library.module.NewsEntity
import com.ym.library.module.StatusEntity
import com.ym.library.module.TaskCompleteEntity
import com.ym.library.module.TaskListEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers

class WelfarePresenter(var mView: WelfareContract.View) : WelfareContract.Presenter {
    override fun getDiamondList() {
        GameApiClient.getGameApi().taskProcess
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<DiamondEntity>() {
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView?.diamondListResult(null)
                    }

                    override fun onSuccess(result: DiamondEntity?) {
                        mView?.diamondListResult(result)
                    }
                })
    }

    override fun getTaskList() {
        // This is the same endpoint as the orchard daily tasks, and the welfare center key selects
        // this list.
        GameApiClient.getGameApi().getTaskListInfo("welfare_center_task_list")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<TaskListEntity>() {
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView?.taskListResult(null)
                    }

                    override fun onSuccess(result: TaskListEntity?) {
                        mView?.taskListResult(result)
                    }
                })
    }

    /**
     * Claims the reward for task sid; the view gets the TaskCompleteEntity, or null on failure.
     */
    override fun getTaskReceiveList(sid: Int) {
        GameApiClient.getGameApi().getTaskComplete(sid)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<TaskCompleteEntity>() {
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView?.taskReceiveListResult(null)
                    }

                    override fun onSuccess(result: TaskCompleteEntity?) {
                        mView?.taskReceiveListResult(result)
                    }
                })
    }

    override fun getWelfareVideoReport(sid: Int) {
        GameApiClient.getGameApi().getWelfareVideoReport(sid)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<NewsEntity>() {
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // A failed report sends a null task list and skips the reload, while
                        // success reloads it. Either way, the view's next taskListResult follows
                        // the report.
                        mView?.taskListResult(null)
                    }

                    override fun onSuccess(result: NewsEntity?) {
                        getTaskList()
                    }
                })
    }

    override fun getWelfareTaskBox() {
        GameApiClient.getGameApi().welfareTaskBox
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<FlyBoxEntity>>() {
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // The box list uses the taskCashResult callback, which is separate from
                        // welfareTaskCashResult used by getWelfareTaskCash.
                        mView?.taskCashResult(null)
                    }

                    override fun onSuccess(result: List<FlyBoxEntity>?) {
                        mView?.taskCashResult(result)
                    }
                })
    }

    /**
     * This has no override, so it and getADShowTimer are not part of WelfareContract.Presenter.
     * Callers need a WelfarePresenter reference to reach them.
     */
    fun getWelfareTaskCash() {
        GameApiClient.getGameApi().welfareTaskCash
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<ExchangeEntity>() {
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView?.welfareTaskCashResult(null)
                    }

                    override fun onSuccess(result: ExchangeEntity?) {
                        mView?.welfareTaskCashResult(result)
                    }
                })
    }

    fun getADShowTimer() {
        GameApiClient.getGameApi().adTimeCD
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<StatusEntity>() {
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        // A failed lookup reports 0, while a success with a null body passes null
                        // through result?.cd, so the view must handle both.
                        mView?.taskTimeCd(0)
                    }

                    override fun onSuccess(result: StatusEntity?) {
                        mView?.taskTimeCd(result?.cd)
                    }
                })
    }
}
