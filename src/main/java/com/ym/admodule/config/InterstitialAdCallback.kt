/*
 * Retries an interstitial ad through a fallback list each time a load fails. On each failure it
 * takes the first remaining NewsEntity from the shared list and stores it in the shared holder
 * with the action name set. It then reloads through AdManager.loadInterstitia, passing this same
 * callback, so repeated failures walk the list until it is empty.
 */
package com.ym.admodule.config

import android.app.Activity

import com.ym.admodule.listener.ZXADFullVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.LogUtils

import kotlin.jvm.internal.Ref

class InterstitialAdCallback(private val totalEntity: Ref.ObjectRef<java.util.ArrayList<NewsEntity>?>,
                             private val cacheNewsEntity: Ref.ObjectRef<NewsEntity>,
                             private val actionName: String, private val mActivity: Activity, private val zxadModelConfig: ZXADSizeConfig,
                             private val listener: ZXADFullVideoListener) : ZXADCallback {

    override fun onAdSuccess() {
    }

    override fun onAdFail() {
        LogUtils.e(AdManager.TAG, "加载插屏广告失败 onAdFail ")
        // The list holder must not be null here, because the non-null assertion throws otherwise.
        // An empty list ends the retries silently.
        if (totalEntity.element!!.size > 0) {
            LogUtils.e(AdManager.TAG, "加载插屏广告失败 onAdFail  执行保底策略")
            cacheNewsEntity.element = totalEntity.element!![0]
            cacheNewsEntity.element?.actionName = actionName
            AdManager.loadInterstitia(mActivity, cacheNewsEntity.element!!, zxadModelConfig, this, listener)
            // The entity is removed only after the load call has been issued.
            totalEntity.element!!.removeAt(0)
        }
    }
}
