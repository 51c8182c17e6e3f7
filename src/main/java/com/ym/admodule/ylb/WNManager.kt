/*
 * Loads reward video ads from WNAdSdk, either to show at once or to hold in per-slot queues for
 * later playback. loadRewardVideoAd shows the ad inside its own load callback. loadCacheRewardAd
 * only queues the ad through setRewardVideo, and playCacheRewardAd later takes one queued ad
 * through getRewardVideo and shows it. Both show paths attach the same kind of interaction
 * listener, which passes show, click, close and a verified reward to the caller's
 * ZXADVideoListener and records events through AdEventUtils. The slot queues in mRewardCacheMap
 * are the only shared state, and cleanRewardCache empties them.
 */
package com.ym.admodule.ylb

import android.app.Activity

import com.wannuosili.sdk.WNAdSdk
import com.wannuosili.sdk.WNAdSlot
import com.wannuosili.sdk.WNRewardVideoAd
import com.ym.admodule.config.AdCache
import com.ym.admodule.config.ZXADCallback
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils

import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue

object WNManager {

    private const val TAG = "WNManager"

    /**
     * Maps a slot id to its queued ads, oldest first; setRewardVideo fills each queue and
     * getRewardVideo drains it one ad per call.
     */
    private val mRewardCacheMap: HashMap<String, ConcurrentLinkedQueue<WNRewardVideoAd>> = hashMapOf()

