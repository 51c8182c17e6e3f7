/*
 * Loads Baidu splash, interstitial and rewarded-video ads for the slot given by a NewsEntity's
 * codeId. Each path reports shows, clicks and pull failures through AdEventUtils and passes
 * outcomes to the caller's ZXADCallback and listeners. The splash path initializes BaiduManager
 * and reveals the container before building the SplashAd. The interstitial path hands its events
 * to BDADInteractionListener. The reward path starts a load, then polls on a Handler until the SDK
 * reports a download or a failure, or three seconds pass.
 */
package com.ym.admodule.bd

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.mobads.BaiduManager
import com.baidu.mobads.InterstitialAd
import com.baidu.mobads.SplashAd
import com.baidu.mobads.SplashLpCloseListener
import com.baidu.mobads.rewardvideo.RewardVideoAd
import com.ym.admodule.config.ZXADCallback
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils

object BDADUtils {
    private const val TAG = "AdManager"
    fun loadSplashAd(
        newsEntity: NewsEntity, activity: Activity, container: ViewGroup,
        zxadListener: ZXADSplashListener?, skipView: TextView?, zxadCallback: ZXADCallback
    ) {
        BaiduManager.init(activity)
        // The container is made visible before the SplashAd is built, so the ad has a visible view
        // to render into.
        container.visibility = View.VISIBLE
        SplashAd(
            activity,
            container,
            object : SplashLpCloseListener {
                // Landing-page close and dismissal both map to onAdSkip, so the caller handles
                // either one as the end of the splash.
                override fun onLpClosed() {
                    zxadListener?.onAdSkip()
                }

                override fun onAdDismissed() {
                    zxadListener?.onAdSkip()
                }

                override fun onAdFailed(reason: String) {
                    AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
                    AdEventUtils.onEvent(newsEntity, "", reason)
                    zxadListener?.onError("" + reason)
                    // The callback is not nullable like zxadListener, so a failed splash always
                    // reaches onAdFail even when no listener was given.
                    zxadCallback.onAdFail();
                }

                override fun onAdPresent() {
                    zxadListener?.onAdShow()
                }

                override fun onAdClick() {
                    AdEventUtils.onEventClick(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
                }
            },
            newsEntity.codeId, true
        )
        // The show event is recorded as soon as the SplashAd is constructed, not from onAdPresent.
        AdEventUtils.onEventShow(newsEntity)
    }

    fun loadInteractionAd(activity: Activity, newsEntity: NewsEntity, callback: ZXADCallback) {
        val interstitialAd = InterstitialAd(activity, newsEntity.codeId)
        // The listener is attached before loadAd, so every event from the load reaches
        // BDADInteractionListener, which also receives the ad and activity.
        interstitialAd.setListener(BDADInteractionListener(
            callback,
            interstitialAd,
            activity
        ))
        interstitialAd.loadAd()
    }

    fun loadRewardVideoAd(
        activity: Activity,
        newsEntity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback
    ) {
        var rewardVideoAd: RewardVideoAd? = null
        // Set by the SDK callbacks below; the poll shows the ad once the video has downloaded, and
        // stops after a failed load.
        var loaded = false
        var failed = false
        rewardVideoAd = RewardVideoAd(
            activity,
            newsEntity.codeId,
            object : RewardVideoAd.RewardVideoAdListener {
                override fun onAdShow() {
                    AdEventUtils.onEventShow(newsEntity)
                    // Success is reported only here, once the video is actually displayed, not
                    // when the download finishes.
                    callback.onAdSuccess()
                    listener.onAdShow()
                }

                override fun onAdClose(playScale: Float) {
                    listener.onAdClose()
                }

                override fun onAdFailed(reason: String?) {
                    AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                    AdEventUtils.onEvent(newsEntity, "", reason?:"")
                    callback.onAdFail();
                    // Setting this flag stops the poll from re-arming, so a failed load reports
                    // onAdFail once, from this callback.
                    failed = true
                }

                override fun onAdClick() {
                    AdEventUtils.onEventClick(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onVideoDownloadSuccess() {
                    loaded = true
                }

                override fun playCompletion() {
                }

                override fun onVideoDownloadFailed() {
                    // A download failure only notifies the listener and leaves failed unset, so
                    // the poll keeps running until its 3-second limit and then reports onAdFail.
                    listener.onError("百度 VideoDownloadFailed")
                }
            }, true
        );
        //手动加载视频资源
        rewardVideoAd!!.load()
        val startTime = System.currentTimeMillis()
        // Poll every 20 ms for the ad; give up after 3 seconds
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val time = System.currentTimeMillis() - startTime
                // For example, a download that finishes at about 500 ms is shown on the next 20 ms
                // tick. If nothing arrives, the first tick at or after 3000 ms reports failure
                // once and clears the queue.
                if (time < 3000) {
                    if (loaded) {
                        rewardVideoAd!!.show();
                        removeCallbacksAndMessages(null)
                    } else if (!failed) {
                        sendEmptyMessageDelayed(1, 20)
                    }
                } else {
                    callback.onAdFail()
                    AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                    removeCallbacksAndMessages(null)
                }
            }
        }
        handler.sendEmptyMessageDelayed(1, 20)
    }
}
