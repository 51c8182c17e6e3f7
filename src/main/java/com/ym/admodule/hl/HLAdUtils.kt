/*
 * Wraps the Mintegral SDK to load and show three kinds of ads: native feed ads rendered into a
 * FrameLayout, rewarded videos, and splash ads. Each loader builds an SDK handler from the
 * NewsEntity's codeCategory and codeId, attaches a listener, and starts the load. The listener
 * reports results to the caller's ZXADCallback, to an optional ZXADVideoListener or
 * ZXADSplashListener, and to AdEventUtils. Feed ads and preloaded rewarded videos are kept in
 * caches held by this object. So loadFeedAd must succeed before showFeedAd has anything to draw,
 * and loadCacheRewardAd must finish loading a video before playCacheRewardAd can play it.
 */
package com.ym.admodule.hl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.mintegral.msdk.MIntegralConstans
import com.mintegral.msdk.out.Campaign
import com.mintegral.msdk.out.Frame
import com.mintegral.msdk.out.MIntegralSDKFactory
import com.mintegral.msdk.out.MTGRewardVideoHandler
import com.mintegral.msdk.out.MTGSplashHandler
import com.mintegral.msdk.out.MTGSplashLoadListener
import com.mintegral.msdk.out.MTGSplashShowListener
import com.mintegral.msdk.out.MtgNativeHandler
import com.mintegral.msdk.out.NativeListener
import com.mintegral.msdk.out.RewardVideoListener
import com.mintegral.msdk.videocommon.download.NetStateOnReceive
import com.ym.admodule.R
import com.ym.admodule.config.ZXADCallback
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A single shared object: the feed caches, the rewarded-video queues, mListener and isShow are
 * shared by every caller. The lint suppression covers the anonymous Handler subclass used for
 * polling in loadRewardVideoAd.
 */
@SuppressLint("HandlerLeak")
object HLAdUtils {
    private var TAG = "HLAdUtils"

    /**
     * Set only by playCacheRewardAd. The listeners attached in loadCacheRewardAd read this field
     * when each event fires, not when the listener is created, so events from a cached video go to
     * whoever called playCacheRewardAd most recently.
     */
    private var mListener: ZXADVideoListener? = null

    //汇量激励 缓存
    private val mRewardCacheMap = HashMap<String, ConcurrentLinkedQueue<MTGRewardVideoHandler>>()//存放奖励类视频缓存的容器

    //汇量信息流 缓存
    private val mFeedCacheCampaign = ArrayList<Campaign>()//存放大图样式的容器
    /**
     * Runs in step with mFeedCacheCampaign: the entries at the same index come from the same load
     * in loadFeedAd. loadFeedAd adds to and evicts from both lists together so the indexes keep
     * matching.
     */
    private val mFeedCacheNativeHandler = ArrayList<MtgNativeHandler>()//存放大图样式的容器

    /**
     * Sent as the "ad_num" property in loadFeedNativeAd and loadFeedAd. Both methods use only the
     * first campaign returned.
     */
    var AD_NUM = 1 //请求返回值
    /**
     * Set by onAdShow of the cached reward ad that plays, and cleared by playCacheRewardAd before
     * the next one plays; while it is set, onShowFail does not forward onError to mListener.
     */
    private var isShow = false

    /***
     *********** 信息流
     */

