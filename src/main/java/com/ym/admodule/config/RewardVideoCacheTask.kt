package com.ym.admodule.config

import android.app.Activity
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils
import kotlin.jvm.internal.Ref

internal class RewardVideoCacheTask(
    private val arrayList: Ref.ObjectRef<ArrayList<NewsEntity>>,
    private val result: List<NewsEntity>,
    private val mActivity: Activity
) : Function0<Unit> {

    override fun invoke() {
        loadCacheRewardVideo()
    }

    private fun loadCacheRewardVideo() {
        val cacheNewsEntity = Ref.ObjectRef<NewsEntity?>()
        cacheNewsEntity.element = null
        val newsEntity = Ref.ObjectRef<NewsEntity?>()
        // Requires arrayList.element to be non-empty. Only the first entry's B group is loaded.
        newsEntity.element = arrayList.element[0].bgroup
        // Without a B group, nothing is loaded.
        if (newsEntity.element != null) {
            val totalEntity = Ref.ObjectRef<ArrayList<NewsEntity>>()
            totalEntity.element = ArrayList()
            val backups = newsEntity.element!!.backups
            // The B group goes first, then its backups. For example, a B group with two backups
            // gives three candidates, tried in that order.
            if (newsEntity.element != null) {
                totalEntity.element.add(newsEntity.element!!)
            }
            if (backups != null) {
                totalEntity.element.addAll(backups)
            }
            LogUtils.d(AdManager.TAG, "run 激励视频 B组长度" + totalEntity.element.size)
            val callback = object : ZXADCallback {
                override fun onAdSuccess() {
                    LogUtils.d(
                        "devtag",
                        "Cache B组 onAdSuccess 缓存成功广告:" + cacheNewsEntity.element?.adPlatform + " --- CodeId:" + cacheNewsEntity.element?.codeId
                    )
                    // Records when the reward-video cache was filled.
                    AdCache.adCacheTimeOutList[AdEventUtils.AD_MODEL_REWARD] =
                        System.currentTimeMillis()
                    // Stores the loaded entity under cacheAdMapKey, then removes the B group from
                    // the caller's result list.
                    AdCache.cacheAdMapB[AdCache.cacheAdMapKey] = cacheNewsEntity.element
                    (result as ArrayList<NewsEntity>).remove(newsEntity.element)
                }

                override fun onAdFail() {
                    LogUtils.d(
                        "devtag",
                        "Cache B组 onAdFail 缓存失败广告:" + cacheNewsEntity.element?.adPlatform + " --- CodeId:" + cacheNewsEntity.element?.codeId
                    )
                    // 失败后按顺序尝试下一个备用广告
                    if (totalEntity.element.size > 0) {
                        // Each candidate is taken off the head before loading, so each is tried at
                        // most once. When the list is empty, the chain stops without caching.
                        cacheNewsEntity.element = totalEntity.element[0]
                        totalEntity.element.removeAt(0)
                        AdManager.initCacheReward(
                            mActivity, cacheNewsEntity.element!!,
                            this
                        )
                    }
                }
            }

            // Starts the chain. The same callback keeps advancing through the remaining
            // candidates.
            if (totalEntity.element.isNotEmpty()) {
                cacheNewsEntity.element = totalEntity.element[0]
                totalEntity.element.removeAt(0)
                AdManager.initCacheReward(
                    mActivity, cacheNewsEntity.element!!,
                    callback
                )
            }
        }
    }

}
