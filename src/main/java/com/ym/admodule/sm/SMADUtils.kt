/*
 * Wraps the Sigmob WindAds SDK for splash, rewarded video and interstitial ads, forwarding SDK
 * callbacks to the app's ZX listeners and callbacks and reporting each stage through AdEventUtils.
 * Two patterns are used: load and show at once (loadSplashAd, loadRewardVideoAd, showFuccessAd),
 * or preload first and play later (loadCacheRewardAd then playCacheRewardAd, loadFullScreenAd then
 * playCacheFullAd). The preload pairs share state held in this object: the caches mSgmAdCache and
 * mInterAdCacheMap, and the listener fields zxVideoListener and listenerFull, which the play
 * methods set and the preload listeners read. Every load call sets a new listener on the SDK's
 * sharedInstance, so a play method must follow a preload that succeeded.
 */
package com.ym.admodule.sm

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.ViewGroup
import com.sigmob.windad.Splash.WindSplashAD
import com.sigmob.windad.Splash.WindSplashADListener
import com.sigmob.windad.Splash.WindSplashAdRequest
import com.sigmob.windad.WindAdError
import com.sigmob.windad.WindAds
import com.sigmob.windad.interstitial.WindInterstitialAd
import com.sigmob.windad.interstitial.WindInterstitialAdListener
import com.sigmob.windad.interstitial.WindInterstitialAdRequest
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener
import com.ym.admodule.config.ZXADCallback
import com.ym.admodule.listener.ZXADFullVideoListener
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.AdPreference
import com.ym.modulecommon.utils.LogUtils
import java.util.concurrent.ConcurrentLinkedQueue

object SMADUtils {

    private val TAG = "SMADUtils"
    /**
     * Each element is a single-entry map pairing a request with the rewarded ad instance that
     * loaded it. loadCacheRewardAd adds one on every load success, with no check for duplicates.
     * playCacheRewardAd takes them oldest first, and cleanRewardCache empties the queue.
     */
    private val mSgmAdCache = ConcurrentLinkedQueue<Map<WindRewardAdRequest, WindRewardedVideoAd>>()
    /**
     * Requests are added on every interstitial preload success, with no check for duplicates.
     * playCacheFullAd takes out the newest one, so each cached request is played at most once.
     */
    private val mInterAdCacheMap =
        arrayListOf<WindInterstitialAdRequest>()
    /**
     * Set by playCacheRewardAd just before it shows a cached ad, and read by the listener that
     * loadCacheRewardAd installed. It is cleared on close, so each cached play must supply its own
     * listener.
     */
    private var zxVideoListener: ZXADVideoListener ?= null
    /**
     * Set only by playCacheFullAd, and only when the cached ad is ready. It is read by the
     * listener installed in loadFullScreenAd and is never cleared here, so later interstitial
     * events keep going to the last caller.
     */
    private var listenerFull: ZXADFullVideoListener ?= null