    /**
     * Loads one ad and shows it as soon as it arrives; callback.onAdSuccess comes only when the ad
     * is shown, and load errors go to callback.onAdFail.
     */
    fun loadRewardVideoAd(
        activity: Activity,
        entity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback
    ) {
        // A null codeId becomes an empty slot id here.
        val adSlot = WNAdSlot.Builder()
            .setSlotId(entity.codeId ?: "")
            .setOrientation(1)
            .build()
        System.currentTimeMillis()
        WNAdSdk.getAdManager().loadRewardVideoAd(adSlot, object : WNRewardVideoAd.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                AdEventUtils.onEvent(entity, code, message)
                callback.onAdFail()
            }

            // The interaction listener is attached before showRewardVideoAd so that the first show
            // and click events reach it.
            override fun onLoad(ad: WNRewardVideoAd) {
                AdEventUtils.onEventPullSuccess(entity, AdEventUtils.AD_MODEL_REWARD)
                ad.setInteractionListener(object : WNRewardVideoAd.InteractionListener {
                    override fun onAdShow() {
                        listener.onAdShow()
                        callback.onAdSuccess()
                        AdEventUtils.onEventShow(entity)
                    }

                    override fun onAdClick() {
                        listener.onAdVideoBarClick()
                        AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_REWARD)
                    }

                    override fun onAdClose() {
                        listener.onAdClose()
                        LogUtils.e(TAG, "优良宝 onAdClose")
                    }

                    override fun onVideoComplete() {

                    }

                    // The caller gets onSuccess only for a verified reward.
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                        if (rewardVerify) listener.onSuccess()
                        AdEventUtils.onEventComplete(entity, AdEventUtils.AD_MODEL_REWARD)
                    }
                })
                // type 5: download ad
                if (ad.type == 5) {
                    ad.setDownloadListener(DownloadListener())
                }
                // The loaded ad is shown straight away and never enters mRewardCacheMap.
                ad.showRewardVideoAd(activity)
            }
        })
    }

    /**
     * Preloads one ad into the slot's queue, and returns early with no callback at all when the
     * queue already holds AdCache.AdCacheNum or more ads; for example, with AdCacheNum at 3 and
     * three ads queued, nothing is loaded.
     */
    fun loadCacheRewardAd(activity: Activity, entity: NewsEntity, callback: ZXADCallback) {
        if (mRewardCacheMap[entity.codeId] != null) {
            val size = mRewardCacheMap[entity.codeId]?.size
            if (size == null) {
                throw NullPointerException()
            } else if (size >= AdCache.AdCacheNum) {
                return
            }
        }
        val adslot_reward = WNAdSlot.Builder()
            .setSlotId(entity.codeId)
            .setOrientation(1)
            .build()

        // runOnUiThread makes the SDK load start on the activity's UI thread, whatever thread
        // calls this.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                WNAdSdk.getAdManager().loadRewardVideoAd(adslot_reward, object : WNRewardVideoAd.RewardVideoAdListener {
                    // Here success means loaded, not shown, and callback.onAdSuccess runs before
                    // the ad is queued.
                    override fun onLoad(ad: WNRewardVideoAd) {
                        AdEventUtils.onEventPullSuccess(entity, AdEventUtils.AD_MODEL_REWARD)
                        callback.onAdSuccess()
                        setRewardVideo(entity.codeId, ad)
                    }

                    override fun onError(code: Int, message: String) {
                        AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                        AdEventUtils.onEvent(entity, code, message)
                        callback.onAdFail()
                        LogUtils.d(TAG, "codeId=" + entity.codeId)
                        LogUtils.d(TAG, "code=" + code + "--- message=" + message)
                    }
                })
            }
        })
    }

    /**
     * Takes the oldest queued ad for the slot, wires its events to listener and callback, and
     * shows it; an empty or absent queue gives callback.onAdFail. Taking the ad removes it from
     * the queue.
     */
    fun playCacheRewardAd(
        activity: Activity,
        newsEntity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback
    ) {
        val wnRewardVideoAd = getRewardVideo(activity, newsEntity.codeId)
        if (wnRewardVideoAd != null) {
            wnRewardVideoAd.setInteractionListener(object : WNRewardVideoAd.InteractionListener {
                override fun onAdShow() {
                    AdEventUtils.onEventShow(newsEntity)
                    callback.onAdSuccess()
                    listener.onAdShow()
                }

                override fun onAdClick() {
                    listener.onAdVideoBarClick()
                    AdEventUtils.onEventClick(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onAdClose() {
                    listener.onAdClose()
                    LogUtils.e(TAG, "优良宝 onAdClose")
                }

                override fun onVideoComplete() {

                }

                // The caller gets onSuccess only for a verified reward.
                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                    if (rewardVerify) listener.onSuccess()
                    AdEventUtils.onEventComplete(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                }
            })
            wnRewardVideoAd.showRewardVideoAd(activity)
        } else {
            callback.onAdFail()
        }
    }

    /**
     * A null codeId is ignored. Appends to the slot's queue and creates the queue on first use.
     * wnRewardAD must be non-null, because ConcurrentLinkedQueue.offer throws on null.
     */
    internal fun setRewardVideo(codeId: String?, wnRewardAD: WNRewardVideoAd?) {
        if (codeId == null) return
        // Both branches end with the slot's queue holding the new ad at its tail.
        if (mRewardCacheMap[codeId] != null) {
            var queue: ConcurrentLinkedQueue<WNRewardVideoAd>? = mRewardCacheMap[codeId]
            if (queue == null) {
                queue = ConcurrentLinkedQueue()
            }
            queue.offer(wnRewardAD)
            mRewardCacheMap[codeId] = queue
        } else {
            val queue: ConcurrentLinkedQueue<WNRewardVideoAd> = ConcurrentLinkedQueue()
            queue.offer(wnRewardAD)
            mRewardCacheMap[codeId] = queue
        }
    }

    /**
     * poll removes and returns the queue head, so ads play in load order and each one is handed
     * out once; a null codeId finds nothing, since setRewardVideo never stores a null key.
     */
    private fun getRewardVideo(activity: Activity, codeId: String?): WNRewardVideoAd? {
        if (mRewardCacheMap[codeId] != null) {
            val queue = mRewardCacheMap[codeId]
            if (queue != null && queue.size > 0) {
                LogUtils.d("MingZhong", "播放 优量宝" + codeId)
                return queue.poll()
            } else {
                LogUtils.d("MingZhong", "播放 优量宝失败" + codeId)
            }

        }
        return null
    }

    /**
     * Drops every queued ad for every slot, so later plays fail until loadCacheRewardAd refills a
     * queue.
     */
    fun cleanRewardCache() {
        mRewardCacheMap.clear()
    }
}
