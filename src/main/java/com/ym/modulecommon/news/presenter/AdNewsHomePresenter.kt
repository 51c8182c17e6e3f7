/*
 * Loads the ad-news home data as soon as the presenter is built, and asks for the reward only when
 * getDoWd is called. Both calls go through the ad API, and RxSchedulers moves the work off the
 * main thread and back onto it. Each result reaches the view: the parsed entity on success, or
 * null on any failure, so the view must treat null as the error case.
 */
package com.ym.modulecommon.news.presenter

import com.ym.modulecommon.module.WithdrawResultEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.net.RxSchedulers
import com.ym.modulecommon.net.ZXNewsClient
import com.ym.modulecommon.news.contract.AdNewsHomeContract
import com.ym.modulecommon.news.entity.AdNewsHomeEntity

class AdNewsHomePresenter(private var mView: AdNewsHomeContract.View) : AdNewsHomeContract.Presenter {


    /**
     * The request starts inside the constructor, so the view passed in must already be able to
     * receive homeDataResult.
     */
    init {
        getHomeData()
    }

    override fun getHomeData() {
        ZXNewsClient.getAdApi().getNewsHomeData()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<AdNewsHomeEntity>() {
                override fun onSuccess(adNewsHomeEntity: AdNewsHomeEntity?) {
                    mView.homeDataResult(adNewsHomeEntity)
                }

                override fun onFailure(e: Throwable?, s: String, msg: String) {
                    mView.homeDataResult(null)
                }

            })
    }

    override fun getDoWd() {
        ZXNewsClient.getAdApi().getReward()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<WithdrawResultEntity>() {
                override fun onSuccess(withdrawResultEntity: WithdrawResultEntity?) {
                    mView.withdrawResult(withdrawResultEntity)
                }

                override fun onFailure(e: Throwable?, s: String, msg: String) {
                    mView.withdrawResult(null)
                }

            })
    }
}
