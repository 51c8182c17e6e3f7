/*
 * Wraps the ad SDK's TTAdNative loaders so callers can request interaction, splash, feed,
 * draw-feed, reward-video and full-screen-video ads for a NewsEntity's codeId. Callers learn the
 * outcome through ZXADCallback and format-specific listeners. Each load builds an AdSlot, creates
 * a TTAdNative from the activity, and in the SDK callback either renders and shows the ad at once
 * or stores it in one of the object's shared caches. The cached paths need a load-then-show order:
 * loadCacheInteractionAd, the container-less loadFeedAd, loadCacheRewardAd and
 * loadCacheFullVideoAd fill the caches, and showInteractionAd, showFeedAd, playCacheRewardAd and
 * playCacheFullAd consume them. Pull, show, click, completion and failure points are reported to
 * AdEventUtils along the way.
 */
package com.ym.admodule.csj

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.content.Context
import android.content.pm.ActivityInfo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.ym.admodule.config.ZXADCallback
import com.ym.admodule.config.ZXADSizeConfig
import com.ym.admodule.listener.ZXADDrawListener
import com.ym.admodule.listener.ZXADFullVideoListener
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.admodule.widget.DislikeDialog
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils
import com.ym.modulecommon.utils.PhoneUtils
import com.ym.modulecommon.utils.Utils
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * As a Kotlin object it keeps one set of caches and flags for the whole process, so every caller
 * and every listener below reads and writes the same fields.
 */
