/*
 * Handles splash ad results with a fallback chain. On success, or once the fallback list is
 * exhausted, the ad type is removed from AdCache.splashCacheList. On each failure the first
 * remaining entity is stored with the action name in the shared holder. It is loaded with this
 * same callback and then removed from the list, so failures keep retrying until the list runs out.
 */
package com.ym.admodule.config

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.ym.admodule.listener.ZXADSplashListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.LogUtils

import kotlin.jvm.internal.Ref

class SplashAdCallback(private val type: String,
                       private val totalEntity: Ref.ObjectRef<java.util.ArrayList<NewsEntity>?>,
                       private val cacheNewsEntity: Ref.ObjectRef<NewsEntity>,
                       private val actionName: String, private val activity: Activity,
                       private val container: FrameLayout, private val zxadListener: ZXADSplashListener,
                       private val skipview: TextView) : ZXADCallback {
    override fun onAdSuccess() {
        LogUtils.e(AdManager.TAG, "加载开屏广告成功 onAdSuccess  结束")
        // Removing the type here means this splash type is no longer listed in the cache after a
        // success.
        AdCache.splashCacheList.remove(type)
    }

    override fun onAdFail() {
        //需要保底的情况
        LogUtils.e(AdManager.TAG, "加载开屏流广告失败 onAdFail ")
        //有保底的情况
        if (totalEntity.element!!.size > 0) {
            LogUtils.e(AdManager.TAG, "加载开屏流广告失败 onAdFail  执行保底策略")
            cacheNewsEntity.element = totalEntity.element!![0]
            cacheNewsEntity.element?.actionName = actionName
            AdManager.loadSplashAd(cacheNewsEntity.element!!, activity, container, zxadListener, skipview, this)
            // The entity is dropped only after loadSplashAd has been called with it.
            totalEntity.element!!.removeAt(0)
        } else {
            //无保底的情况
            AdCache.splashCacheList.remove(type)
        }
    }
}