    //加载信息流 广告 并直接显示到容器
    fun loadFeedNativeAd(activity: Activity, newsEntity: NewsEntity, container: FrameLayout, callback: ZXADCallback) {
        // Captured by the listener below. It holds the first campaign of the latest successful
        // load, which is drawn straight into container and not cached.
        var mCampaign: Campaign? = null
        val properties =
            MtgNativeHandler.getNativeProperties(newsEntity.codeCategory, newsEntity.codeId)
        // properties is the map returned by the SDK. Adding ad_num to it before the
        // MtgNativeHandler is constructed is what makes the handler send it.
        properties.put("ad_num", AD_NUM)
        val mNativeHandle = MtgNativeHandler(properties, activity)
        mNativeHandle.setAdListener(object : NativeListener.NativeAdListener {
            override fun onAdLoaded(campaigns: List<Campaign>, template: Int) {
                LogUtils.d(TAG, "onAdLoaded")
                // An empty campaign list counts as a failure even though the SDK took the
                // onAdLoaded path.
                if (campaigns.isNotEmpty()) {
                    if (callback != null) {
                        callback.onAdSuccess()
                    }
                    // Only the first campaign is rendered; the others are logged and then dropped.
                    mCampaign = campaigns[0]
                    campaigns.forEach {
                        LogUtils.d(TAG, "onAdLoaded:" + it.appName)
                    }
                    if (mCampaign != null) {
                        AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                        initFeedAdView(activity, mCampaign!!, mNativeHandle, container)
                    }

                    // After every successful load, this asks the SDK to preload the same unit with
                    // template (2, 1).
                    preloadNative(newsEntity)//开始预加载
                } else {
                    if (callback != null) {
                        callback.onAdFail()
                    }
                    AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                }
            }

            // A load error is reported to AdEventUtils as a show failure here, while the
            // empty-list branch above reports a pull failure.
            override fun onAdLoadError(message: String) {
                LogUtils.d(TAG, "onAdLoadError$message")
                if (callback != null) {
                    callback.onAdFail()
                }
                AdEventUtils.onEventShowFail(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
            }

            override fun onAdClick(campaign: Campaign) {
                LogUtils.d(TAG, "onAdClick")
                AdEventUtils.onEventClick(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
            }

            override fun onAdFramesLoaded(list: List<Frame>) {

            }

            // The show event is recorded on the SDK's impression callback, not when initFeedAdView
            // attaches the view.
            override fun onLoggingImpression(adsourceType: Int) {
                LogUtils.d(TAG, "onLoggingImpression")
                AdEventUtils.onEventShow(newsEntity)
            }
        })
        mNativeHandle.load()
    }

    //加载信息流 广告
    fun loadFeedAd(activity: Activity, newsEntity: NewsEntity, callback: ZXADCallback) {
        // Unlike loadFeedNativeAd, this method renders nothing. A successful load only adds the
        // campaign and its handler to the feed caches, for showFeedAd to draw later.
        val nativeProperties =
            MtgNativeHandler.getNativeProperties(newsEntity.codeCategory, newsEntity.codeId)
        nativeProperties.put("ad_num", AD_NUM)
        val nativeHandle = MtgNativeHandler(nativeProperties, activity)
        // Template(2, 1) matches the template that preloadNative sends, so the load and the
        // preload ask for the same shape.
        nativeHandle.addTemplate(NativeListener.Template(2, 1))
        nativeHandle.setAdListener(object : NativeListener.NativeAdListener {
            override fun onAdLoaded(list: List<Campaign>, i: Int) {
                LogUtils.d(TAG, "onAdLoaded")
                var campaign: Campaign? = null
                if (list.isNotEmpty()) {
                    if (callback != null) {
                        callback.onAdSuccess()
                    }
                    AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                    campaign = list[0]
                    list.forEach {
                        LogUtils.d(TAG, "onAdLoaded:" + it.appName)
                    }
                    // This eviction keeps at most six entries in the cache. Example: at size 6,
                    // the oldest pair is released and removed, leaving 5, and the add below brings
                    // it back to 6. At size 5 nothing is removed and the add makes 6.
                    if (mFeedCacheCampaign.size > 5) {
                        val cacheCampaign = mFeedCacheCampaign[0]
                        val mtgNativeHandler = mFeedCacheNativeHandler[0]
                        if (mtgNativeHandler != null) {
                            mtgNativeHandler.release()
                            mFeedCacheNativeHandler.removeAt(0)
                            LogUtils.d(TAG, "汇量大图 NativeHandler 释放第一个缓存资源")
                        }
                        if (cacheCampaign != null) {
                            mFeedCacheCampaign.removeAt(0)
                            LogUtils.d(TAG, "汇量大图 Campaign 释放第一个缓存资源")
                        }
                    }
                    // The new pair goes at the end, and showFeedAd reads from the end, so the
                    // newest load is the one shown.
                    mFeedCacheNativeHandler.add(nativeHandle)
                    mFeedCacheCampaign.add(campaign)
                    LogUtils.d(TAG, "汇量大图 添加缓存 数量：" + mFeedCacheCampaign.size)

                    preloadNative(newsEntity)//开始预加载
                } else {
                    if (callback != null) {
                        callback.onAdFail()
                    }
                    AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                }
            }

            // On a load error the SDK message is also passed to AdEventUtils.onEvent with an empty
            // code.
            override fun onAdLoadError(s: String) {
                LogUtils.d(TAG, "onAdLoadError:$s")
                if (callback != null) {
                    callback.onAdFail()
                }
                AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                AdEventUtils.onEvent(newsEntity, "", s)
            }

            override fun onAdClick(campaign: Campaign) {
                LogUtils.d(TAG, "onAdClick")
                AdEventUtils.onEventClick(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
            }

            override fun onAdFramesLoaded(list: List<Frame>) {

            }

            override fun onLoggingImpression(adsourceType: Int) {
                LogUtils.d(TAG, "onLoggingImpression ")
                AdEventUtils.onEventShow(newsEntity)
            }
        })
        nativeHandle.load()
    }

    fun preloadNative(newsEntity: NewsEntity) {//预加载
        // Builds the preload request by hand with layout_type 0, the unit id, the placement id,
        // and the template JSON from MtgNativeHandler.getTemplateString, then hands it to the SDK.
        val sdk = MIntegralSDKFactory.getMIntegralSDK()
        val map = HashMap<String, Any>()
        map.put("layout_type", 0)
        map.put("unit_id", newsEntity.codeId)
        map.put(MIntegralConstans.PLACEMENT_ID, newsEntity.codeCategory)
        val receiveList = ArrayList<NativeListener.Template>()
        receiveList.add(NativeListener.Template(2, 1))
        val jsonString = MtgNativeHandler.getTemplateString(receiveList)
        map.put("native_info", jsonString)
        sdk.preload(map)
    }

    /**
     * Draws the newest cached feed ad without removing it from the cache, so repeated calls show
     * the same campaign until loadFeedAd adds a newer one.
     */
    fun showFeedAd(activity: Activity, newsEntity: NewsEntity, container: FrameLayout) {
        LogUtils.d(TAG, "run 汇量 信息流 showFeedAd")
        if (newsEntity.codeId == null) {
            return
        }

        // The container is cleared before the cache is checked. With an empty cache the method
        // returns and leaves the container empty. A null codeId returns earlier and leaves the
        // container untouched.
        container?.apply {
            if (childCount > 0)
                removeAllViews()
        }

        //显示缓存 大图资源
        if (mFeedCacheCampaign.isEmpty() || mFeedCacheCampaign.size <= 0 || mFeedCacheNativeHandler.isEmpty() || mFeedCacheNativeHandler.size <= 0)
            return
        // Reads the last index of each list. This depends on loadFeedAd having kept the two lists
        // the same length.
        val campaign = mFeedCacheCampaign[mFeedCacheCampaign.size - 1]
        val nativeHandler = mFeedCacheNativeHandler[mFeedCacheNativeHandler.size - 1]
        if (campaign != null && nativeHandler != null) {
            initFeedAdView(activity, campaign, nativeHandler, container)
        }
    }

    //初始化 信息流 大图 view
    fun initFeedAdView(
        activity: Activity,
        campaign: Campaign,
        nativeHandle: MtgNativeHandler,
        container: FrameLayout
    ) {
        // Inflated with a null parent, then added to container at the end of this method,
        // replacing whatever the container held.
        val contentView =
            LayoutInflater.from(activity).inflate(R.layout.mintegral_native_feeds_image, null)
        val image_icon = contentView.findViewById<View>(R.id.mintegral_feeds_icon) as ImageView
        val image_content = contentView.findViewById<View>(R.id.mintegral_feeds_image) as ImageView
        val tv_title = contentView.findViewById<View>(R.id.mintegral_feeds_app_name) as TextView
        val tv_desc = contentView.findViewById<View>(R.id.mintegral_feeds_app_desc) as TextView
        val ll_root = contentView.findViewById<View>(R.id.mintegral_feeds_ll_root) as LinearLayout
        //采用glide 对图片进行加载到ImageView中&采用源生的方法进行加载注册
        if (!TextUtils.isEmpty(campaign.iconUrl)) {
            Glide.with(activity).load(campaign.iconUrl).into(image_icon)
        }
        //大图
        if (!TextUtils.isEmpty(campaign.imageUrl)) {
            Glide.with(activity).load(campaign.imageUrl).into(image_content)
        }
        // The concatenation turns a null appName or appDesc into the text "null", not an empty
        // string.
        tv_title.text = "" + campaign.appName
        tv_desc.text = "" + campaign.appDesc
        val starBar = campaign.rating
        //注册View
        nativeHandle.registerView(ll_root, campaign)
        container?.removeAllViews()
        // registerView has already bound ll_root to the campaign on this handler, so the SDK
        // reports clicks and impressions through the listener that was set on nativeHandle when it
        // was loaded.
        container?.addView(contentView)
        if (container != null)
            container?.visibility = View.VISIBLE

        LogUtils.d(TAG, "run 汇量 信息流 显示")
    }

    /***
     *********** 激励
     */

    //汇量激励 视频 简单激励
    fun loadRewardVideoAd(
        activity: Activity,
        newsEntity: NewsEntity,
        mListener: ZXADVideoListener,
        callback: ZXADCallback
    ) {
        try {
            // Set by onVideoLoadSuccess, and read by the polling handler below to know when the
            // video has finished loading.
            var isAdReady = false
            // Set once the load has reported its failure, so the polling below stops.
            var loadFailed = false
            // The start time used by the 5000 ms check in the polling handler.
            val time = System.currentTimeMillis()

            //注册网络状态监听的广播
            val netState = NetStateOnReceive()
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            // A new connectivity receiver is registered on the activity for every call to this
            // method.
            activity.registerReceiver(netState, filter)
            var mVideoHandler = MIntegralSDKManager.getInstance().createRewardVideoHandler(
                activity,
                newsEntity.codeCategory,
                newsEntity.codeId
            )

            // The parameter mListener shadows the field of the same name, so every event of this
            // load goes to the caller's listener, whatever playCacheRewardAd has set.
            mVideoHandler?.setRewardVideoListener(object : RewardVideoListener {
                override fun onLoadSuccess(placementId: String, unitId: String) {
                    LogUtils.d(TAG, "onLoadSuccess: ")
                    if (callback != null) {
                        callback.onAdSuccess()
                    }
                }

                override fun onVideoLoadSuccess(placementId: String, unitId: String) {
                    LogUtils.d(TAG, "onVideoLoadSuccess: ")
                    // This only marks the video as loaded. The show itself happens in the polling
                    // handler, not here.
                    isAdReady = true
                    AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onVideoLoadFail(errorMsg: String) {
                    LogUtils.d(TAG, "onVideoLoadFail errorMsg: $errorMsg")
                    // Stops the polling handler on its next message, so it does not keep
                    // re-posting after the load has failed.
                    loadFailed = true
                    if (callback != null) {
                        callback.onAdFail()
                    }
                    if (mListener != null) {
                        mListener.onError(errorMsg)
                    }
                    AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                    AdEventUtils.onEvent(newsEntity, "", errorMsg)
                }

                override fun onAdShow() {
                    LogUtils.d(TAG, "onAdShow")
                    if (mListener != null) {
                        mListener.onAdShow()
                    }
                    AdEventUtils.onEventShow(newsEntity)
                }

                override fun onShowFail(errorMsg: String) {
                    LogUtils.d(TAG, "onShowFail: $errorMsg")
                    if (callback != null) {
                        callback.onAdFail()
                    }
                    AdEventUtils.onEventShowFail(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onVideoAdClicked(placementId: String, unitId: String) {
                    LogUtils.d(TAG, "onVideoAdClicked : ")
                    if (mListener != null) {
                        mListener.onAdVideoBarClick()
                    }
                    AdEventUtils.onEventClick(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onVideoComplete(placementId: String, unitId: String) {
                    LogUtils.d(TAG, "onVideoComplete : ")
                    if (mListener != null) {
                        mListener.onSuccess()
                    }
                    AdEventUtils.onEventComplete(newsEntity, AdEventUtils.AD_MODEL_REWARD)

                }

                override fun onEndcardShow(placementId: String, unitId: String) {
                    LogUtils.d(TAG, "onEndcardShow : ")
                }

                override fun onAdClose(b: Boolean, s: String, v: Float) {
                    LogUtils.d(TAG, "onAdClose rewardinfo : ")
                    if (mListener != null) {
                        mListener.onAdClose()
                    }
                }
            })
            mVideoHandler?.setRewardPlus(true)
            mVideoHandler?.load()

            // If the handler is already ready right after load(), the video is shown at once and
            // no polling starts.
            if (mVideoHandler?.isReady != null && mVideoHandler.isReady == true) {
                mVideoHandler?.show("1")
            } else {
                //轮询等待视频加载完成后播放
                val handler = object : Handler() {
                    // Runs on the thread that created the Handler, which is the thread that called
                    // this method, with its Looper.
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        // A load failure ends polling: the handler returns without re-posting.
                        if (loadFailed) return
                        // Until onVideoLoadSuccess fires, the else branch re-posts every 20 ms.
                        // Example: a video that loads after about 300 ms is checked here about 15
                        // times before this branch runs.
                        if (isAdReady) {
                            // Compares against the start time taken before registering the
                            // receiver. Past 5000 ms, any pending messages are removed.
                            if (System.currentTimeMillis() - time > 5000) {
                                this.removeCallbacksAndMessages(null)
                            }
                            if (mVideoHandler?.isReady != null && mVideoHandler?.isReady == true) {
                                mVideoHandler?.show("1")
                                this.removeCallbacksAndMessages(null)
                            }
                        } else {
                            // Re-posting a single message keeps exactly one poll pending at a
                            // time.
                            sendEmptyMessageDelayed(1, 20)
                        }
                    }
                }
                // Starts the polling, 20 ms after the load request.
                handler.sendEmptyMessageDelayed(1, 20)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //汇量激励 视频 预加载激励
    fun loadCacheRewardAd(activity: Activity, newsEntity: NewsEntity, callback: ZXADCallback) {
        // Loads a video only to cache it. Nothing is shown here. Playback goes through
        // playCacheRewardAd, which takes handlers from the queue that this method fills.
        try {
            //注册网络状态监听的广播
            val netState = NetStateOnReceive()
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            activity.registerReceiver(netState, filter)

            // Each call creates a separate handler, so several calls for the same codeId can queue
            // several videos.
            var mVideoHandler = MIntegralSDKManager.getInstance().createRewardVideoHandler(
                activity,
                newsEntity.codeCategory,
                newsEntity.codeId
            )

            mVideoHandler?.setRewardVideoListener(object : RewardVideoListener {
                override fun onLoadSuccess(placementId: String, unitId: String) {
                    LogUtils.d(TAG, "LOAD onLoadSuccess: ")
                    if (callback != null) {
                        callback.onAdSuccess()
                    }
                }

                override fun onVideoLoadSuccess(placementId: String, unitId: String) {
                    LogUtils.d(TAG, "LOAD onVideoLoadSuccess: ")

                    // Queues this handler under the entity's codeId as soon as its video has
                    // loaded. Handlers whose load fails are never queued.
                    setRewardVideo(newsEntity.codeId, mVideoHandler)
                    AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_REWARD)

                }

                override fun onVideoLoadFail(errorMsg: String) {
                    LogUtils.d(TAG, "LOAD onVideoLoadFail errorMsg: $errorMsg")
                    if (callback != null) {
                        callback.onAdFail()
                    }
                    // mListener here is the field, so a load failure is reported to the listener
                    // of the last playCacheRewardAd call, or to nobody if none has happened yet.
                    if (mListener != null) {
                        mListener!!.onError(errorMsg)
                    }
                    AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                    AdEventUtils.onEvent(newsEntity, "", errorMsg)
                }

                override fun onAdShow() {
                    // isShow is set here and checked by onShowFail below.
                    isShow = true
                    LogUtils.d(TAG, "onAdShow")
                    if (mListener != null) {
                        mListener!!.onAdShow()
                    }
                    AdEventUtils.onEventShow(newsEntity)
                }

                override fun onShowFail(errorMsg: String) {
                    LogUtils.d(TAG, "LOAD onShowFail errorMsg: $errorMsg")
                    if (callback != null) {
                        callback.onAdFail()
                    }
                    if (isShow == false) {
                        if (mListener != null) {
                            mListener!!.onError(errorMsg)
                        }
                        isShow = false
                    }
                    AdEventUtils.onEventShowFail(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onVideoAdClicked(placementId: String, unitId: String) {
                    LogUtils.d(TAG, "onVideoAdClicked : ")
                    if (mListener != null) {
                        mListener!!.onAdVideoBarClick()
                    }
                    AdEventUtils.onEventClick(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onVideoComplete(placementId: String, unitId: String) {
                    LogUtils.d(TAG, "onVideoComplete : ")
                    if (mListener != null) {
                        mListener!!.onSuccess()
                    }
                    AdEventUtils.onEventComplete(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onEndcardShow(placementId: String, unitId: String) {
                    LogUtils.d(TAG, "onEndcardShow : ")
                }

                override fun onAdClose(b: Boolean, s: String, v: Float) {
                    LogUtils.d(TAG, "onAdClose isCompleteView : $b")
                    if (mListener != null) {
                        mListener!!.onAdClose()
                    }
                }
            })

            //加载广告
            activity.runOnUiThread {
                // Posted to the UI thread, so the load may start after this method returns.
                // setRewardPlus is called after load() here, while loadRewardVideoAd calls it
                // before.
                mVideoHandler?.load()
                mVideoHandler?.setRewardPlus(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //播放缓存的广告
    fun playCacheRewardAd(
        newsEntity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback
    ) {
        // Must be set before show(): the cached handler's listener reads mListener when its events
        // fire, and isShow is reset for the new playback.
        mListener = listener
        isShow = false
        // getRewardVideo removes the handler from the queue, so a handler that is taken but not
        // ready is dropped instead of returned to the cache.
        val mVideoHandler = getRewardVideo(newsEntity.codeId)
        // Reports onAdFail in two cases: when no handler is queued for the codeId, and when the
        // handler taken is not ready.
        mVideoHandler?.apply {
            if (this?.isReady == true)
                show("1")
            else
                callback.onAdFail()
        } ?: callback.onAdFail()
    }

    /**
     * Appends a loaded handler to the FIFO queue for codeId, creating the queue the first time
     * that codeId is seen.
     */
    fun setRewardVideo(codeId: String?, mVideoHandler: MTGRewardVideoHandler?) {
        // With a null codeId the handler is not cached at all.
        codeId ?: return
        val queue = mRewardCacheMap[codeId]
        if (queue != null) {
            queue.offer(mVideoHandler)
            mRewardCacheMap[codeId] = queue
        } else {
            val queue = ConcurrentLinkedQueue<MTGRewardVideoHandler>()
            queue.offer(mVideoHandler)
            mRewardCacheMap[codeId] = queue
        }
        LogUtils.d(TAG, "汇量" + codeId + " 缓存数量" + mRewardCacheMap[codeId]?.size)
        LogUtils.d(TAG, "汇量" + codeId + " 缓存总数量" + mRewardCacheMap.size)
    }

    /***
     * 播放汇量预加载资源视频
     * 通过codeID 取视频资源
     */
    private fun getRewardVideo(codeId: String): MTGRewardVideoHandler? {
        // Removes and returns the oldest queued handler for codeId, or null when the codeId has no
        // queue or its queue is empty.
        if (mRewardCacheMap[codeId] != null) {
            val queue = mRewardCacheMap[codeId]
            if (queue != null && queue.size > 0) {
                val mVideoHandler = queue.poll()
                LogUtils.d(TAG, "播放 汇量" + codeId)
                return mVideoHandler
            } else {
                LogUtils.d(TAG, "播放 汇量失败" + codeId)
                return null
            }
        } else {
            return null
        }
    }

    /**
     * 清楚视频缓存队列
     */
    fun cleanRewardCache() {
        // Empties every codeId queue at once. Until loadCacheRewardAd fills them again,
        // playCacheRewardAd reports onAdFail.
        mRewardCacheMap.clear()
    }

    //为缓存的激励视频设置播放监听
    private fun setRewardVideoListener(
        newsEntity: NewsEntity,
        mVideoHandler: MTGRewardVideoHandler?,
        mListener: ZXADVideoListener?
    ) {
        // Unlike the listener in loadCacheRewardAd, this one takes its listener as a parameter and
        // has no isShow guard, so every show failure is forwarded to mListener.onError.
        mVideoHandler?.setRewardVideoListener(object : RewardVideoListener {
            override fun onLoadSuccess(placementId: String, unitId: String) {
                LogUtils.d(TAG, "PLAY onLoadSuccess: ")
            }

            override fun onVideoLoadSuccess(placementId: String, unitId: String) {
                LogUtils.d(TAG, "PLAY onVideoLoadSuccess: ")
                AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_REWARD)
            }

            override fun onVideoLoadFail(errorMsg: String) {
                LogUtils.d(TAG, "PLAY onVideoLoadFail errorMsg: $errorMsg")
                if (mListener != null) {
                    mListener.onError(errorMsg)
                }
                AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_REWARD)
                AdEventUtils.onEvent(newsEntity, "", errorMsg)
            }

            override fun onAdShow() {
                LogUtils.d(TAG, "PLAY onAdShow")
                if (mListener != null) {
                    mListener.onAdShow()
                }
                AdEventUtils.onEventShow(newsEntity)
            }

            override fun onShowFail(errorMsg: String) {
                LogUtils.d(TAG, "PLAY onShowFail: $errorMsg")
                if (mListener != null) {
                    mListener.onError(errorMsg)
                }
                AdEventUtils.onEventShowFail(newsEntity, AdEventUtils.AD_MODEL_REWARD)
            }

            override fun onVideoAdClicked(placementId: String, unitId: String) {
                LogUtils.d(TAG, "PLAY onVideoAdClicked : ")
                if (mListener != null) {
                    mListener.onAdVideoBarClick()
                }
            }

            override fun onVideoComplete(placementId: String, unitId: String) {
                LogUtils.d(TAG, "PLAY onVideoComplete : ")
                if (mListener != null) {
                    mListener.onSuccess()
                }
            }

            override fun onEndcardShow(placementId: String, unitId: String) {
                LogUtils.d(TAG, "PLAY onEndcardShow : ")
            }

            override fun onAdClose(b: Boolean, s: String, v: Float) {
                LogUtils.d(TAG, "PLAY onAdClose isCompleteView : $b")
                if (mListener != null) {
                    mListener.onAdClose()
                }
            }
        })
    }

    /**************************/

    fun loadSplashAd(
        newsEntity: NewsEntity,
        activity: Activity,
        container: ViewGroup,
        skipview: TextView?,
        listener: ZXADSplashListener,
        callback: ZXADCallback
    ) {
        // Loads and shows a splash ad in container. The listener's onAdSkip is called on a show
        // failure, when the countdown reaches zero, and when the skip view is clicked. A load
        // failure calls only callback.onAdFail and reveals the skip view.
        val splashHandler = MTGSplashHandler(
            activity, newsEntity.codeCategory, newsEntity.codeId
        )
        // Passes 30 to the SDK as the splash load timeout.
        splashHandler.setLoadTimeOut(30)
        RelativeLayout.LayoutParams(320, 150).addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        splashHandler.setSplashLoadListener(object : MTGSplashLoadListener {
            override fun onLoadSuccessed(i: Int) {
                LogUtils.d(TAG, "onLoadSuccessed$i")
                if (callback != null) {
                    callback.onAdSuccess()
                }
                // The skip view becomes visible on load success, load failure and show success, so
                // it is shown whichever way the load ends.
                if (skipview != null)
                    skipview?.visibility = View.VISIBLE
                AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
            }

            override fun onLoadFailed(s: String, i: Int) {
                LogUtils.d(TAG, "onLoadFailed$s$i")
                if (callback != null) {
                    callback.onAdFail()
                }
                if (skipview != null)
                    skipview?.visibility = View.VISIBLE
                AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
                AdEventUtils.onEvent(newsEntity, i, s)
            }
        })
        splashHandler.setSplashShowListener(object : MTGSplashShowListener {
            override fun onShowSuccessed() {
                LogUtils.d(TAG, "onShowSuccessed")
                if (skipview != null)
                    skipview?.visibility = View.VISIBLE
                AdEventUtils.onEventShow(newsEntity)
            }

            // A failed show is turned into onAdSkip, so the caller moves on the same way it would
            // after a skip.
            override fun onShowFailed(s: String) {
                LogUtils.d(TAG, "onShowFailed$s")
                if (listener != null) {
                    listener?.onAdSkip()
                }
                AdEventUtils.onEventShowFail(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
            }

            override fun onAdClicked() {
                LogUtils.d(TAG, "onAdClicked")
                AdEventUtils.onEventClick(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
            }

            override fun onDismiss(i: Int) {
                LogUtils.d(TAG, "onDismiss$i")
            }

            override fun onAdTick(millisUntilFinished: Long) {
                LogUtils.d(TAG, "onAdTick$millisUntilFinished")
                if (skipview != null)
                    skipview?.apply {
                        // Integer division truncates the countdown. Example: 4500 ms shows as 4,
                        // and 999 ms shows as 0.
                        text = "跳过 ：" + millisUntilFinished / 1000
                    }
                // Only an exact 0 calls onAdSkip. A final tick above zero does not.
                if (millisUntilFinished == 0L) {
                    listener?.onAdSkip()
                }
            }
        })
        // One call does both the load and the show into container. The listeners above must be set
        // before this call.
        splashHandler.loadAndShow(container)
        // The click listener is attached after loadAndShow is called, and on every call, so a
        // click calls onAdSkip whatever the ad's state is.
        skipview?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                LogUtils.d(TAG, "skipview Click")
                listener.onAdSkip()
            }
        })
    }

}
