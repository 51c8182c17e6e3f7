/*
 * Keeps a short list of news entities fetched from the news ad API and opens the newest one as a
 * reward-style ad. loadReward fills the list and reports the outcome through ZXADCallback.
 * showReward reads the last element and, when there is one, starts AdNewsActivity with a
 * NewsListener that logs each event and passes it on to the caller's ZXADVideoListener. showReward
 * has nothing to show until some loadReward call has succeeded.
 */
package com.ym.admodule.news

import android.app.Activity

import com.ym.admodule.config.ZXADCallback
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.net.RxSchedulers
import com.ym.modulecommon.net.ZXNewsClient
import com.ym.modulecommon.news.AdNewsActivity
import com.ym.modulecommon.news.entity.AdNewsInfomationEntity
import com.ym.modulecommon.utils.LogUtils

object NewsUtils {

    /**
     * Holds the oldest entity first; loadReward keeps the list at six entries or fewer.
     */
    internal var arrayList: ArrayList<AdNewsInfomationEntity> = arrayListOf()

    fun showReward(activity: Activity, listener: ZXADVideoListener, callback: ZXADCallback) {
        if (arrayList.isNotEmpty()) {
            // The newest entity is read but left in the list, so a later call can show it again.
            val entity = arrayList[arrayList.size-1]
            if (entity != null) {
                AdNewsActivity.create(activity, entity, object : NewsListener {
                    override fun onSuccess() {
                        LogUtils.e("新闻赚  ","新闻赚   onSuccess")
                        listener.onSuccess()
                    }

                    override fun onError(errorMsg: String) {
                        LogUtils.e("新闻赚  ","新闻赚   onError")
                        listener.onError(errorMsg)
                    }

                    override fun onAdShow() {
                        LogUtils.e("新闻赚  ","新闻赚   onAdShow")
                        listener.onAdShow()
                    }

                    override fun onAdVideoBarClick() {
                        LogUtils.e("新闻赚  ","新闻赚   onAdVideoBarClick")
                        listener.onAdVideoBarClick()
                    }
                    override fun onAdClose() {
                        LogUtils.e("新闻赚  ","新闻赚   onAdClose")
                        listener.onAdClose()
                    }
                })
                return
            }
        }
        // Reached when the list is empty; showReward then reports callback.onAdFail and opens
        // nothing.
        LogUtils.e("新闻赚  ","新闻赚   onAdFail")
        callback.onAdFail()
    }

    fun loadReward(callback: ZXADCallback) {
        ZXNewsClient.getAdApi().getInfomation()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<AdNewsInfomationEntity>() {
                    override fun onSuccess(result: AdNewsInfomationEntity?) {
                        if (result == null) {
                            callback.onAdFail()
                        } else {
                            // Drops the oldest entry before adding once the list holds more than
                            // five, so six entries become five and then six again.
                            if(arrayList.size>5){
                                arrayList.removeAt(0)
                            }
                            arrayList.add(result)
                            callback.onAdSuccess()
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        callback.onAdFail()
                    }
                })
    }


}
