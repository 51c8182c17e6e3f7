/*
 * Loads and shows splash, interstitial and full-screen, native express feed and reward video ads
 * through the com.qq.e ad SDK. It turns each SDK callback into ZXADCallback or ZXADVideoListener
 * calls plus AdEventUtils tracking events. Direct loaders show the ad as soon as it arrives. Cache
 * loaders instead keep loaded objects, in per-codeId FIFO queues for reward and interstitial ads
 * or in a bounded list for feed ads, and the matching play or show method takes them out later. A
 * cache loader must therefore succeed before its play method, or that play call reports onAdFail.
 * Listeners for cached reward and interstitial ads sit in shared object fields set at play time,
 * so callbacks from any cached ad reach whichever listener the latest play call installed.
 */
package com.ym.admodule.gdt

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.ym.admodule.config.ZXADCallback
import com.ym.admodule.config.ZXADSizeConfig
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A singleton, so the caches and listener fields below live for the whole process and are shared
 * by every caller of these methods.
 */
object GDTAdUtils {
    /**
     * Receives the show, click and close callbacks of every interstitial cached by
     * loadCacheFullVideoAd. playCacheFullVideoAd overwrites it, and the listener reads it when a
     * callback fires, not when the ad was loaded.
     */
    var listenerFull: ZXADVideoListener? = null
    private var TAG = "GDTAdUtils"

    /**
     * Maps a codeId to a FIFO queue of loaded reward ads. setRewardVideo appends at the tail and
     * getRewardVideo polls the head, so the oldest cached ad is played first.
     */
    private val mRewardCacheMap = HashMap<String, ConcurrentLinkedQueue<RewardVideoAD>>()



    /**
     * 开屏广告
     */
    fun loadSplashAd(
        newsEntity: NewsEntity,
        activity: Activity,
        container: ViewGroup,
        zxadListener: ZXADSplashListener,
        skipview: TextView?,
        zxadCallback: ZXADCallback
    ) {
        // The splash listener reports the load result to zxadCallback and the show and skip events
        // to zxadListener, and sends tracking events alongside them.
        val splash = SplashAD(activity, container, newsEntity.codeId, object : SplashADListener {
            override fun onADDismissed() {}
            // A failed splash sends both a pull-fail event and the raw SDK error code and message.
            override fun onNoAD(adError: AdError?) {
                AdEventUtils.onEventPullFail(
                    newsEntity,
                    AdEventUtils.AD_MODEL_SPLAH
                )
                AdEventUtils.onEvent(
                    newsEntity,
                    adError?.errorCode,
                    adError?.errorMsg
                )
                // After a failed load the skip view is made visible, so the click handler attached
                // below still gives the user a way to leave the splash.
                skipview?.visibility = View.VISIBLE
                zxadCallback.onAdFail()
            }

            override fun onADPresent() {
                if (skipview != null) {
                    skipview.visibility = View.VISIBLE
                }
            }

            override fun onADClicked() {
                AdEventUtils.onEventClick(
                    newsEntity,
                    AdEventUtils.AD_MODEL_SPLAH
                )
            }

            // Integer division truncates the remaining time: 2500 ms displays 2, and any tick
            // under 1000 ms displays 0 and calls onAdSkip. onAdSkip can therefore come from the
            // countdown on each such tick as well as from a click.
            override fun onADTick(millisUntilFinished: Long) {
                skipview?.text = "跳过 ：" + millisUntilFinished / 1000
                if (millisUntilFinished / 1000 == 0L) {
                    zxadListener.onAdSkip()
                }
            }

            override fun onADExposure() {
                AdEventUtils.onEventShow(newsEntity)
            }
            // Success and onAdShow are both reported here when the ad loads, not in onADPresent or
            // onADExposure.
            override fun onADLoaded(expireTimestamp: Long) {
                AdEventUtils.onEventPullSuccess(
                    newsEntity,
                    AdEventUtils.AD_MODEL_SPLAH
                )
                zxadCallback.onAdSuccess()
                zxadListener.onAdShow()
            }
        }, 3000)
        // The splash is fetched and shown in the same container passed to the constructor. The
        // skip click handler is attached afterwards, and only when a skip view was given.
        splash.fetchAndShowIn(container)

        if (skipview != null) {
            skipview.setOnClickListener { zxadListener.onAdSkip() }
        }
    }