object TTADUtils {
    private var TAG = "TTAdUtils"
    /**
     * Skip state for the full-screen listeners in loadFullVideoAd and playCacheFullAd. onAdShow
     * and onVideoComplete set it false, onSkippedVideo sets it true, and onAdClose hands the
     * current value to ZXADFullVideoListener.
     */
    private var isSkippedVideo = false
    /**
     * Reward ads cached per codeId in first-in, first-out queues. setRewardVideo appends,
     * getRewardVideo polls the oldest, and cleanRewardCache empties the whole map; nothing here
     * caps a queue's length.
     */
    private val mRewardCacheMap = HashMap<String,ConcurrentLinkedQueue<TTRewardVideoAd>>()
    /**
     * Preloaded feed ads from the container-less loadFeedAd, capped the same way as the
     * interaction cache. showFeedAd renders the last entry and leaves it in the list.
     */
    private val mFeedAdCacheMap = ArrayList<TTNativeExpressAd>()
    /**
     * Preloaded interaction ads, filled by loadCacheInteractionAd. showInteractionAd reads the last
     * entry, which is the newest.
     */
    private val mInterAdCacheMap = ArrayList<TTNativeExpressAd>()
    /**
     * Full-screen video ads cached per codeId, filled by setFullVideo and drained oldest-first by
     * getFullVideo.
     */
    private val mFullCacheMap = HashMap<String,ConcurrentLinkedQueue<TTFullScreenVideoAd>>()
    /**
     * Set to System.currentTimeMillis() right before each render call in showInteractionAd, the
     * container loadFeedAd and showFeedAd, so it holds the start time of the latest render.
     */
    private var startTime: Long = 0
    /**
     * Drops every reward queue for every codeId. Afterwards playCacheRewardAd finds nothing and
     * calls onAdFail until loadCacheRewardAd caches again; the full-screen and feed caches are
     * left as they are.
     */
    fun cleanRewardCache(){
        mRewardCacheMap.clear()
    }
    /**
     * Loads one interaction express ad and shows it as soon as it renders, with no caching.
     * Success is reported only from onRenderSuccess, and failure from onError or onRenderFail. If
     * the SDK returns a null or empty list, neither callback fires.
     */
    fun loadInteractionAd(
        activity: Activity,
        newsEntity: NewsEntity,
        zxadModelConfig: ZXADSizeConfig?,
        callback: ZXADCallback
    ) {
        val screenWidth = PhoneUtils.getScreenWidth(activity).toFloat()
        // Width fallback: the screen width minus a 20 dp margin, converted to dp. With a 1080 px
        // screen and a density of 3, 20 dp is 60 px, so 1020 px becomes 340 dp.
        val dipWidth = Utils.px2dip(screenWidth - Utils.dip2px(20F))
        // Height is one and a half times the width in integer arithmetic, so 340 gives 510 and 341
        // gives 511 (1023 / 2, rounded down).
        val dipHeight = (dipWidth * 3 / 2)
        val interactionAd = TTAdSdk.getAdManager().createAdNative(activity)
        interactionAd.loadInteractionExpressAd(
            AdSlot.Builder()
                .setCodeId(newsEntity.codeId)
                .setImageAcceptedSize(zxadModelConfig?.width ?: dipWidth, zxadModelConfig?.height?:dipHeight)
                .setExpressViewAcceptedSize(zxadModelConfig?.width?.toFloat() ?: dipWidth.toFloat(),zxadModelConfig?.height?.toFloat()?: dipHeight.toFloat())
                .setSupportDeepLink(true)
                .build(), object : TTAdNative.NativeExpressAdListener {
                override fun onNativeExpressAdLoad(ttInteractionAd: MutableList<TTNativeExpressAd>?) {
                    if (ttInteractionAd?.isNotEmpty() == true) {
                        val ad = ttInteractionAd[0]
                        ad.render()
                        ad.setExpressInteractionListener(object :
                            TTNativeExpressAd.ExpressAdInteractionListener {
                            override fun onAdClicked(view: View?, type: Int) {
                                AdEventUtils.onEventClick(newsEntity, "")
                            }

                            override fun onAdShow(view: View?, type: Int) {
                                AdEventUtils.onEventShow(newsEntity)
                            }

                            override fun onRenderSuccess(
                                view: View?,
                                width: Float,
                                height: Float
                            ) {
                                // Showing waits for render success, so the popup appears over the
                                // activity only once the express view has been laid out.
                                ad.showInteractionExpressAd(activity)
                                AdEventUtils.onEventPullSuccess(newsEntity,"")
                                callback?.onAdSuccess()
                            }

                            override fun onRenderFail(
                                view: View?,
                                msg: String?,
                                code: Int
                            ) {
                                callback.onAdFail()
                                AdEventUtils.onEvent(newsEntity,code,msg)
                            }
                        })
                    }
                }

                // Load errors only reach the callback; unlike render failures, they send no
                // AdEventUtils event here.
                override fun onError(code: Int, message: String?) {
                    callback.onAdFail()
                }
            })
    }
    /**
     * Uses the same slot and size rules as loadInteractionAd, but the loaded ad is neither
     * rendered nor shown. It is stored for showInteractionAd, so onAdSuccess here means cached,
     * not displayed. A null or empty result triggers no callback.
     */
    fun loadCacheInteractionAd(activity: Activity, newsEntity: NewsEntity,zxadModelConfig: ZXADSizeConfig?,callback: ZXADCallback){
        val screenWidth = PhoneUtils.getScreenWidth(activity).toFloat()
        val dipWidth = Utils.px2dip(screenWidth - Utils.dip2px(20F))
        val dipHeight = (dipWidth * 3 / 2)
        val interactionAd = TTAdSdk.getAdManager().createAdNative(activity)
        interactionAd.loadInteractionExpressAd(
            AdSlot.Builder()
                .setCodeId(newsEntity.codeId)
                .setImageAcceptedSize(zxadModelConfig?.width ?: dipWidth, zxadModelConfig?.height?:dipHeight)
                .setExpressViewAcceptedSize(zxadModelConfig?.width?.toFloat() ?: dipWidth.toFloat(),zxadModelConfig?.height?.toFloat()?: dipHeight.toFloat())
                .setSupportDeepLink(true)
                .build(), object : TTAdNative.NativeExpressAdListener {
                override fun onNativeExpressAdLoad(ttInteractionAd: MutableList<TTNativeExpressAd>?) {
                    if (ttInteractionAd?.isNotEmpty() == true) {
                        val ad = ttInteractionAd[0]
                        // Once more than five ads are held, the oldest one (index 0) is removed and
                        // destroyed before the new ad is appended.
                        if (mInterAdCacheMap.size > 5) {
                            mInterAdCacheMap.removeAt(0)?.destroy()
                        }
                        // The list peaks at six entries: with six held, the next load removes one
                        // and appends, ending at six again.
                        mInterAdCacheMap.add(ad)
                        callback.onAdSuccess()
                    }
                }
                override fun onError(code: Int, message: String?) {
                    callback.onAdFail()
                }
            })
    }
    /**
     * Shows the newest cached interaction ad by attaching a listener and rendering it; the ad
     * appears in onRenderSuccess. The ad stays in the list, so a later call picks the same object
     * again until a newer one is cached. A null codeId returns with no callback at all. An empty
     * cache falls back to loadInteractionAd, the only place zxadModelConfig is used.
     */
    fun showInteractionAd(
        activity: Activity,
        newsEntity: NewsEntity,
        zxadModelConfig: ZXADSizeConfig,
        callback: ZXADCallback
    ) {
        LogUtils.d(TAG, "run 穿山甲 信息流 showFeedAd ")
        if (newsEntity.codeId == null) {
            return
        }
        if (mInterAdCacheMap.isNotEmpty() && mInterAdCacheMap[mInterAdCacheMap.size - 1] != null) {
            val ad = mInterAdCacheMap[mInterAdCacheMap.size - 1]
            if (ad != null) {
                ad.setExpressInteractionListener(object :
                    TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        AdEventUtils.onEventClick(newsEntity,"")
                        LogUtils.e(TAG," 插屏  onAdClicked")
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        AdEventUtils.onEventShow(newsEntity)
                        LogUtils.e(TAG," 插屏  onAdShow")
                    }

                    override fun onRenderSuccess(
                        view: View?,
                        width: Float,
                        height: Float
                    ) {
                        ad.showInteractionExpressAd(activity)
                        AdEventUtils.onEventPullSuccess(newsEntity,"")
                        callback?.onAdSuccess()
                        LogUtils.e(TAG," 插屏  onRenderSuccess")
                    }

                    override fun onRenderFail(
                        view: View?,
                        msg: String?,
                        code: Int
                    ) {
                        callback.onAdFail()
                        AdEventUtils.onEvent(newsEntity,code,msg)
                        LogUtils.e(TAG," 插屏  onRenderFail")
                    }
                })
                startTime = System.currentTimeMillis()
                ad.render()
                LogUtils.d(TAG, "run 穿山甲 插屏 render 渲染")
            }
        } else {
            loadInteractionAd(activity, newsEntity,zxadModelConfig,callback)
        }
    }

    /**
        启动页
     */
    fun loadSplashAd(
        data: NewsEntity,
        activity: Activity,
        views: ViewGroup,
        zxadListener: ZXADSplashListener,
        zxadCallback: ZXADCallback
    ) {
        // Loads a splash ad with a 720 x 1280 image and a 3000 ms timeout, the last argument to
        // loadSplashAd. On load it reports success, calls onAdShow, and replaces everything inside
        // views with the splash view. Skip and time-over both reach onAdSkip, so the caller
        // handles a finished countdown the same as a user skip. zxadListener.onAdShow can run
        // twice: once at load and again from the SDK's show callback.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

        val adSlot = AdSlot.Builder()
            .setCodeId(data.codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(720, 1280)
            .build()
        mTTAdNative?.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String) {
                AdEventUtils.onEventPullFail(data, AdEventUtils.AD_MODEL_SPLAH)
                AdEventUtils.onEvent(data, code.toString(), message)
                zxadCallback.onAdFail()
            }

            // A timeout is counted as a show failure rather than a pull failure, unlike onError,
            // which logs both the pull failure and the error code.
            override fun onTimeout() {
                AdEventUtils.onEventShowFail(data, AdEventUtils.AD_MODEL_SPLAH)
                zxadCallback.onAdFail()
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                AdEventUtils.onEventPullSuccess(data, AdEventUtils.AD_MODEL_SPLAH)
                zxadCallback.onAdSuccess()
                zxadListener.onAdShow()
                val splashView: View = ad.splashView
                //清除广告
                views.removeAllViews()
                //添加开屏广告
                views.addView(splashView)
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        AdEventUtils.onEventClick(data, AdEventUtils.AD_MODEL_SPLAH)
                    }

                    override fun onAdShow(view: View, type: Int) {
                        zxadListener.onAdShow()
                        AdEventUtils.onEventShow(data)
                    }

                    override fun onAdSkip() {
                        zxadListener.onAdSkip()
                    }

                    override fun onAdTimeOver() {
                        zxadListener.onAdSkip()
                    }
                })
            }
        }, 3000)
    }

    /*
    * 普通信息流
    * */
    fun loadFeedAd(
        activity: Activity, newsEntity: NewsEntity, zxadModelConfig: ZXADSizeConfig,
        container: FrameLayout, callback: ZXADCallback
    ) {
        // Loads one express feed ad at the config size and renders it straight into container
        // through bindAdListener. A load error clears container, while an empty result reports
        // failure but leaves the container untouched. Success reaches the caller later, from the
        // ad's onAdShow.
        val nativeAd = TTAdSdk.getAdManager().createAdNative(activity)
        val mSlot = AdSlot.Builder().setCodeId(newsEntity.codeId)
            .setExpressViewAcceptedSize(
                zxadModelConfig.width.toFloat(),
                zxadModelConfig.height.toFloat()
            ).setSupportDeepLink(true)
            .setAdCount(1).build()
        nativeAd.loadNativeExpressAd(mSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                AdEventUtils.onEvent(newsEntity, code.toString(), message)
                callback.onAdFail()
                container.removeAllViews()
            }
            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                if (ads != null && !ads.isEmpty()) {
                    AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                    //可以被渲染的广告
                    val nativeAd = ads[0]
                    // The listener is attached before render() so that the render result reaches
                    // the container.
                    bindAdListener(newsEntity, nativeAd, container,callback)
                    startTime = System.currentTimeMillis()
                    nativeAd.render()
                } else {
                    AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                    callback.onAdFail()
                }
            }
        })
    }
    /**
     * Overload without a container: it preloads one feed ad into mFeedAdCacheMap for showFeedAd
     * instead of rendering it, so onAdSuccess here means the ad was cached. A non-empty list whose
     * first element is null reports neither success nor failure.
     */
    fun loadFeedAd(
        activity: Activity, newsEntity: NewsEntity, zxadModelConfig: ZXADSizeConfig,
        callback: ZXADCallback
    ) {
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadNativeExpressAd(
                AdSlot.Builder().setCodeId(newsEntity.codeId)
                    .setExpressViewAcceptedSize(
                        zxadModelConfig.width.toFloat(),
                        zxadModelConfig.height.toFloat()
                    ).setSupportDeepLink(true)
                    .setAdCount(1).build(),
                object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String?) {
                        AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                        AdEventUtils.onEvent(newsEntity, code, message)
                        callback.onAdFail()
                    }

                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        if (ads != null && !ads.isEmpty()) {
                            AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                            val nativeAd = ads[0]
                            if (nativeAd != null) {
                                // Once more than five ads are held, the oldest one (index 0) is
                                // removed and destroyed before the new ad is appended.
                                if (mFeedAdCacheMap.size > 5) {
                                    mFeedAdCacheMap.removeAt(0)?.destroy()
                                }
                                // As with interaction ads, the list never grows past six: at six,
                                // the next load removes the oldest and appends the new one.
                                mFeedAdCacheMap.add(nativeAd)
                                if (callback != null) {
                                    callback.onAdSuccess()
                                }
                            }
                        } else {
                            AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                            callback.onAdFail()
                        }
                    }
                })
    }

    /**
     * Renders the newest cached feed ad into container, reusing bindAdListener with a callback
     * that ignores both outcomes. The caller therefore sees the result only through the
     * container's contents and visibility. The ad is not removed from the cache, and a null codeId
     * or an empty cache does nothing.
     */
    fun showFeedAd(
        activity: Activity,
        newsEntity: NewsEntity,
        container: FrameLayout
    ) {
        LogUtils.d(TAG, "run 穿山甲 信息流 showFeedAd ")
        if (newsEntity.codeId == null) {
            return
        }
        if (mFeedAdCacheMap!=null && mFeedAdCacheMap.isNotEmpty() && mFeedAdCacheMap[mFeedAdCacheMap.size - 1] != null) {
            val ad = mFeedAdCacheMap[mFeedAdCacheMap.size - 1]
            if (ad != null) {
                bindAdListener(newsEntity, ad, container, object : ZXADCallback {
                    override fun onAdSuccess() {
                    }

                    override fun onAdFail() {
                    }
                })
                startTime = System.currentTimeMillis()
                ad.render()
                LogUtils.d(TAG, "run 穿山甲 信息流 render 渲染")
            }
        }
    }

    /**
     * Wires a feed express ad to container. The caller's onAdSuccess fires when the SDK reports
     * the ad shown, not when rendering ends. Render success swaps the container's children for the
     * ad view and makes it visible, while render failure hides the container. It also installs the
     * custom dislike dialog.
     */
    internal fun bindAdListener(
        entity: NewsEntity,
        ad: TTNativeExpressAd,
        container: FrameLayout,
        callback: ZXADCallback
    ) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_BIGIMG)
            }

            override fun onAdShow(view: View, type: Int) {
                callback.onAdSuccess()
                AdEventUtils.onEventShow(entity)
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                AdEventUtils.onEventShowFail(entity, AdEventUtils.AD_MODEL_BIGIMG)
                callback.onAdFail()
                container.visibility = View.GONE
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // Clearing first keeps exactly one ad view in the container when the same
                // container is reused for another ad.
                container.removeAllViews()
                container.addView(view)
                container.visibility = View.VISIBLE
                LogUtils.d(TAG, "run 穿山甲 信息流 显示")
            }
        })

        bindDislike(container.context, ad, true,container)
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

        }
    }

    /**
     * Attaches a DislikeDialog built from the ad's filter words; picking any word empties
     * container, leaving it visible but blank. When the ad has no filter words, no custom dialog
     * is set. The only shown caller passes customStyle as true.
     */
    private fun bindDislike(
        context: Context,
        ad: TTNativeExpressAd,
        customStyle: Boolean,
        container: FrameLayout
    ) {
        if (customStyle) {
            //使用自定义样式?
            val words = ad.getFilterWords()
            if (words == null || words.isEmpty()) {
                return
            }

            val dislikeDialog = DislikeDialog(context, words)
            dislikeDialog.setOnDislikeItemClick(object : DislikeDialog.OnDislikeItemClick {
                override fun onItemClick(filterWord: FilterWord) {
                    container.removeAllViews()
                }
            })
            ad.setDislikeDialog(dislikeDialog)
        }
    }

    /**
     * 激励视频
     */
    fun loadRewardVideoAd(
        activity: Activity, entity: NewsEntity,
        listener: ZXADVideoListener, callback: ZXADCallback
    ) {
        // Loads and plays a reward video in one step. Up to two ads are requested, but only the ad
        // from the most recent onRewardVideoAdLoad is kept. It is shown once onRewardVideoCached
        // signals that the video is stored locally, and success is reported at that point, before
        // playback.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder().setCodeId(entity.codeId ?: "")
            .setSupportDeepLink(true)
            .setAdCount(2)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("金币") //奖励的名称
            .setRewardAmount(3)   //奖励的数量
            .setUserID("")//用户id
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //竖屏
            .setMediaExtra("media_extra") //用户透传的信息
            .build()
        // Carries the loaded ad from onRewardVideoAdLoad to onRewardVideoCached, since the cached
        // callback receives no ad.
        var mttRewardVideoAd: TTRewardVideoAd? = null
        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                AdEventUtils.onEvent(entity, code, message)
                callback.onAdFail()
                LogUtils.d(TAG, entity.adPlatform + ": errorCode:" + code + " -- errorMsg:" + message)
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                mttRewardVideoAd = ad
            }

            override fun onRewardVideoCached() {
                AdEventUtils.onEventPullSuccess(entity, AdEventUtils.AD_MODEL_REWARD)
                callback.onAdSuccess()
                mttRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        listener.onAdShow()
                        AdEventUtils.onEventShow(entity)
                    }

                    override fun onAdVideoBarClick() {
                        AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_REWARD)
                        listener.onAdVideoBarClick()
                    }

                    override fun onAdClose() {
                        listener.onAdClose()
                    }

                    // A playback error calls onAdFail after onAdSuccess was already sent from
                    // onRewardVideoCached, so a caller can receive both for one request.
                    override fun onVideoError() {
                        AdEventUtils.onEventShowFail(entity, AdEventUtils.AD_MODEL_REWARD)
                        callback.onAdFail()
                    }

                    override fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        rewardName: String
                    ) {
                        // Completion is recorded when the SDK verifies the reward, not in
                        // onVideoComplete, which is empty.
                        AdEventUtils.onEventComplete(entity, AdEventUtils.AD_MODEL_REWARD)
                    }

                    override fun onSkippedVideo() {}

                    override fun onVideoComplete() {}
                })
                mttRewardVideoAd?.showRewardVideoAd(activity)
            }
        })
    }

    /**
       星图加载穿山甲全屏
     */
    fun loadFullVideoAd(
        activity: Activity, entity: NewsEntity,
        listener: ZXADFullVideoListener, callback: ZXADCallback
    ) {
        // Loads a portrait full-screen video and shows it straight from onFullScreenVideoAdLoad,
        // without waiting for onFullScreenVideoCached, which does nothing. onAdSuccess is sent
        // before the interaction listener is set and the ad is shown. Unlike most loaders here,
        // onError records only the error code, not a pull failure.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder().setCodeId(entity.codeId)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(500f, 500f)
            .setImageAcceptedSize(1080, 1920)
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).build() //竖屏
        mTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                AdEventUtils.onEvent(entity, code, message)
                if (callback != null) {
                    callback.onAdFail()
                }
                LogUtils.d(TAG, "CSJ 全屏 : errorCode:$code -- errorMsg:$message")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                LogUtils.d(TAG, "CSJ 全屏 加载成功")
                AdEventUtils.onEventPullSuccess(entity, "")
                if (callback != null) {
                    callback.onAdSuccess()
                }
                ad.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        // Reset on show so a skip left over from an earlier full-screen ad does
                        // not carry into this ad's onAdClose.
                        isSkippedVideo = false
                        listener.onAdShow()
                        AdEventUtils.onEventShow(entity)
                        LogUtils.d(TAG, "CSJ 全屏 onAdShow")
                    }

                    override fun onAdVideoBarClick() {
                        LogUtils.d(TAG, "CSJ 全屏 onAdClick")
                        listener.onAdVideoBarClick()
                        AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_SCREEN)
                    }

                    override fun onAdClose() {
                        // Trace: show sets false, a user skip sets true, and close passes true. A
                        // video that plays to the end passes false, because onVideoComplete
                        // cleared the flag.
                        listener.onAdClose(isSkippedVideo)
                        LogUtils.d(TAG, "CSJ 全屏 onAdClose isSkippedVideo=$isSkippedVideo")
                    }

                    override fun onVideoComplete() {
                        isSkippedVideo = false
                        AdEventUtils.onEventComplete(entity, "")
                        LogUtils.d(TAG, "CSJ 全屏 onVideoComplete")
                    }

                    override fun onSkippedVideo() {
                        isSkippedVideo = true
                        LogUtils.d(TAG, "CSJ 全屏 onSkippedVideo")
                    }
                })
                ad.showFullScreenVideoAd(activity)
            }

            override fun onFullScreenVideoCached() {

            }
        })
    }

    /**
     * Loads one draw-feed video ad and hands the first ad to the listener. Every returned ad gets
     * the activity for app downloads and a click-only video listener, but only the first may
     * interrupt video play and is delivered. A load error and an empty result both end in
     * listener.onError.
     */
    fun loadDrawFeedVideoAd(
        activity: Activity,
        entity: NewsEntity,
        listener: ZXADDrawListener
    ) {
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

        val mSlot = AdSlot.Builder()
            .setCodeId(entity.codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setAdCount(1)
            .build()
        mTTAdNative.loadDrawFeedAd(mSlot, object : TTAdNative.DrawFeedAdListener {
            override fun onError(code: Int, message: String?) {
                listener.onError()
            }

            override fun onDrawFeedAdLoad(ads: MutableList<TTDrawFeedAd>?) {
                if (ads?.isNotEmpty() == true) {
                    for (ad in ads) {
                        // setActivityForDownloadApp
                        ad.setActivityForDownloadApp(activity)
                        //设置视频播放的回调
                        ad.setDrawVideoListener(object : TTDrawFeedAd.DrawVideoListener {
                            override fun onClick() {
                                AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_REWARD)
                            }

                            override fun onClickRetry() {
                            }
                        })
                    }
                    ads[0].setCanInterruptVideoPlay(true)
                    listener.onDrawFeedAdLoad(ads[0])
                } else {
                    listener.onError()
                }
            }
        })
    }

    /**
     * 特殊样式信息流
     * */
    fun loadDrawFeedSpecialVideoAd(
        activity: Activity,
        entity: NewsEntity,
        listener: ZXADDrawListener,
        zxadModelConfig: ZXADSizeConfig
    ) {
        //step3:创建TTAdNative对象,用于调用广告请求接口
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)

        //step4:创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(entity.codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(zxadModelConfig.width.toFloat(), zxadModelConfig.height.toFloat())
            .setImageAcceptedSize(640, 320)
            .build()

        //step5:请求广告
        adNativeLoader.loadExpressDrawFeedAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            // Load errors, an empty result and render failure all reach listener.onError, so the
            // caller cannot tell them apart.
            override fun onError(code: Int, message: String?) {
                listener.onError()
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty result is reported through onError. Otherwise only the first ad
                // is rendered, and handed to the listener once its render succeeds.
                if (ads == null || ads.isEmpty()) {
                    listener.onError()
                    return
                }
                val ad = ads[0]
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_REWARD)
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        AdEventUtils.onEventShow(entity)
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        listener.onError()
                    }

                    // The listener gets the ad only after it has rendered, so the ad's express
                    // view is ready to be placed when onExpressDrawFeedAdLoad runs.
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        listener.onExpressDrawFeedAdLoad(ad)
                    }
                })
                ad.render()
            }
        })
    }


    /**
     * 激励视频广告缓存
     */
    fun loadCacheRewardAd(activity: Activity, entity: NewsEntity, callback: ZXADCallback) {
        // Carries the ad from onRewardVideoAdLoad to onRewardVideoCached. If two ads arrive, the
        // later one overwrites the earlier, so at most one ad is cached per request.
        var tempAd : TTRewardVideoAd? = null
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder().setCodeId(entity.codeId)
            .setSupportDeepLink(true)
            .setAdCount(2)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("金币") //奖励的名称
            .setRewardAmount(3)   //奖励的数量
            .setUserID("")//用户id
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //竖屏
            .setMediaExtra("media_extra") //用户透传的信息
            .build()
        // The request is posted to the activity's UI thread, or run at once if already there, so
        // this preload can be started from any thread.
        activity.runOnUiThread {
            mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String) {
                    AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                    AdEventUtils.onEvent(entity, code, message)
                    callback.onAdFail()
                    LogUtils.d(TAG, "预加载:" + entity.adPlatform + ": errorCode:" + code + " -- errorMsg:" + message)
                }

                override fun onRewardVideoCached() {
                    LogUtils.d(TAG,"onRewardVideoCached")
                    // If the cached signal arrives with no ad stored, the preload counts as failed
                    // and nothing is queued.
                    if(tempAd != null){
                        AdEventUtils.onEventPullSuccess(entity, AdEventUtils.AD_MODEL_REWARD)
                        callback.onAdSuccess()
                        // Queues the ad under the same codeId that playCacheRewardAd later looks
                        // up.
                        setRewardVideo(entity.codeId,tempAd!!)
                    }else{
                        callback.onAdFail()
                    }
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                   LogUtils.d(TAG,"onRewardVideoAdLoad")
                    tempAd = ad
                }
            })
        }

    }

    /**
     * 播放缓存的激励视频广告
     */
    fun playCacheRewardAd(activity: Activity, entity: NewsEntity, listener: ZXADVideoListener, callback: ZXADCallback){
        // Plays the oldest cached reward ad for this codeId. Polling removes it, so each cached ad
        // plays at most once and a second call needs another loadCacheRewardAd. When nothing is
        // cached, only callback.onAdFail runs and the listener gets no calls.
        val ad = getRewardVideo(activity,entity.codeId)
        if(ad!=null){
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    listener.onAdShow()
                    AdEventUtils.onEventShow(entity)
                }

                override fun onAdVideoBarClick() {
                    listener.onAdVideoBarClick()
                    AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_SPLAH)
                }

                override fun onAdClose() {
                    listener.onAdClose()
                }

                override fun onVideoComplete() {
                }

                override fun onVideoError() {
                    AdEventUtils.onEventShowFail(entity, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String
                ) {
                    AdEventUtils.onEventComplete(entity, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onSkippedVideo() {}
            })
            ad.showRewardVideoAd(activity)
        }else{
            callback.onAdFail()
        }
    }
    /**
     * Appends an ad to the FIFO queue for codeId, creating the queue on first use; a null codeId
     * drops the ad. Example: two preloads for the same codeId leave two entries, and two plays
     * take them oldest first.
     */
    internal fun setRewardVideo(codeId: String?, ttRewardAD: TTRewardVideoAd) {
        if (codeId == null) {
            return
        }
        if (mRewardCacheMap[codeId] != null) {
            var queue: ConcurrentLinkedQueue<TTRewardVideoAd>? = mRewardCacheMap[codeId]
            if (queue == null) {
                queue = ConcurrentLinkedQueue()
            }
            queue.offer(ttRewardAD)
            mRewardCacheMap[codeId] = queue
        } else {
            val queue: ConcurrentLinkedQueue<TTRewardVideoAd> = ConcurrentLinkedQueue()
            queue.offer(ttRewardAD)
            mRewardCacheMap[codeId] = queue
        }
        LogUtils.d("MingZhong","TT" + codeId + " 缓存数量" + mRewardCacheMap[codeId]?.size)
    }

    /**
     * Returns and removes the head of codeId's queue, or null when no queue exists or it is empty.
     * A null codeId finds nothing, because setRewardVideo never stores under null.
     */
    private fun getRewardVideo(activity: Activity,codeId: String?): TTRewardVideoAd? {
        if (mRewardCacheMap[codeId] != null) {
            val queue: ConcurrentLinkedQueue<TTRewardVideoAd>? = mRewardCacheMap[codeId]
            if (queue != null && queue.size > 0) {
                LogUtils.d("MingZhong","播放TT" + codeId)
                return queue.poll()
            }
        }
        LogUtils.d("MingZhong","播放TT失败" + codeId)
        return null
    }


    /**
     * 全屏视频广告缓存
     */
    fun loadCacheFullVideoAd(activity: Activity, entity: NewsEntity, callback: ZXADCallback) {
        // Preloads a full-screen video into mFullCacheMap with the same slot as loadFullVideoAd.
        // The ad is queued as soon as onFullScreenVideoAdLoad runs, without waiting for the video
        // cache callback. onAdSuccess is sent just before it is queued.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(entity.codeId)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(500F, 500F)
            .setImageAcceptedSize(1080, 1920)
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //竖屏
            .build()

        mTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                AdEventUtils.onEvent(entity, code, message)
                if (callback != null) {
                    callback.onAdFail()
                }
                LogUtils.d(TAG, "CSJ 全屏 : errorCode:$code -- errorMsg:$message")
            }
            override fun onFullScreenVideoCached() {

            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                LogUtils.d(TAG, "CSJ 全屏 加载成功")
                if (callback != null) {
                    callback.onAdSuccess()
                }
                setFullVideo(entity.codeId, ad)
                AdEventUtils.onEventPullSuccess(entity, "")
            }
        })
    }
    /**
     * 播放缓存的全屏视频广告
     */
    fun playCacheFullAd(activity: Activity, entity: NewsEntity, listener: ZXADFullVideoListener, callback: ZXADCallback){
        // Plays the oldest cached full-screen ad for this codeId, removing it from the queue; with
        // no cached ad it only calls callback.onAdFail. It shares isSkippedVideo with
        // loadFullVideoAd, so onAdClose reports whether this video was skipped.
        val ad = getFullVideo(activity,entity.codeId)
        if(ad!=null){
            ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    isSkippedVideo = false
                    listener.onAdShow()
                    AdEventUtils.onEventShow(entity)
                    LogUtils.d(TAG, "CSJ 全屏 onAdShow")
                }

                override fun onAdVideoBarClick() {
                    LogUtils.d(TAG, "CSJ 全屏 onAdClick")
                    listener.onAdVideoBarClick()
                    AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_SCREEN)
                }

                override fun onAdClose() {
                    listener.onAdClose(isSkippedVideo)
                    LogUtils.d(TAG, "CSJ 全屏 onAdClose")
                }

                override fun onVideoComplete() {
                    isSkippedVideo = false
                    AdEventUtils.onEventComplete(entity, "")
                    LogUtils.d(TAG, "CSJ 全屏 onVideoComplete")
                }

                override fun onSkippedVideo() {
                    isSkippedVideo = true
                    LogUtils.d(TAG, "CSJ 全屏 onSkippedVideo")
                }
            })
            ad.showFullScreenVideoAd(activity)
        }else{
            callback.onAdFail()
        }
    }
    /**
     * Full-screen counterpart of setRewardVideo: appends to the codeId's queue, creating it when
     * absent, and drops the ad for a null codeId.
     */
    internal fun setFullVideo(codeId: String?, ttFullAD: TTFullScreenVideoAd) {
        if (codeId == null) {
            return
        }
        if (mFullCacheMap[codeId] != null) {
            var queue: ConcurrentLinkedQueue<TTFullScreenVideoAd>? = mFullCacheMap[codeId]
            if (queue == null) {
                queue = ConcurrentLinkedQueue()
            }
            queue.offer(ttFullAD)
            mFullCacheMap[codeId] = queue
        } else {
            val queue: ConcurrentLinkedQueue<TTFullScreenVideoAd> = ConcurrentLinkedQueue()
            queue.offer(ttFullAD)
            mFullCacheMap[codeId] = queue
        }
        LogUtils.d("MingZhong","TT" + codeId + " 缓存数量" + mFullCacheMap[codeId]?.size)
    }

    /**
     * Removes and returns the oldest queued full-screen ad for codeId, or null when none is
     * queued, including for a null codeId.
     */
    private fun getFullVideo(activity: Activity,codeId: String?): TTFullScreenVideoAd?{
        if (mFullCacheMap[codeId] != null) {
            val queue: ConcurrentLinkedQueue<TTFullScreenVideoAd>? = mFullCacheMap[codeId]
            if (queue != null && queue.size > 0) {
                LogUtils.d("MingZhong","播放TT" + codeId)
                return queue.poll()
            }
        }
        LogUtils.d("MingZhong","播放TT失败" + codeId)
        return null
    }
}
