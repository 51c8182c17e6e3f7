/*
 * Tries cached reward-video ad entities one after another until one loads. It shares two
 * Ref.ObjectRef holders with its creator, so the current entity and the remaining candidates stay
 * visible outside. A success updates the slot's list in AdCache.interactionList and a cache
 * timestamp.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.admodule.listener.ZXADFullVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils
import kotlin.jvm.internal.Ref

class FullVideoCacheCallback(private val result: MutableList<NewsEntity?>,private val cacgeNewsEntity: Ref.ObjectRef<NewsEntity?>,private val slotName: String,private val totalEntity: Ref.ObjectRef<ArrayList<NewsEntity?>?>,private val actionName: String,private val mActivity: Activity, private val listener: ZXADFullVideoListener) : ZXADCallback {
    override fun onAdSuccess() {
        // The entity that just loaded leaves the list, so the list stored for this slot holds only
        // entities not yet cached.
        result.remove(cacgeNewsEntity.element)
        AdCache.interactionList[slotName] = result
        // The timestamp is keyed by the full-video ad model, not by slot, so every full-video slot
        // shares one value.
        AdCache.adCacheTimeOutList[AdEventUtils.AD_MODEL_FULL_VIDEO] = System.currentTimeMillis()
        LogUtils.d(AdManager.TAG, "记录缓存成功的时间：" + System.currentTimeMillis())
    }

    override fun onAdFail() {
        if (totalEntity.element!!.size > 0) {
            cacgeNewsEntity.element = totalEntity.element!![0]
            totalEntity.element!!.removeAt(0)
            // The stored list shrinks by the entry just taken, so a later attempt does not pick it
            // again.
            AdCache.interactionList[slotName] = totalEntity.element
            cacgeNewsEntity.element!!.actionName = actionName
            LogUtils.d(AdManager.TAG, "onAdFail")
            // Passing this as the callback chains the retries: with three entries left, up to
            // three more loads run before onError.
            AdManager.loadDistributionFullVideoAd(cacgeNewsEntity.element!!, mActivity,listener,this)
        } else {
            listener.onError("视频加载失败")
        }
    }
}