    /**
     * 插屏广告
     */
    fun loadInteractionAd(
        activity: Activity,
        newsEntity: NewsEntity,
        callback: ZXADCallback,
        listener: ZXADVideoListener
    ) {
        // Declared as a nullable var first so that the listener built inside the constructor call
        // can refer to the ad itself. The callbacks read it after the assignment has completed.
        var iad: UnifiedInterstitialAD? = null
        iad = UnifiedInterstitialAD(
            activity,
            newsEntity.codeId,
            object : UnifiedInterstitialADListener {
                override fun onADReceive() {
                    LogUtils.e(TAG, "GDT 插屏 onADReceive"+iad?.getAdPatternType())
                    // Ad type 8 takes the full-screen path, matching loadFullScreenAD below. Any
                    // other type uses the regular interstitial show.
                    if (newsEntity.getAdType() == 8) {
                        iad?.showFullScreenAD(activity)
                    } else {
                        iad?.show(activity)
                    }
                    // Success is tracked with slotName as the model argument, and the callback is
                    // told of success on receive, before exposure.
                    AdEventUtils.onEventPullSuccess(
                        newsEntity,
                        newsEntity?.slotName
                    )
                    callback?.onAdSuccess()
                    iad?.getAdPatternType()
                }

                // Exposure sends the show event and listener.onAdShow. This is separate from the
                // onAdSuccess already sent on receive.
                override fun onADExposure() {
                    AdEventUtils.onEventShow(newsEntity)
                    if (listener != null) {
                        listener.onAdShow()
                    }
                    LogUtils.e(TAG, "GDT 插屏 onAdShow")
                }

                override fun onADClicked() {
                    if (listener != null) {
                        listener.onAdVideoBarClick()
                    }
                    LogUtils.e(TAG, "GDT 插屏 onADClicked")
                    AdEventUtils.onEventClick(
                        newsEntity,
                        newsEntity.slotName
                    )
                }

                override fun onADLeftApplication() {

                }

                override fun onADOpened() {
                    LogUtils.e(TAG, "GDT 插屏 onADOpened")
                }

                override fun onADClosed() {
                    if (listener != null) {
                        listener.onAdClose()
                    }
                    LogUtils.e(TAG, "GDT 插屏 onADClosed")
                }

                override fun onVideoCached() {

                }

                // On no ad, only the SDK error event and onAdFail are sent. Unlike the splash and
                // feed paths, no pull-fail event is sent here.
                override fun onNoAD(adError: AdError?) {
                    AdEventUtils.onEvent(
                        newsEntity,
                        adError?.errorCode,
                        adError?.errorMsg
                    )
                    callback.onAdFail()
                    LogUtils.e(
                        TAG,
                        "GDT 插屏：errorMsg:" + adError?.errorMsg + " -- errorCode:" + adError?.errorCode
                    )
                }
            })
        // The video options ask for unmuted autoplay and an unmuted detail page, with autoplay
        // policy 1. The same value 1 is also set as the ad's own video play policy.
        val builder = VideoOption.Builder()
        builder.build()
        val videoOption = builder.setAutoPlayMuted(false).setAutoPlayPolicy(1).setDetailPageMuted(false).build()
        iad.setVideoPlayPolicy(1)
        iad.setVideoOption(videoOption)
        // The load method must match the show method chosen in onADReceive. Type 8 loads full
        // screen and is later shown with showFullScreenAD.
        if (newsEntity.getAdType() == 8) {
            iad.loadFullScreenAD()
        } else {
            iad.loadAD()
        }
    }

