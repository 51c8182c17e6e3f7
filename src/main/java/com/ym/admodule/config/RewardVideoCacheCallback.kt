/*
 * Reward-video twin of the full-video retry callback: it walks the remaining entities, caching the
 * first that loads, and records successes in AdCache.rewardList.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils
import kotlin.jvm.internal.Ref

class RewardVideoCacheCallback(private val result: MutableList<NewsEntity?>?,private val cacgeNewsEntity: Ref.ObjectRef<NewsEntity?>,private val slotName: String,private val totalEntity: Ref.ObjectRef<ArrayList<NewsEntity?>?>,private val actionName: String,private val mActivity: Activity, private val listener: ZXADVideoListener) : ZXADCallback {
    override fun onAdSuccess() {
        // The cached entity is dropped from the result list before the list is stored back under
        // the slot name.
        result!!.remove(cacgeNewsEntity.element)
        AdCache.rewardList[slotName] = result
        // The time is recorded under the reward model key, so it is shared by all reward slots.
        AdCache.adCacheTimeOutList[AdEventUtils.AD_MODEL_REWARD] = System.currentTimeMillis()
        LogUtils.d(AdManager.TAG, "记录缓存成功的时间：" + System.currentTimeMillis())
    }

    override fun onAdFail() {
        // Each failure takes the head of the remaining list, so candidates are tried in list
        // order.
        if (totalEntity.element!!.size > 0) {
            cacgeNewsEntity.element = totalEntity.element!![0]
            totalEntity.element!!.removeAt(0)
            AdCache.rewardList[slotName] = totalEntity.element
            cacgeNewsEntity.element!!.actionName = actionName
            LogUtils.d(AdManager.TAG, "onAdFail")
            // This same callback handles the next load, and each failure pops one more entry.
            AdManager.loadVideoAd(mActivity, cacgeNewsEntity.element!!, listener,this)
        } else {
            // Reached only when no candidate remains.
            listener.onError("视频加载失败")
        }
    }
}
