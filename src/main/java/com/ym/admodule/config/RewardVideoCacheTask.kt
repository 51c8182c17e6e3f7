/*
 * Runs as a no-argument function that starts a one-at-a-time preload of a reward-video waterfall
 * group through AdManager.initCacheReward. Each group builds a queue from the head entity followed
 * by its backups. One callback then takes the next queued entity after each failure and stops when
 * the queue is empty. On the first success the entity gets a timeout stamp, the reward timeout
 * slot is updated, and the entity goes into cacheAdMap or cacheAdMapB under AdCache.cacheAdMapKey.
 * The group head is then removed from result.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils
import kotlin.jvm.internal.Ref

/**
 * Preloads one group of a reward-video waterfall into AdCache: the B group (bgroup of element 0 and its
 * backups) by default, the A group (element 0 and its backups) with groupB = false.
 */
internal class RewardVideoCacheTask(
    private val arrayList: Ref.ObjectRef<ArrayList<NewsEntity>>,
    private val result: List<NewsEntity>,
    private val mActivity: Activity,
    private val groupB: Boolean = true
) : Function0<Unit> {

    override fun invoke() {
        // groupB defaults to true, so a task built without the flag loads the B group.
        if (groupB) loadCacheRewardVideoB() else loadCacheRewardVideoA()
    }

    private fun loadCacheRewardVideoB() {
        // Holds the entity currently loading; the callback reads it on success and reassigns it on
        // each retry.
        val cacheNewsEntity = Ref.ObjectRef<NewsEntity?>()
        cacheNewsEntity.element = null
        val newsEntity = Ref.ObjectRef<NewsEntity?>()
        // Only element 0 of arrayList is read, so the list must be non-empty. Its bgroup is the
        // B-group head, and when that is null nothing is loaded.
        newsEntity.element = arrayList.element[0].bgroup
        if (newsEntity.element != null) {
            val totalEntity = Ref.ObjectRef<ArrayList<NewsEntity>>()
            // Queue order is the head, then its backups as listed; for example, head h with
            // backups [b1, b2] gives [h, b1, b2].
            totalEntity.element = ArrayList()
            val backups = newsEntity.element!!.backups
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
                    // The A and B groups write the same AD_MODEL_REWARD slot, so it holds the time
                    // of the latest success from either group.
                    AdCache.adCacheTimeOutList[AdEventUtils.AD_MODEL_REWARD] =
                        System.currentTimeMillis()
                    cacheNewsEntity.element?.timeOut = System.currentTimeMillis()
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
                        // Each failure dequeues the next entity and retries with this same
                        // callback. With [h, b1, b2], a failing h loads b1, then b2, and a failure
                        // on b2 ends the chain with nothing cached.
                        cacheNewsEntity.element = totalEntity.element[0]
                        totalEntity.element.removeAt(0)
                        AdManager.initCacheReward(
                            mActivity, cacheNewsEntity.element!!,
                            this
                        )
                    }
                }
            }

            if (totalEntity.element.isNotEmpty()) {
                // Dequeues the head to start the chain; every later step runs inside the callback.
                cacheNewsEntity.element = totalEntity.element[0]
                totalEntity.element.removeAt(0)
                AdManager.initCacheReward(
                    mActivity, cacheNewsEntity.element!!,
                    callback
                )
            }
        }
    }

    private fun loadCacheRewardVideoA() {
        // The A group uses element 0 itself as head, not its bgroup.
        val newsEntity = arrayList.element!![0]
        val totalEntity = mutableListOf<NewsEntity>()
        var cacheNewsEntity: NewsEntity? = null
        val backups = newsEntity!!.backups
        if (newsEntity != null) {
            totalEntity.add(newsEntity)
        }
        if (backups != null) {
            totalEntity.addAll(backups)
        }
        LogUtils.d(AdManager.TAG, "run 激励视频 A组长度" + totalEntity.size)
        // A plain local var works here because the anonymous object captures it and sees each
        // reassignment.
        var mZXADCallback: ZXADCallback = object : ZXADCallback {
            override fun onAdSuccess() {
                LogUtils.d("huang", "Cache A组 onAdSuccess 缓存成功广告:${cacheNewsEntity?.adPlatform} -- CodeId:${cacheNewsEntity?.codeId}")
                AdCache.adCacheTimeOutList[AdEventUtils.AD_MODEL_REWARD] = System.currentTimeMillis()
                cacheNewsEntity?.timeOut = System.currentTimeMillis()
                // Stored in the A-group map, under the same key the B group uses in cacheAdMapB.
                AdCache.cacheAdMap[AdCache.cacheAdMapKey] = cacheNewsEntity
                (result as ArrayList<NewsEntity>).remove(newsEntity)
            }

            override fun onAdFail() {
                LogUtils.d("huang", "Cache A组 onAdFail 缓存失败广告:${cacheNewsEntity?.adPlatform} -- codeGroup:${cacheNewsEntity?.codeId}")
                if (totalEntity.size > 0) {
                    cacheNewsEntity = totalEntity[0]
                    totalEntity.removeAt(0)
                    AdManager.initCacheReward(mActivity, cacheNewsEntity!!, this)
                }
            }
        }

        if (totalEntity.isNotEmpty()) {
            // Starts the chain with the head; the queue then holds only the backups.
            cacheNewsEntity = totalEntity[0]
            totalEntity.removeAt(0)
            AdManager.initCacheReward(mActivity, cacheNewsEntity!!, mZXADCallback)
        }
    }
}