    /**
     * Attaches a media listener whose only state change is setting the shared isComplete flag when
     * a video finishes. The other video events are logged or ignored.
     */
    private fun setMediaListener(
        iad: UnifiedInterstitialAD?, newsEntity: NewsEntity, listener: ZXADVideoListener?
    ) {
        iad?.setMediaListener(object : UnifiedInterstitialMediaListener {

            override fun onVideoInit() {

            }

            override fun onVideoLoading() {

            }

            override fun onVideoReady(videoDuration: Long) {
            }

            override fun onVideoStart() {
                LogUtils.d(TAG, "GDT 全屏 onVideoStart")
            }

            override fun onVideoPause() {

            }

            override fun onVideoComplete() {
                isComplete = true
                LogUtils.d(TAG, "GDT 全屏 onVideoComplete")
            }

            override fun onVideoError(error: AdError?) {

            }

            override fun onVideoPageOpen() {
                LogUtils.d(TAG, "GDT 全屏 onVideoPageOpen")
            }

            override fun onVideoPageClose() {
                LogUtils.d(TAG, "GDT 全屏 onVideoPageClose")
            }
        })
    }

    /**
     * 信息流广告，加载后直接显示在容器中
     */
    fun loadFeedAd(
        activity: Activity,
        newsEntity: NewsEntity,
        zxadModelConfig: ZXADSizeConfig,
        container: FrameLayout,
        callback: ZXADCallback
    ) {
        // The ad width fills the parent, and its height comes from the size config.
        val adSize = ADSize(ViewGroup.LayoutParams.MATCH_PARENT, zxadModelConfig.height)
        // loadAD(1) requests one ad. onADLoaded renders the first view and puts it straight into
        // the container, replacing whatever was there.
        NativeExpressAD(activity, adSize, newsEntity.codeId,object : NativeExpressAD.NativeExpressADListener {
            override fun onNoAD(adError: AdError?) {
                AdEventUtils.onEventPullFail(
                    newsEntity,
                    AdEventUtils.AD_MODEL_BIGIMG
                )
                AdEventUtils.onEvent(
                    newsEntity,
                    adError?.errorCode,
                    adError?.errorMsg
                )
                callback.onAdFail()
            }

            override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
                AdEventUtils.onEventShowFail(
                    newsEntity,
                    AdEventUtils.AD_MODEL_BIGIMG
                )
                callback.onAdFail()
            }

            override fun onADClicked(view: NativeExpressADView?) {
                AdEventUtils.onEventClick(
                    newsEntity,
                    AdEventUtils.AD_MODEL_BIGIMG
                )
            }

            override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {}
            override fun onADExposure(view: NativeExpressADView?) {
                AdEventUtils.onEventShow(newsEntity)
            }

            // A null or empty list counts as a failure and returns before the container is
            // touched.
            override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
                // 成功拉去到广告后，调用render
                if (list != null && list.size != 0) {
                    AdEventUtils.onEventPullSuccess(
                        newsEntity,
                        AdEventUtils.AD_MODEL_BIGIMG
                    )
                } else {
                    callback.onAdFail()
                    return
                }

                // Only the first view of the list is rendered and attached.
                val gdtFeedAD = list?.get(0)
                gdtFeedAD?.render()

                // Existing children are removed so that the container holds only the newly loaded
                // ad view.
                if (container.childCount > 0) {
                    container.removeAllViews()
                }
                container.visibility = View.VISIBLE
                container.addView(gdtFeedAD)
                callback.onAdSuccess()
            }

            override fun onADOpenOverlay(view: NativeExpressADView?) {

            }

            override fun onADCloseOverlay(view: NativeExpressADView?) {

            }

            override fun onADClosed(view: NativeExpressADView?) {

            }

            override fun onADLeftApplication(view: NativeExpressADView?) {

            }
        }).loadAD(1)
    }

    /**
     * 预加载的信息流广告缓存
     */
    private val mFeedCacheMap = ArrayList<NativeExpressADView>()
    /**
     * Preload variant of the call above with the same request. Here the loaded view is kept in
     * mFeedCacheMap for showFeedAd instead of being attached to a container.
     */
    fun loadFeedAd(
        activity: Activity,
        newsEntity: NewsEntity,
        zxadModelConfig: ZXADSizeConfig,
        callback: ZXADCallback
    ) {
        val adSize = ADSize(ViewGroup.LayoutParams.MATCH_PARENT, zxadModelConfig.height)
        NativeExpressAD(activity, adSize, newsEntity.codeId,object : NativeExpressAD.NativeExpressADListener {
            override fun onNoAD(adError: AdError?) {
                AdEventUtils.onEventPullFail(
                    newsEntity,
                    AdEventUtils.AD_MODEL_BIGIMG
                )
                AdEventUtils.onEvent(
                    newsEntity,
                    adError?.errorCode,
                    adError?.errorMsg
                )
                callback.onAdFail()
            }

            override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
                AdEventUtils.onEventShowFail(
                    newsEntity,
                    AdEventUtils.AD_MODEL_BIGIMG
                )
                callback.onAdFail()
            }

            override fun onADClicked(view: NativeExpressADView?) {
                AdEventUtils.onEventClick(
                    newsEntity,
                    AdEventUtils.AD_MODEL_BIGIMG
                )
            }

            override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {}
            override fun onADExposure(view: NativeExpressADView?) {
                AdEventUtils.onEventShow(newsEntity)
            }

            // The same empty-list rule as the direct loader applies: a null or empty list fails,
            // and nothing is cached.
            override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
                if (list != null && list.size != 0) {
                    AdEventUtils.onEventPullSuccess(
                        newsEntity,
                        AdEventUtils.AD_MODEL_BIGIMG
                    )
                } else {
                    callback.onAdFail()
                    return
                }

                val gdtFeedAD = list?.get(0)
                if (gdtFeedAD != null){
                    // Eviction happens only when the list already holds more than 5 views. At size
                    // 6 the oldest is destroyed and removed, leaving 5, and the new view makes it
                    // 6 again, so the list never exceeds 6 entries.
                    if (mFeedCacheMap.size > 5){
                        //执行清除缓存任务
                        val nativeExpressADView = mFeedCacheMap[0]
                        if (nativeExpressADView != null) {
                            // The evicted view is first detached from any parent, so a view still
                            // placed in some container is taken out of it before it is destroyed.
                            if ((nativeExpressADView.getParent() != null)) {
                                (nativeExpressADView.getParent() as ViewGroup).removeView(
                                    nativeExpressADView
                                )
                            }
                            nativeExpressADView.removeAllViews()
                            nativeExpressADView.destroy()
                            LogUtils.d(TAG, "广点通大图 释放第一个 NativeExpressADView 的资源")
                        }
                        mFeedCacheMap.removeAt(0)
                    }

                    mFeedCacheMap.add(gdtFeedAD)
                }

                // Success is reported once the first ad of a non-empty list is cached.
                callback.onAdSuccess()
            }

            override fun onADOpenOverlay(view: NativeExpressADView?) {

            }

            override fun onADCloseOverlay(view: NativeExpressADView?) {

            }

            override fun onADClosed(view: NativeExpressADView?) {

            }

            override fun onADLeftApplication(view: NativeExpressADView?) {

            }
        }).loadAD(1)
    }

    /**
     * 显示最近缓存的信息流广告
     */
    fun showFeedAd(
        activity: Activity, newsEntity: NewsEntity, container: FrameLayout
    ) {
        LogUtils.d(TAG, "run 广点通 信息流 showFeedAd ")
        // Without a codeId nothing happens, and the container is not even cleared.
        if (newsEntity.codeId == null) {
            return
        }
        if (container.childCount > 0) {
            container.removeAllViews()
        }

        // Shows the newest cached view, the last in the list, without removing it from the cache.
        // Repeated calls with no new loads in between show the same view again.
        if (!mFeedCacheMap.isEmpty()){
            val nativeExpressADView =
                mFeedCacheMap[mFeedCacheMap.size-1]
            LogUtils.d(TAG, "run 广点通 信息流 render 渲染")
            // render is called on every show, including for a view that has been shown before.
            nativeExpressADView.render()


            // This runs only if the container still has children after the clear above. In that
            // case the container is also detached from its own parent.
            if (container.childCount > 0) {
                if (container.parent != null) {
                    (container.parent as ViewGroup).removeView(container)
                }
                container.removeAllViews()
            }
            // A view can have only one parent, so the cached view's previous parent is emptied
            // first. This removes every child of that parent, not just this view.
            if (nativeExpressADView.parent != null) {
                (nativeExpressADView.parent as ViewGroup).removeAllViews()
            }

            container.addView(nativeExpressADView)
            container.visibility = View.VISIBLE
            LogUtils.d(TAG, "run 广点通 信息流 显示")

        }
    }

    /**
     * 激励视频
     */
    fun loadRewardVideoAd(
        activity: Activity,
        entity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback) {
        // Written by the SDK listener and read by the handler below, both on the main thread. A
        // failed load ends the polling.
        var loadSuccess = false
        var loadFailed = false

        // Success reaches the callback from onADShow, so the caller learns of success only once
        // the video is on screen. Failure comes from onError.
        val ad = RewardVideoAD(activity, entity.codeId, object : RewardVideoADListener {
            override fun onADLoad() {
                AdEventUtils.onEventPullSuccess(
                    entity,
                    AdEventUtils.AD_MODEL_REWARD
                )
                loadSuccess = true
            }

            override fun onVideoCached() {
            }

            override fun onVideoComplete() {
            }

            // Show, success and the tracking show event are all sent together at display time.
            override fun onADShow() {
                listener.onAdShow()
                callback.onAdSuccess()
                AdEventUtils.onEventShow(entity)
            }

            override fun onError(error: AdError?) {
                AdEventUtils.onEventPullFail(
                    entity,
                    AdEventUtils.AD_MODEL_REWARD
                )
                AdEventUtils.onEvent(
                    entity,
                    error?.errorCode,
                    error?.errorMsg
                )
                // Failure is reported and loadFailed is set, so the next handler check stops
                // rescheduling without calling showAD.
                callback.onAdFail()
                loadFailed = true
                LogUtils.d(
                    TAG,
                    entity.adPlatform + ": errorCode:" + error?.errorCode + " -- errorMsg:" + error?.errorMsg
                )
            }

            override fun onADExpose() {
            }

            override fun onReward() {
                AdEventUtils.onEventComplete(
                    entity,
                    AdEventUtils.AD_MODEL_REWARD
                )
            }

            override fun onADClick() {
                listener.onAdVideoBarClick()
                AdEventUtils.onEventClick(
                    entity,
                    AdEventUtils.AD_MODEL_REWARD
                )
            }

            override fun onADClose() {
                listener.onAdClose()
            }
        })
        // Loading starts first, and the handler below then decides when to call showAD.
        ad.loadAD()
        // 等待广告加载完成后再播放
        val handler = object : Handler(Looper.getMainLooper()) {
            // Every 20 ms the handler shows the ad once it is loaded, stops if loading failed, and
            // otherwise checks again. For example, a load that finishes at 65 ms is seen on the
            // fourth check, at about 80 ms.
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (loadSuccess) {
                    ad.showAD()
                } else if (!loadFailed) {
                    sendEmptyMessageDelayed(1, (20).toLong())
                }
            }
        }
        // The first check comes 20 ms after loading starts. The message code 1 is never examined
        // by handleMessage.
        handler.sendEmptyMessageDelayed(1, (20).toLong())
    }




    /**
     * 加载激励视频广告缓存
     */
    fun loadCacheRewardAd(
        activity: Activity,
        entity: NewsEntity,
        callback: ZXADCallback
    ) {
        // Holds the ad for the listener's onADLoad. It is assigned right after the load is posted
        // below, and onADLoad reports failure if it is still null.
        var ad: RewardVideoAD? = null
        // The listener reads the shared fields isShow, actionName and zxVideoListener, which
        // playCacheRewardAd sets just before showAD. Callbacks therefore describe the current
        // play, not the load.
        val cacheRewardVideoAD = RewardVideoAD(activity, entity.codeId, object : RewardVideoADListener {
            override fun onADLoad() {
                AdEventUtils.onEventPullSuccess(
                    entity,
                    AdEventUtils.AD_MODEL_REWARD
                )
                // On load the ad is queued under its codeId for a later playCacheRewardAd. The
                // elvis branch runs only when ad was null, because apply returns a non-null Unit.
                ad?.apply {
                    callback.onAdSuccess()
                    setRewardVideo(entity.codeId, this)
                }?: callback.onAdFail()
            }

            override fun onVideoCached() {
            }

            override fun onVideoComplete() {
            }

            // Marks the current play as shown, so errors after this point no longer reach the
            // listener.
            override fun onADShow() {
                isShow = true
                zxVideoListener?.onAdShow()
                // A non-empty actionName from the play call overwrites the action name on the
                // entity captured at load time, before the show event is sent. An empty actionName
                // leaves the entity as it was loaded.
                if (!TextUtils.isEmpty(actionName)) {
                    LogUtils.e(TAG, entity.adPlatform + ": actionName:" + entity.actionName)
                    entity.actionName = actionName
                    AdEventUtils.onEventShow(entity)
                } else {
                    AdEventUtils.onEventShow(entity)
                }
            }

            override fun onError(error: AdError?) {
                AdEventUtils.onEventPullFail(
                    entity,
                    AdEventUtils.AD_MODEL_REWARD
                )
                AdEventUtils.onEvent(
                    entity,
                    error?.errorCode,
                    error?.errorMsg
                )
                callback.onAdFail()
                LogUtils.d(
                    TAG,
                    entity.adPlatform + ": errorCode:" + error?.errorCode + " -- errorMsg:" + error?.errorMsg
                )

                // A listener error is raised only while the ad being played has not shown yet.
                if (!isShow) {
                    zxVideoListener?.onError(
                        entity.adPlatform + ",errorMsg:" + error?.errorMsg + ",errorCode:" + error?.errorCode
                    )
                }
            }

            override fun onADExpose() {
            }

            // A reward is reported to the listener as onSuccess and also tracked as a completion
            // event.
            override fun onReward() {
                zxVideoListener?.onSuccess()
                AdEventUtils.onEventComplete(
                    entity,
                    AdEventUtils.AD_MODEL_REWARD
                )
            }

            override fun onADClick() {
                AdEventUtils.onEventClick(
                    entity,
                    AdEventUtils.AD_MODEL_REWARD
                )
                zxVideoListener?.onAdVideoBarClick()
            }

            override fun onADClose() {
                zxVideoListener?.onAdClose()
                // After close the listener is cleared, so later callbacks from any cached reward
                // ad go nowhere until the next play call installs one.
                zxVideoListener = null
            }
        })
        // The SDK load always runs on the UI thread, whichever thread calls this method.
        activity.runOnUiThread(Runnable {
            cacheRewardVideoAD.loadAD()
        })
        ad = cacheRewardVideoAD

    }

    fun playCacheRewardAd(
        activity: Activity,
        newsEntity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback
    ) {
        // The listener is installed before the cache lookup, so it stays installed even when this
        // call then fails.
        zxVideoListener = listener
        val gdtRewardVideo = this.getRewardVideo(
            activity,
            newsEntity.codeId
        )
        // Fails when the codeId has no queue or its queue is empty.
        if (gdtRewardVideo == null) {
            callback.onAdFail()
            return
        }
        // A polled ad has already left the queue. If it has been shown before, it is not shown
        // again, and the call fails with that ad discarded.
        if (!gdtRewardVideo.hasShown()) {
            // actionName is copied here for onADShow, which stamps it on the tracking entity.
            actionName = newsEntity.actionName
            isShow = false
            gdtRewardVideo.showAD()
        } else {
            callback.onAdFail()
        }
    }

    /**
     * Shared by every cached reward ad, not tracked per ad; each play resets it before showing.
     */
    private var isShow: Boolean = false


    /**
     * Action name from the latest play call. The cached reward listener's onADShow reads it, and
     * playCacheFullVideoAd also writes it.
     */
    private var actionName = ""
    /**
     * Listener of the latest playCacheRewardAd. All cached reward ads send their callbacks here,
     * and onADClose sets it back to null.
     */
    private var zxVideoListener: ZXADVideoListener? = null
    /**
     * Appends the ad to the queue for codeId, creating the queue on first use, and a null codeId
     * drops the ad. For example, two successful loads for one codeId leave a queue of 2, and the
     * log shows a count of 2.
     */
    internal fun setRewardVideo(codeId: String?, gdtRewardAD: RewardVideoAD) {
        if (codeId == null) {
            return
        }
        if (mRewardCacheMap.get(codeId) != null) {
            var queue = mRewardCacheMap.get(codeId)
            if (queue == null) {
                queue = ConcurrentLinkedQueue()
            }
            queue.offer(gdtRewardAD)
            mRewardCacheMap.put(codeId, queue)
        } else {
            val queue: ConcurrentLinkedQueue<RewardVideoAD> =
                ConcurrentLinkedQueue()
            queue.offer(gdtRewardAD)
            mRewardCacheMap.put(codeId, queue)
        }
        LogUtils.d(
            TAG, "广点通" + codeId + " 缓存数量" + mRewardCacheMap[codeId]?.size
        )
    }

    /**
     * Returns and removes the oldest queued ad for codeId. It returns null when the codeId has no
     * queue or its queue is empty.
     */
    private fun getRewardVideo(activity: Activity, codeId: String): RewardVideoAD? {
        var gdtRewardAD: RewardVideoAD? = null
        if (mRewardCacheMap[codeId] != null) {
            val queue: ConcurrentLinkedQueue<RewardVideoAD>? = mRewardCacheMap[codeId]
            //取出一个缓存的视频对象
            if (queue != null && queue.size > 0) {
                gdtRewardAD = queue.poll()
                LogUtils.d(
                    TAG, "播放 广点通" + codeId
                )
            } else {
                LogUtils.d(
                    TAG,
                    "播放 广点通失败" + codeId
                )
            }
        }
        return gdtRewardAD
    }

    /**
     * 加载全屏视频广告缓存
     */
    fun loadCacheFullVideoAd(
        activity: Activity,
        newsEntity: NewsEntity,
        callback: ZXADCallback
    ) {
        // Uses the same self-reference pattern as loadInteractionAd, so the listener can hand the
        // ad itself to setFullVideo.
        var iad: UnifiedInterstitialAD? = null
        iad = UnifiedInterstitialAD(
            activity,
            newsEntity.codeId,
            object : UnifiedInterstitialADListener {
                // On receive the ad is queued under its codeId rather than shown. Success and
                // setFullVideo are reached only when iad has been assigned.
                override fun onADReceive() {
                    LogUtils.e(TAG, "GDT 插屏 onADReceive")
                    if (iad != null){
                    callback.onAdSuccess()
                    setFullVideo(newsEntity?.codeId, iad!!)}
                    AdEventUtils.onEventPullSuccess(newsEntity,
                        newsEntity?.slotName)
                }

                // Exposure, click and close are forwarded to listenerFull as it stands at callback
                // time, which is the listener of the latest playCacheFullVideoAd.
                override fun onADExposure() {
                    AdEventUtils.onEventShow(newsEntity)
                    if (listenerFull != null) {
                        listenerFull?.onAdShow()
                    }
                    LogUtils.e(TAG, "GDT 插屏 onAdShow")
                }

                override fun onADClicked() {
                    if (listenerFull != null) {
                        listenerFull?.onAdVideoBarClick()
                    }
                    LogUtils.e(TAG, "GDT 插屏 onADClicked")
                    AdEventUtils.onEventClick(
                        newsEntity,
                        newsEntity.slotName
                    )
                }

                override fun onADLeftApplication() {

                }

                override fun onADOpened() {
                    LogUtils.e(TAG, "GDT 插屏 onADOpened")
                }

                override fun onADClosed() {
                    if (listenerFull != null) {
                        listenerFull?.onAdClose()
                    }
                    LogUtils.e(TAG, "GDT 插屏 onADOpened")
                }

                override fun onVideoCached() {

                }

                override fun onNoAD(adError: AdError?) {
                    AdEventUtils.onEvent(
                        newsEntity,
                        adError?.errorCode,
                        adError?.errorMsg
                    )
                    callback.onAdFail()
                    LogUtils.e(
                        TAG,
                        "GDT 插屏：errorMsg:" + adError?.errorMsg + " -- errorCode:" + adError?.errorCode
                    )
                }
            })
        val builder = VideoOption.Builder()
        builder.build()
        val videoOption = builder.setAutoPlayMuted(false).setAutoPlayPolicy(1).setDetailPageMuted(false).build()
        iad.setVideoPlayPolicy(1)
        iad.setVideoOption(videoOption)
        // Loading runs on the UI thread. The load method chosen by ad type must match the show
        // method that playCacheFullVideoAd later picks for the same type.
        activity.runOnUiThread(Runnable {
            if (newsEntity.getAdType() == 8) {
                iad?.loadFullScreenAD()
            } else {
                iad?.loadAD()
            }
        })

    }

    /**
     * Set by the media listener when a video completes. It is a single shared flag, not tracked
     * per ad.
     */
    private var isComplete = false

    /**
     * 播放插屏视频广告缓存
     */
    fun playCacheFullVideoAd(
        activity: Activity,
        newsEntity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback
    ) {
        // Set before the lookup, so it replaces the previous listener even when no cached ad is
        // found.
        listenerFull = listener
        // Takes the oldest cached interstitial for the codeId. Type 8 is shown full screen, and
        // other types as a normal interstitial.
        val ad = getFullVideo(
            activity,
            newsEntity.codeId
        )
        if (ad != null) {
            actionName = newsEntity.actionName
            if (newsEntity.getAdType() == 8) {
                ad.showFullScreenAD(activity)
            } else {
                ad.show(activity)
            }
        } else {
            callback.onAdFail()
        }
    }

    /**
     * Maps a codeId to a FIFO queue of received interstitials from loadCacheFullVideoAd, consumed
     * oldest first by getFullVideo.
     */
    private val mFullCacheMap = HashMap<String, ConcurrentLinkedQueue<UnifiedInterstitialAD>>()

    internal fun setFullVideo(codeId: String?, gdtFullAD: UnifiedInterstitialAD) {
        if (codeId == null) {
            return
        }
        // Reuses the existing queue or creates one. For an existing queue, put stores the same
        // queue again, leaving the map unchanged.
        var queue = mFullCacheMap.get(codeId)
        if (queue != null) {
            queue.offer(gdtFullAD)
            mFullCacheMap.put(codeId, queue)
        } else {
            queue = ConcurrentLinkedQueue()
            queue.offer(gdtFullAD)
            mFullCacheMap.put(codeId, queue)
        }
        LogUtils.d(
            TAG, "广点通" + codeId + " 缓存数量" + mFullCacheMap[codeId]?.size
        )
    }

    /**
     * Works like getRewardVideo: the oldest entry comes out first, and null is returned when
     * nothing is queued.
     */
    private fun getFullVideo(activity: Activity, codeId: String): UnifiedInterstitialAD? {
        var gdtFullAD: UnifiedInterstitialAD? = null
        if (mFullCacheMap[codeId] != null) {
            val queue: ConcurrentLinkedQueue<UnifiedInterstitialAD>? = mFullCacheMap[codeId]
            //取出一个缓存的广告对象
            if (queue != null && queue.size > 0) {
                gdtFullAD = queue.poll()
                LogUtils.d(
                    TAG, "播放 广点通" + codeId
                )
            } else {
                LogUtils.d(
                    TAG,
                    "播放 广点通失败" + codeId
                )
            }
        }
        return gdtFullAD
    }

    /**
     * 清理广点通激励视频缓存
     */
    fun cleanRewardCache() {
        // Only the reward queues are dropped, and their ads are discarded with no further calls on
        // them. The interstitial and feed caches are left as they are.
        mRewardCacheMap.clear()
    }
}