    /**
     * 开屏广告
     *  @param zxadListener 广告展示监听
     */
    fun loadSplashAd(
        newsEntity: NewsEntity, activity: Activity,
        container: ViewGroup, zxadListener: ZXADSplashListener, zxadCallback: ZXADCallback
    ) {
        val request = WindSplashAdRequest(newsEntity.codeId, "", null)
        // 不自动隐藏广告
        request.setDisableAutoHideAd(true)
        // 广告拉取超时时间
        request.setFetchDelay(3)
        // The caller gets onAdShow and onAdSuccess only once the splash is on screen, and onAdSkip
        // on close. A load failure goes to zxadCallback alone: zxadListener hears nothing.
        val windSplashAD = WindSplashAD(activity, container, request, object : WindSplashADListener {
            override fun onSplashAdSuccessPresent() {
                // Pull success is recorded here, at presentation, together with the show event,
                // because onSplashAdSuccessLoad reports nothing.
                AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
                AdEventUtils.onEventShow(newsEntity)
                zxadListener.onAdShow()
                zxadCallback.onAdSuccess()
            }

            override fun onSplashAdClicked() {
                AdEventUtils.onEventClick(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
            }

            // Every close is passed on as a skip, whatever caused the close.
            override fun onSplashClosed() {
                zxadListener.onAdSkip()
            }

            override fun onSplashAdFailToLoad(adError: WindAdError?, placementId: String?) {
                AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
                // If adError is null, both its code and its message are passed on as null.
                AdEventUtils.onEvent(newsEntity, adError?.errorCode, adError?.message)
                zxadCallback.onAdFail()
            }

            override fun onSplashAdSuccessLoad() {


            }
        })

    }

    /***
     * 加载激励广告
     * **/
    fun loadRewardVideoAd(
        activity: Activity,
        entity: NewsEntity,
        listener: ZXADVideoListener?,
        callback: ZXADCallback?
    ) {
        // Compared with the time the handler wakes up, to keep show from being called less than 30
        // ms after loading began.
        val startLoadAdTimeStamp: Long = System.currentTimeMillis() // 记录广告开始拉取的时间戳
        // Set once the load has reported its failure, so the polling below stops.
        var loadFailed = false
        WindAds.requestPermission(activity)
        val windRewardedVideoAd: WindRewardedVideoAd = WindRewardedVideoAd.sharedInstance()
        val rewardAdRequest =
            WindRewardAdRequest(entity.codeId, AdPreference.getUid() ?: "", null)

        windRewardedVideoAd.loadAd(rewardAdRequest)
        windRewardedVideoAd.setWindRewardedVideoAdListener(object : WindRewardedVideoAdListener {
            // 激励广告加载失败
            override fun onVideoAdLoadError(adError: WindAdError?, placementId: String?) {
                // Without this flag, isReady would stay false after a failed load and the handler
                // would repost itself every 20 ms without end.
                loadFailed = true
                AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                AdEventUtils.onEvent(entity, adError?.errorCode, adError?.message)
                callback?.onAdFail()
            }

            // 激励广告预加载成功
            override fun onVideoAdPreLoadSuccess(placementId: String?) {
            }

            // 广告拉取成功
            override fun onVideoAdLoadSuccess(placementId: String?) {
                // A successful load is only recorded here. The polling handler below shows the
                // ad once it is ready.
                AdEventUtils.onEventPullSuccess(entity, AdEventUtils.AD_MODEL_REWARD)
            }

            // 激励广告播放开始
            override fun onVideoAdPlayStart(placementId: String?) {
                // In this direct path the callback hears of success only when playback starts, not
                // when loading ends.
                listener?.onAdShow()
                callback?.onAdSuccess()
                AdEventUtils.onEventShow(entity)
            }

            // 激励广告播放结束
            override fun onVideoAdPlayEnd(placementId: String?) {
                // onSuccess is sent at the end of playback, before the close event, so the caller
                // can grant the reward before onAdClose.
                listener?.onSuccess()
                AdEventUtils.onEventComplete(entity, AdEventUtils.AD_MODEL_REWARD)
            }
            override fun onVideoAdClicked(placementId: String?) {
                listener?.onAdVideoBarClick()
                AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_REWARD)
            }

            // 激励广告关闭
            override fun onVideoAdClosed(windRewardInfo: WindRewardInfo?, placementId: String?) {
                listener?.onAdClose()
            }
            // 激励广告播放失败
            override fun onVideoAdPlayError(adError: WindAdError?, msg: String?) {
                // A play error is only recorded here: neither listener nor callback is told.
                AdEventUtils.onEventShowFail(entity, AdEventUtils.AD_MODEL_REWARD)
            }

            // 激励广告预加载失败
            override fun onVideoAdPreLoadFail(placementId: String?) {
                AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                AdEventUtils.onEvent(entity, "", placementId)
            }
        })

        // The no-argument Handler constructor binds to the calling thread's Looper, so this method
        // must run on a thread that has one, such as the main thread.
        val handler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (loadFailed) return
                // Checked every 20 ms until the ad is ready.
                if (!windRewardedVideoAd.isReady(rewardAdRequest.placementId)) {
                    // 5 * 4L is 20 ms.
                    sendEmptyMessageDelayed(1, 5 * 4L)
                    return
                }
                var playTimeStamp = System.currentTimeMillis()
                // Both timestamps are in milliseconds, so show is called only when at least 30 ms
                // have passed since loading began; before that the check runs again.
                if (playTimeStamp - startLoadAdTimeStamp >= 30) {
                    try {
                        // Example: loading begins at t=1000 and the first check runs near t=1020,
                        // when 20 ms is under 30, so it reposts. At about t=1040 the gap is 40 ms
                        // and, if the ad is ready, it shows. After show the handler posts nothing
                        // more, so each call shows at most once.
                        windRewardedVideoAd.show(activity, null)
                    } catch (e: Exception) {
                        // If show throws, the exception is only printed and the caller gets no
                        // callback.
                        e.printStackTrace()
                    }
                } else {
                    sendEmptyMessageDelayed(1, 5 * 4L)
                }
            }
        }
        // handleMessage ignores the message's what value.
        handler.sendEmptyMessageDelayed(1, 5 * 4L) // 延迟20ms后向handler发送一条消息用以判断广告是否拉取成功
    }

    /**
     * 激励视频广告预加载
     */

    fun loadCacheRewardAd(activity: Activity, entity: NewsEntity, callback: ZXADCallback) {
        val windRewardedVideoAd = WindRewardedVideoAd.sharedInstance()
        val rewardAdRequest =
            WindRewardAdRequest(entity.codeId, AdPreference.getUid() ?: "", null)
        // The load and the listener setup run on the UI thread, whatever thread calls this method,
        // and use the request built above.
        activity.runOnUiThread {
            windRewardedVideoAd.loadAd(rewardAdRequest)
            windRewardedVideoAd.setWindRewardedVideoAdListener(object : WindRewardedVideoAdListener {
                // 激励广告加载失败
                override fun onVideoAdLoadError(adError: WindAdError?, placementId: String?) {
                    AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                    AdEventUtils.onEvent(entity, adError?.errorCode, adError?.message)
                    // A load failure reaches only the callback: no listener exists yet for this
                    // ad.
                    callback.onAdFail()
                    LogUtils.e(TAG, "$placementId${adError?.errorCode}")
                }

                // 激励广告预加载成功
                override fun onVideoAdPreLoadSuccess(placementId: String?) {
                }

                // 广告拉取成功
                override fun onVideoAdLoadSuccess(placementId: String?) {
                    // 激励广告已经准备好
                    AdEventUtils.onEventPullSuccess(entity, AdEventUtils.AD_MODEL_REWARD)
                    // Unlike the direct path, success is reported here, once loading ends, before
                    // the ad is cached.
                    callback.onAdSuccess()
                    // The request is kept with the instance so that playCacheRewardAd can check
                    // readiness for its placement and pass the same request to show.
                    val entry = mapOf(rewardAdRequest to windRewardedVideoAd)
                    mSgmAdCache.offer(entry)
                }

                // 激励广告播放开始
                override fun onVideoAdPlayStart(placementId: String?) {
                    // 启动成功的上报
                    AdEventUtils.onEventShow(entity)
                    // Playback events reach the caller only through zxVideoListener. If it is
                    // null, only the event report runs.
                    zxVideoListener?.onAdShow()
                }

                // 激励广告播放结束
                override fun onVideoAdPlayEnd(placementId: String?) {
                    zxVideoListener?.onSuccess()
                    AdEventUtils.onEventComplete(entity, AdEventUtils.AD_MODEL_REWARD)
                }
                override fun onVideoAdClicked(placementId: String?) {
                    AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_REWARD)
                }

                // 激励广告关闭
                override fun onVideoAdClosed(windRewardInfo: WindRewardInfo?, placementId: String?) {
                    zxVideoListener?.onAdClose()
                    // Cleared after the close is forwarded, so the next cached play has to set a
                    // new listener.
                    zxVideoListener = null
                }
                // 激励广告播放失败
                override fun onVideoAdPlayError(adError: WindAdError?, placementId: String?) {
                    AdEventUtils.onEventShowFail(entity, AdEventUtils.AD_MODEL_REWARD)
                    // Builds a message such as "sm,errorMsg:timeout,errorCode:500" from a platform
                    // "sm", a message "timeout" and a code 500. A missing error turns both parts
                    // into "null".
                    zxVideoListener?.onError(
                        StringBuilder().append(entity?.adPlatform).append(",errorMsg:")
                            .append(adError?.message)
                            .append(StringBuilder().append(",errorCode:")
                                .append(adError?.errorCode)
                                .toString()).toString()
                    )
                    // A play error reaches the callback too, as well as the listener above.
                    callback.onAdFail()
                    LogUtils.e(TAG, "$placementId${adError?.errorCode}")
                }
                // 激励广告预加载失败
                override fun onVideoAdPreLoadFail(placementId: String?) {
                    AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                    AdEventUtils.onEvent(entity, "", placementId)
                    LogUtils.e(TAG, "$placementId")
                }
            })
        }

    }

    /**
     * 展示全屏视频广告
     * */
    fun showFuccessAd(
        activity: Activity,
        entity: NewsEntity,
        listener: ZXADFullVideoListener,
        callback: ZXADCallback
    ) {
        val windInterstitialAd = WindInterstitialAd.sharedInstance()
        val adRequest =
            WindInterstitialAdRequest(entity.codeId, AdPreference.getUid() ?: "", null)
        // This listener shows the ad as soon as loading succeeds, so the caller gets no separate
        // load-success callback.
        windInterstitialAd?.setWindInterstitialAdListener(object : WindInterstitialAdListener {
            /**
             * 广告被关闭时调用
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdClosed(placementId: String) {
                listener?.onAdClose()
                AdEventUtils.onEventComplete(entity, AdEventUtils.AD_MODEL_SCREEN)
            }

            /**
             * 广告加载失败时调用
             *
             * @param windAdError 错误信息
             * @param placementId 广告ID
             */
            override fun onInterstitialAdLoadError(windAdError: WindAdError, placementId: String) {
                // A load error goes only to the listener. The callback fails only when preloading
                // fails.
                listener?.onError(windAdError.getMessage())
            }

            /**
             * 预加载成功时回调
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdPreLoadSuccess(placementId: String) {

            }

            /**
             * 预加载失败时回调
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdPreLoadFail(placementId: String) {
                callback.onAdFail()
            }

            /**
             * 广告加载成功时回调
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdLoadSuccess(placementId: String) {
                try {
                    // If the placement has no ready material, nothing is shown and neither
                    // listener nor callback hears of it.
                    if (windInterstitialAd.isReady(adRequest.getPlacementId())) { //广告的placementId是否有准备好的广告素材
                        windInterstitialAd.show(activity, adRequest)
                    }
                } catch (e: java.lang.IllegalArgumentException) {
                    e.printStackTrace()
                }
            }

            /**
             * 广告播放出错时回调
             *
             * @param windAdError 错误信息
             * @param placementId 广告ID
             */
            override fun onInterstitialAdPlayError(windAdError: WindAdError, placementId: String) {
                listener?.onError(windAdError.message)
                AdEventUtils.onEventShowFail(entity, AdEventUtils.AD_MODEL_SCREEN)
            }

            /**
             * 广告开始播放时回调
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdPlayStart(placementId: String) {
                AdEventUtils.onEventShow(entity)
                listener?.onAdShow()
            }

            override fun onInterstitialAdPlayEnd(placementId: String) {

            }

            /**
             * 广告被点击时回调
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdClicked(placementId: String) {
                listener?.onAdVideoBarClick()
                AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_SCREEN)
            }
        })
        // The listener is set before loading starts, so the load callbacks arrive at this
        // listener.
        windInterstitialAd?.loadAd(activity, adRequest)
    }

    /**
     * 视频广告预加载
     * */
    fun loadFullScreenAd(activity: Activity, entity: NewsEntity, callback: ZXADCallback) {
        val windInterstitialAd = WindInterstitialAd.sharedInstance()
        val adRequest =
            WindInterstitialAdRequest(entity.codeId, AdPreference.getUid() ?: "", null)
        // This listener stays on the shared instance after preloading, so later play events from a
        // cached request arrive here and go on to listenerFull.
        windInterstitialAd?.setWindInterstitialAdListener(object : WindInterstitialAdListener {
            /**
             * 广告被关闭时调用
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdClosed(placementId: String) {
                listenerFull?.onAdClose()
                AdEventUtils.onEventComplete(entity, AdEventUtils.AD_MODEL_SCREEN)
            }

            /**
             * 广告加载失败时调用
             *
             * @param windAdError 错误信息
             * @param placementId 广告ID
             */
            override fun onInterstitialAdLoadError(windAdError: WindAdError, placementId: String) {
                listenerFull?.onError(windAdError.getMessage())
                // Here a load error notifies both listenerFull and the callback.
                callback.onAdFail()
            }

            /**
             * 预加载成功时回调
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdPreLoadSuccess(placementId: String) {
                // The request is cached before the callback fires, so a caller that plays at once
                // from onAdSuccess finds it in mInterAdCacheMap.
                AdEventUtils.onEventPullSuccess(entity, AdEventUtils.AD_MODEL_SCREEN)
                mInterAdCacheMap.add(adRequest)
                callback.onAdSuccess()
                LogUtils.e(TAG, "与加载成功")
            }

            /**
             * 预加载失败时回调
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdPreLoadFail(placementId: String) {
                AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_SCREEN)
                LogUtils.e(TAG, "与加载失败")
                callback.onAdFail()
            }

            /**
             * 广告加载成功时回调
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdLoadSuccess(placementId: String) {
                // Only logged: caching happens on preload success, not here.
                LogUtils.e(TAG, "缓存  加载成功")
            }

            /**
             * 广告播放出错时回调
             *
             * @param windAdError 错误信息
             * @param placementId 广告ID
             */
            override fun onInterstitialAdPlayError(windAdError: WindAdError, placementId: String) {
                // listenerFull is null until playCacheFullAd has shown a cached ad, so errors
                // before that are only recorded.
                listenerFull?.onError(windAdError.message)
                AdEventUtils.onEventShowFail(entity, AdEventUtils.AD_MODEL_SCREEN)
            }

            /**
             * 广告开始播放时回调
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdPlayStart(placementId: String) {
                AdEventUtils.onEventShow(entity)
                listenerFull?.onAdShow()

            }

            // Play end is not forwarded. Completion is reported on close instead.
            override fun onInterstitialAdPlayEnd(placementId: String) {

            }

            /**
             * 广告被点击时回调
             *
             * @param placementId 广告ID
             */
            override fun onInterstitialAdClicked(placementId: String) {
                listenerFull?.onAdVideoBarClick()
                AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_SCREEN)
            }
        })
        windInterstitialAd?.loadAd(activity, adRequest)

    }

    /**
     * Plays the newest preloaded interstitial, or loads and shows one directly through
     * showFuccessAd when nothing is cached. Example: with [r1, r2] cached it removes and tries r2,
     * and r1 is left for the next call.
     */
    fun playCacheFullAd(
        activity: Activity,
        entity: NewsEntity,
        listener: ZXADFullVideoListener,
        callback: ZXADCallback
    ) {
        // Takes out the newest cached request. If its ad is not ready, nothing is shown,
        // listenerFull is left unchanged, and the callback is told of the failure.
        if (mInterAdCacheMap != null && !mInterAdCacheMap.isEmpty() && mInterAdCacheMap[mInterAdCacheMap.size - 1] != null) {
            val windInterstitialAd = WindInterstitialAd.sharedInstance()
            val adRequest: WindInterstitialAdRequest = mInterAdCacheMap.removeAt(mInterAdCacheMap.size - 1)
            try {
                if (windInterstitialAd.isReady(adRequest.getPlacementId())) { //广告的placementId是否有准备好的广告素材
                    LogUtils.e(TAG, "有缓存，展示全屏视频")
                    // Set before show so that the loadFullScreenAd listener forwards this play's
                    // events to this caller.
                    listenerFull = listener
                    windInterstitialAd.show(activity, adRequest)
                } else {
                    callback.onAdFail()
                }
            } catch (e: java.lang.IllegalArgumentException) {
                e.printStackTrace()
            }
        } else {
            LogUtils.e(TAG, "直接加载全屏视频")
            showFuccessAd(activity, entity, listener, callback)
        }

    }

    /**
     * 播放缓存的视频
     * */
    fun playCacheRewardAd(activity: Activity, listener: ZXADVideoListener, callback: ZXADCallback) {
        // Set before the cache is checked, so the listener stays set even when this call fails.
        zxVideoListener = listener
        if (mSgmAdCache.size > 0) {
            // poll takes the oldest entry, unlike playCacheFullAd, which takes the newest request.
            val entryList = mSgmAdCache.poll()
            // Each map holds one entry, so this loop runs once for the entry taken out.
            for (entry in entryList) {
                if (entry.value.isReady(entry.key.placementId)) {
                    LogUtils.d("MingZhong", "播放SM")
                    entry.value.show(activity, entry.key)
                } else {
                    LogUtils.d("MingZhong", "播放SM失败")
                    callback.onAdFail()
                }
            }
        } else {
            LogUtils.d("MingZhong", "播放SM失败")
            callback.onAdFail()
        }
    }

    /**
     * Empties only the rewarded cache. zxVideoListener and the interstitial cache are left as they
     * are.
     */
    fun cleanRewardCache() {
        mSgmAdCache.clear()
    }

}
