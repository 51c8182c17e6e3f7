/*
 * Loads and shows ads from the Ks ad SDK in reward video, native feed and splash formats. Each
 * load, show, click and failure is reported through AdEventUtils and the caller's ZXADCallback.
 * Reward videos take one of two paths: loadCacheRewardAd queues ads per code id for a later
 * playCacheRewardAd, while loadRewardVideoAd loads and then shows through a polling Handler that
 * watches the shared mRewardVideoAd field. Feed ads are either rendered as soon as they arrive or
 * kept in a list for showFeedAd; both routes end in showAd, which picks a layout by material type
 * and wires it up in bindCommonData. The companion fields entity and mNativeAdContainer are shared
 * by every call, so rendering and event reporting use whatever the most recent call stored.
 */
package com.ym.admodule.ks

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsAppDownloadListener
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.ym.admodule.R
import com.ym.admodule.config.ZXADCallback
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.base.BaseActivity
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Has no instance members; every entry point lives in the companion object and is called on the
 * class itself.
 */
class KSADUtils {

    companion object {
        private val TAG = "KSADUtils"
        /**
         * Holds the first ad of the latest loadRewardVideoAd result. Each such call resets it to
         * null, and that call's polling handler reads it.
         */
        var mRewardVideoAd: KsRewardVideoAd? = null
        /**
         * The container that showAd clears and fills. The four-argument loadFeedNativeAd sets it,
         * and so does showFeedAd, but only when its cache is not empty.
         */
        private var mNativeAdContainer: FrameLayout? = null
        /**
         * The NewsEntity most recently given to playCacheRewardAd, loadFeedNativeAd or showFeedAd.
         * Click and show listeners read it when the event fires, not when they are bound, so a
         * later call changes which entity an earlier ad reports against.
         */
        var entity: NewsEntity? = null
        private var mActivity: Activity? = null


        /**
         *  提前缓存激励广告
         */
        private val mKsAdCacheMap: HashMap<String, ConcurrentLinkedQueue<KsRewardVideoAd>?> = HashMap()

        /**
         * Loads one reward video and, on success, appends the first ad to the queue for
         * entity.codeId so playCacheRewardAd can take it later. callback.onAdSuccess runs before
         * setRewardVideo, so at that moment the ad is not yet in the queue.
         */
        fun loadCacheRewardAd(
            activity: Activity,
            entity: NewsEntity,
            callback: ZXADCallback
        ) {
            // Throws NullPointerException on a null codeId; an empty or non-numeric one becomes
            // position id 0, which the SDK fails through onError.
            val codeId = Objects.requireNonNull(entity.codeId)
            val scene: KsScene = KsScene.Builder(codeId.toLongOrNull() ?: 0L).build()
            // The load request is posted to the activity's UI thread, and this method returns
            // before the load completes.
            activity.runOnUiThread {
                KsAdSDK.getLoadManager().loadRewardVideoAd(
                    scene,
                    object : KsLoadManager.RewardVideoAdListener {
                        // Reports a pull failure plus the raw SDK code and message, then logs the
                        // platform alongside them.
                        override fun onError(code: Int, msg: String) {
                            callback.onAdFail()
                            AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                            AdEventUtils.onEvent(entity, code, msg)
                            LogUtils.d(TAG, "${entity.adPlatform},errorMsg:${msg},errorCode:${code}")
                        }

                        // A null or empty list goes straight to onAdFail without a pull-fail
                        // event. When the list has several ads, only list[0] is cached and the
                        // rest are dropped.
                        override fun onRewardVideoAdLoad(list: List<KsRewardVideoAd>?) {
                            list?.let {
                                if (list.size > 0) {
                                    callback.onAdSuccess()
                                    setRewardVideo(entity.codeId, list[0])
                                    AdEventUtils.onEventPullSuccess(
                                        entity,
                                        AdEventUtils.AD_MODEL_REWARD
                                    )
                                    return
                                }
                            }
                            callback.onAdFail()
                        }
                    }
                )
            }
        }

        /**
         * Takes the oldest cached ad for the code id and shows it, or reports onAdFail at once
         * when none is cached or the ad is no longer enabled. Success is reported through callback
         * only when playback starts, not when the ad is taken from the cache.
         */
        fun playCacheRewardAd(
            activity: Activity,
            newsEntity: NewsEntity,
            listener: ZXADVideoListener,
            callback: ZXADCallback
        ) {
            // Stored in the shared field before the listener is bound, because the listener
            // methods below read that field when they fire.
            entity = newsEntity
            val codeId = newsEntity.codeId
            // A null codeId throws here, before any callback is called.
            val rewardVideoAD = getRewardVideo(codeId!!)
            // getRewardVideo has already removed the ad, so a disabled ad is discarded rather than
            // put back. With queue [A, B] and A disabled, this call fails and B stays queued for
            // the next call.
            if (rewardVideoAD == null || !rewardVideoAD.isAdEnable()) {
                callback.onAdFail()
                return
            }
            rewardVideoAD.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                override fun onAdClicked() {
                    listener.onAdVideoBarClick()
                    entity?.apply {
                        AdEventUtils.onEventClick(entity!!, AdEventUtils.AD_MODEL_REWARD)
                    }
                }

                override fun onPageDismiss() {
                    listener.onAdClose()
                }

                override fun onVideoPlayError(code: Int, extra: Int) {
                    entity?.apply {
                        AdEventUtils.onEventShowFail(entity!!, AdEventUtils.AD_MODEL_REWARD)
                    }
                    // Joins both numbers into one string; code 3 with extra 7 gives "KS i:3i1:7".
                    listener.onError("KS i:" + code + "i1:" + extra)
                    callback.onAdFail()
                }

                // In this path the completion event is tied to the end of playback, while the
                // reward itself is signalled separately in onRewardVerify.
                override fun onVideoPlayEnd() {
                    AdEventUtils.onEventComplete(entity!!, AdEventUtils.AD_MODEL_REWARD)
                }

                override fun onVideoPlayStart() {
                    entity?.apply {
                        AdEventUtils.onEventShow(entity!!)
                    }
                    listener.onAdShow()
                    callback.onAdSuccess()
                }

                // listener.onSuccess fires only when the SDK confirms the reward, which is
                // independent of onVideoPlayEnd.
                override fun onRewardVerify() {
                    listener.onSuccess()
                }
            })
            // Shows on the given activity and passes no play configuration.
            rewardVideoAD.showRewardVideoAd(activity, null)
        }

        /**
         * Appends the ad to a FIFO queue keyed by code id, creating the queue when the key is
         * absent or maps to null. Both branches leave the key mapped to a non-null queue. Two
         * successful loads for "100" give a queue of two, served oldest first.
         */
        fun setRewardVideo(codeId: String, ksRewardAD: KsRewardVideoAd) {
            if (mKsAdCacheMap.get(codeId) != null) {
                var queue: ConcurrentLinkedQueue<KsRewardVideoAd>? = mKsAdCacheMap.get(codeId)
                if (queue == null) {
                    queue = ConcurrentLinkedQueue()
                }
                queue.offer(ksRewardAD)
                mKsAdCacheMap[codeId] = queue
            } else {
                val queue: ConcurrentLinkedQueue<KsRewardVideoAd> = ConcurrentLinkedQueue()
                queue.offer(ksRewardAD)
                mKsAdCacheMap[codeId] = queue
            }
        }

        /**
         *   从缓存中获得激励广告
         */
        private fun getRewardVideo(codeId: String): KsRewardVideoAd? {
            // Removes and returns the head of the code id's queue through poll, so each cached ad
            // is handed out once. Returns null when the key is missing or its queue is empty, and
            // logs both outcomes.
            if (mKsAdCacheMap.get(codeId) != null) {
                val queue = mKsAdCacheMap.get(codeId)
                if (queue != null && queue.size > 0) {
                    //  有缓存
                    LogUtils.d("MingZhong", "播放快手${codeId}")
                    return queue.poll()
                }
            }
            LogUtils.d("MingZhong", "播放快手失败${codeId}")
            return null
        }

        /**
         * 清理激励广告缓存
         */
        fun cleanRewardCache() {
            // Drops the queues of every code id. Ads already taken out and shown are not affected,
            // and the feed ad list is left as it is.
            mKsAdCacheMap.clear()
        }

        /**
         * Stores the container, entity and activity in the shared fields before loading, then
         * renders the first returned ad directly into mNativeAdContainer. If another call replaces
         * that field before this load returns, the ad lands in the newer container. On error the
         * container is hidden.
         */
        fun loadFeedNativeAd(
            activity: Activity?,
            newsEntity: NewsEntity,
            container: FrameLayout,
            zxadCallback: ZXADCallback
        ) {
            mNativeAdContainer = container
            entity = newsEntity
            mActivity = activity
            // adNum(1) on the builder and setAdNum(1) afterward both request a single ad.
            val scene: KsScene = KsScene.Builder(newsEntity.codeId.toLongOrNull() ?: 0L)
                .adNum(1)
                .build()
            scene.setAdNum(1)
            KsAdSDK.getLoadManager().loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
                override fun onError(errorCode: Int, errorMsg: String) {
                    AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                    AdEventUtils.onEvent(newsEntity, errorCode, errorMsg)
                    container.visibility = View.GONE
                    zxadCallback.onAdFail()
                }

                // Only adList[0] is rendered, and onAdSuccess is called before showAd adds its
                // view.
                override fun onNativeAdLoad(adList: List<KsNativeAd>?) {
                    if (adList != null && adList.isNotEmpty()) {
                        AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                        zxadCallback.onAdSuccess()
                        //获取adList.get(0) 第一个广告
                        showAd(adList.get(0))
                    }
                }
            })
        }

        /**
         * Preloads one feed ad without touching any container or the shared entity, and appends
         * the first returned ad to mKsFeedAdCacheMap for showFeedAd. On error only the pull
         * failure and the callback are reported.
         */
        fun loadFeedNativeAd(
            newsEntity: NewsEntity,
            zxadCallback: ZXADCallback
        ) {
            val scene: KsScene = KsScene.Builder(newsEntity.codeId.toLongOrNull() ?: 0L)
                .adNum(1)
                .build()
            scene.adNum = 1
            KsAdSDK.getLoadManager().loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
                override fun onError(errorCode: Int, errorMsg: String) {
                    AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                    AdEventUtils.onEvent(newsEntity, errorCode, errorMsg)
                    zxadCallback.onAdFail()
                }

                override fun onNativeAdLoad(adList: List<KsNativeAd>?) {
                    if (adList != null && adList.isNotEmpty()) {
                        AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_BIGIMG)
                        zxadCallback.onAdSuccess()
                        //获取adList.get(0) 第一个广告
                        mKsFeedAdCacheMap.add(adList.get(0))
                    }
                }
            })
        }

        /**
         * 缓存ks
         */
        private val mKsFeedAdCacheMap = ArrayList<KsNativeAd>()

        /**
         * 播放缓存快手
         */
        fun showFeedAd(activity: Activity?, newsEntity: NewsEntity?, container: FrameLayout?) {
            // Renders the most recently cached feed ad into the given container. The ad stays in
            // the list, so repeated calls show the same ad again; after caching A and then B,
            // every call shows B. When the list is empty, no field or view is changed.
            LogUtils.d(TAG, "run 快手 信息流 showFeedAd")
            if (mKsFeedAdCacheMap.isNotEmpty()) {
                mNativeAdContainer = container
                entity = newsEntity
                mActivity = activity
                // The last index is the newest entry, because the preload path appends with add.
                showAd(mKsFeedAdCacheMap[mKsFeedAdCacheMap.size - 1])
            }
        }

        /**
         * Loads a splash ad, makes the container visible, wraps the ad in a Fragment and replaces
         * the container's content with it. The activity must be a BaseActivity because of the cast
         * in the transaction, and the container needs an id for replace. On error the container is
         * hidden.
         */
        fun loadSplashAd(
            newsEntity: NewsEntity,
            activity: Activity,
            container: ViewGroup,
            zxadListener: ZXADSplashListener,
            zxadCallback: ZXADCallback
        ) {
            val scene: KsScene = KsScene.Builder(newsEntity.codeId.toLongOrNull() ?: 0L).build()
            KsAdSDK.getLoadManager().loadSplashScreenAd(
                scene,
                object : KsLoadManager.SplashScreenAdListener {
                    override fun onError(errorCode: Int, errorMsg: String) {
                        //容错处理
                        AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
                        AdEventUtils.onEvent(newsEntity, errorCode, errorMsg)
                        container.visibility = View.GONE
                        zxadCallback.onAdFail()
                    }

                    override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                        AdEventUtils.onEventPullSuccess(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
                        zxadCallback.onAdSuccess()
                        container.visibility = View.VISIBLE
                        var splashFragment: Fragment? = null
                        // If the SDK passes a null ad, splashFragment stays null, and the !! in
                        // the transaction below throws unless the activity is finishing.
                        ksSplashScreenAd?.let {
                            splashFragment =
                                ksSplashScreenAd.getFragment(object :
                                    KsSplashScreenAd.SplashScreenAdInteractionListener {
                                    /**
                                     * 若存在广告内容，广告展示时会被调用
                                     */
                                    override fun onAdShowStart() {
                                        zxadListener?.onAdShow()
                                        AdEventUtils.onEventShow(newsEntity)

                                    }

                                    /**
                                     * 若存在广告内容，广告点击时会被调用
                                     */
                                    override fun onAdClicked() {
                                        AdEventUtils.onEventClick(
                                            newsEntity,
                                            AdEventUtils.AD_MODEL_BIGIMG
                                        )

                                    }

                                    /**
                                     * 广告展示出错时会被调用
                                     */
                                    override fun onAdShowError(code: Int, extra: String?) {
                                        AdEventUtils.onEventShowFail(
                                            newsEntity,
                                            AdEventUtils.AD_MODEL_BIGIMG
                                        )
                                        // onAdSuccess has already been reported at load time, so
                                        // on this path the callback receives both onAdSuccess and
                                        // onAdFail.
                                        zxadCallback.onAdFail()
                                    }

                                    // Both a skip and a natural end of the splash are reported as
                                    // onAdSkip, so the listener cannot tell the two apart.
                                    override fun onSkippedAd() {
                                        zxadListener?.onAdSkip()
                                    }

                                    override fun onAdShowEnd() {
                                        zxadListener?.onAdSkip()
                                    }
                                })

                        }
                        //将开屏广告放入布局中预留的容器
                        if (!activity.isFinishing) {
                            (activity as BaseActivity).supportFragmentManager.beginTransaction()
                                .replace(container.id, splashFragment!!).commitAllowingStateLoss()
                        }
                    }
                })
        }

        /**
         *  加载激励广告
         */
        fun loadRewardVideoAd(
            activity: Activity?,
            entity: NewsEntity,
            listener: ZXADVideoListener,
            callback: ZXADCallback
        ) {
            // Loads a reward video and shows it within the same call. The SDK listener stores the
            // ad in mRewardVideoAd, and a Handler polls that field every 20 ms, showing the ad
            // once it is enabled or giving up after 7 seconds. A null codeId throws here.
            // Handler() binds to the calling thread's Looper, so this method must be called on a
            // thread that has one.
            var scene: KsScene = KsScene.Builder(entity.codeId!!.toLongOrNull() ?: 0L).build()
            // An ad of an earlier call, shown or not, is not this call's ad.
            mRewardVideoAd = null
            // Set once the load has reported its failure, so the polling below stops quietly.
            var loadFailed = false
            KsAdSDK.getLoadManager().loadRewardVideoAd(
                scene,
                object : KsLoadManager.RewardVideoAdListener {

                    override fun onError(code: Int, msg: String) {
                        loadFailed = true
                        AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                        AdEventUtils.onEvent(entity, code, msg)
                        callback.onAdFail()
                    }

                    override fun onRewardVideoAdLoad(list: List<KsRewardVideoAd?>?) {
                        if (list != null && list.size > 0) {
                            AdEventUtils.onEventPullSuccess(entity, AdEventUtils.AD_MODEL_REWARD)
                            // Stored in the shared field that the polling handler below watches;
                            // listener.onSuccess is reported at reward time, not here.
                            mRewardVideoAd = list.get(0)
                            callback.onAdSuccess()
                        } else {
                            loadFailed = true
                            callback.onAdFail()
                        }
                    }
                })
            // Start time of the 7-second limit checked in handleMessage.
            val currentTimeMillis = System.currentTimeMillis()
            // 每 20ms 检查一次广告是否已加载，超过 7 秒视为失败
            object : Handler() {
                // Each message does one of four things: it stops silently if the load has failed,
                // reports a timeout, shows the ad, or schedules the next poll. For an ad stored at
                // about 300 ms, roughly fifteen polls pass and the next one shows it. For a load
                // error at 2 s, the next poll returns without rescheduling, so onAdFail is
                // reported only once, by onError.
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (loadFailed) return
                    // 7 * 1000 = 7000 ms. After this branch the handler stops polling, so an ad
                    // stored later is not shown by this call.
                    if (System.currentTimeMillis() - currentTimeMillis > 7 * 1000) {
                        entity?.let {
                            AdEventUtils.onEventPullFail(entity!!, AdEventUtils.AD_MODEL_REWARD)
                        }
                        callback.onAdFail()
                        removeCallbacksAndMessages(null)
                        return
                    }


                    // Reads the shared field, so another loadRewardVideoAd call that starts
                    // meanwhile and resets or replaces it changes what this handler sees.
                    if (mRewardVideoAd != null && mRewardVideoAd!!.isAdEnable) {
                        mRewardVideoAd!!.setRewardAdInteractionListener(object :
                            KsRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdClicked() {
                                listener.onAdVideoBarClick()
                                entity?.let {
                                    AdEventUtils.onEventClick(entity, AdEventUtils.AD_MODEL_REWARD)
                                }
                            }

                            override fun onPageDismiss() {
                                listener.onAdClose()
                            }

                            override fun onVideoPlayError(code: Int, extra: Int) {

                                AdEventUtils.onEventShowFail(
                                    entity,
                                    AdEventUtils.AD_MODEL_REWARD
                                )

                                callback.onAdFail()
                            }

                            override fun onVideoPlayEnd() {}
                            override fun onVideoPlayStart() {
                                listener.onAdShow()
                                AdEventUtils.onEventShow(entity)
                            }

                            // In this path completion is recorded at reward verification, and
                            // onVideoPlayEnd does nothing.
                            override fun onRewardVerify() {
                                listener.onSuccess()
                                AdEventUtils.onEventComplete(
                                    entity,
                                    AdEventUtils.AD_MODEL_REWARD
                                )
                            }
                        })
                        mRewardVideoAd!!.showRewardVideoAd(activity, null)
                        // Clears the pending poll so the ad is not bound and shown a second time.
                        removeCallbacksAndMessages(null)
                    } else {
                        // The ad is not stored or not yet enabled, so this queues the next check
                        // 20 ms later.
                        sendEmptyMessageDelayed(1, 20)
                        return
                    }
                }
            }.sendEmptyMessageDelayed(1, 20)
        }

        /**
         * Clears mNativeAdContainer and builds a view by material type: 1 is video, 2 is a single
         * image, 3 is an image group, and any other value gives the placeholder.
         * mNativeAdContainer must be set beforehand, or the !! throws.
         */
        private fun showAd(
            ksNativeAd: KsNativeAd
        ) {
            mNativeAdContainer!!.removeAllViews()
            val view: View = when (ksNativeAd.materialType) {
                // 单视频广告（大图广告）
                1 -> {
                    getVideoItemView(mNativeAdContainer!!, ksNativeAd)
                }
                // 单图片广告（小图广告）
                2 -> {
                    getSingleImageItemView(mNativeAdContainer!!, ksNativeAd)
                }
                // 组图广告（大图广告，包含2-3张图片）
                3 -> {
                    getGroupImageItemView(mNativeAdContainer!!, ksNativeAd)
                }
                0 -> getNormalItemView(mNativeAdContainer!!)
                else -> getNormalItemView(mNativeAdContainer!!)
            }
            // Each builder inflates with attachToRoot false, so its view has no parent yet, and
            // the check passes for every view built here.
            if (view.parent == null) {
                mNativeAdContainer!!.visibility = View.VISIBLE
                mNativeAdContainer!!.addView(view)
                LogUtils.d(TAG, "run 快手 信息流 显示")
            }
        }

        /**
         * Holds the text view of the placeholder layout.
         */
        private class NormalViewHolder(convertView: View) {
            var textView: TextView = convertView.findViewById(R.id.tv)
        }


        /**
         * Looks up the views shared by all three ad layouts, so each of those layouts must contain
         * every one of these ids.
         */
        private open class AdBaseViewHolder(convertView: View?) {
            var mAdDes: TextView
            var mAppContainer: ViewGroup
            var mAppIcon: ImageView
            var mAppName: TextView
            var mAppDesc: TextView
            var mAppDownloadBtn: TextView
            var mH5Container: ViewGroup
            var mH5Desc: TextView
            var mH5OpenBtn: TextView
            var mDislikeBtn: ImageView

            init {
                mAdDes = convertView!!.findViewById(R.id.ad_desc)
                mAppContainer = convertView.findViewById(R.id.ad_download_container)
                mAppIcon = convertView.findViewById(R.id.app_icon)
                mAppName = convertView.findViewById(R.id.app_title)
                mAppDesc = convertView.findViewById(R.id.app_desc)
                mAppDownloadBtn = convertView.findViewById(R.id.app_download_btn)
                mH5Container = convertView.findViewById(R.id.ad_h5_container)
                mH5Desc = convertView.findViewById(R.id.h5_desc)
                mH5OpenBtn = convertView.findViewById(R.id.h5_open_btn)
                mDislikeBtn = convertView.findViewById(R.id.ad_dislike)
            }
        }

        /**
         * Adds the frame that receives the SDK's video view.
         */
        private class AdVideoViewHolder(convertView: View?) :
            AdBaseViewHolder(convertView) {
            var mAdVideoContainer: FrameLayout

            init {
                mAdVideoContainer = convertView!!.findViewById(R.id.video_container)
            }
        }


        /**
         * Adds the single image slot filled from imageList[0].
         */
        private class AdSingleImageViewHolder(convertView: View?) :
            AdBaseViewHolder(convertView) {
            var mAdImage: ImageView

            init {
                mAdImage = convertView!!.findViewById(R.id.ad_image)
            }
        }

        /**
         * Adds three image slots filled by position from imageList.
         */
        private class AdGroupImageViewHolder(convertView: View?) :
            AdBaseViewHolder(convertView) {
            var mAdImageLeft: ImageView
            var mAdImageMid: ImageView
            var mAdImageRight: ImageView

            init {
                mAdImageLeft = convertView!!.findViewById(R.id.ad_image_left)
                mAdImageMid = convertView.findViewById(R.id.ad_image_mid)
                mAdImageRight = convertView.findViewById(R.id.ad_image_right)
            }
        }
        //=========================== Item View相关 ================================

        /**
         * 单视频大图样式
         */
        private fun getVideoItemView(viewGroup: ViewGroup, ksNativeAd: KsNativeAd): View {
            // Inflates the video layout and binds the shared texts and clicks. It then asks the
            // SDK for a video view with sound on and autoplay allowed on mobile data.
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.native_item_video, viewGroup, false)
            val viewHolder = AdVideoViewHolder(itemView)
            bindCommonData(itemView as ViewGroup, viewHolder, ksNativeAd)

            //播放状态监听
            ksNativeAd.setVideoPlayListener(object : KsNativeAd.VideoPlayListener {
                override fun onVideoPlayStart() {
                }

                override fun onVideoPlayError(code: Int, extra: Int) {
                }

                override fun onVideoPlayEnd() {
                }

                override fun onVideoPlayPause() {
                }

                override fun onVideoPlayResume() {
                }
            })
            val videoPlayConfig: KsAdVideoPlayConfig = KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true) //开启声音播放
                .dataFlowAutoStart(true) //允许非WiFi环境下自动播放
                .build()
            val videoView = ksNativeAd.getVideoView(viewGroup.context, videoPlayConfig)
            // When getVideoView returns null or a view that already has a parent, the video frame
            // is left unchanged.
            if (videoView != null && videoView.parent == null) {
                viewHolder.mAdVideoContainer.removeAllViews()
                viewHolder.mAdVideoContainer.addView(videoView)
            }
            return itemView
        }


        /**
         * 无广告样式
         */
        private fun getNormalItemView(viewGroup: ViewGroup): View {
            // Used for material type 0 and any unrecognised type, and shows fixed placeholder
            // text.
            val itemView = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.native_item_normal,
                viewGroup, false
            )
            val view = NormalViewHolder(itemView)
            view.textView.text = "没有广告"
            return itemView
        }

        /**
         * 组图
         */
        private fun getGroupImageItemView(
            viewGroup: ViewGroup,
            ksNativeAd: KsNativeAd
        ): View {
            // Loads each valid image into the left, middle or right slot by index. Images past the
            // third are ignored, and null or invalid ones leave their slot empty; for [A, invalid,
            // C], A goes left, the middle stays blank and C goes right.
            val itemView: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.native_item_group_image, viewGroup, false)
            val viewHolder = AdGroupImageViewHolder(itemView)
            bindCommonData(itemView as ViewGroup, viewHolder, ksNativeAd)

            val images = ksNativeAd.imageList
            if (images != null && images.isNotEmpty()) {
                for (i in images.indices) {
                    val image = ksNativeAd.imageList!!

                    val img = image[i]
                    if (img == null || !img.isValid) {
                        continue
                    }
                    if (i == 0) {
                        Glide.with(viewGroup.context).load(img.imageUrl)
                            .into(viewHolder.mAdImageLeft)
                    } else if (i == 1) {
                        Glide.with(viewGroup.context).load(img.imageUrl).into(viewHolder.mAdImageMid)
                    } else if (i == 2) {
                        Glide.with(viewGroup.context).load(img.imageUrl)
                            .into(viewHolder.mAdImageRight)
                    }
                }
            }
            return itemView
        }

        /**
         * 单图
         */
        private fun getSingleImageItemView(
            viewGroup: ViewGroup,
            ksNativeAd: KsNativeAd
        ): View {
            // Only imageList[0] is used. When that image is null or invalid, the image view stays
            // empty.
            val itemView: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.native_item_single_image, viewGroup, false)
            val viewHolder = AdSingleImageViewHolder(itemView)
            bindCommonData(itemView as ViewGroup, viewHolder, ksNativeAd)
            if (ksNativeAd.imageList != null && !ksNativeAd.imageList!!.isEmpty()) {
                val img = ksNativeAd.imageList!![0]
                if (img != null && img.isValid) {
                    Glide.with(viewGroup.context).load(img.imageUrl).into(viewHolder.mAdImage)
                }
            }
            return itemView
        }

        /**
         * 绑定广告数据与交互
         *
         * @param convertView ViewGroup
         * @param adBaseViewHolder AdBaseViewHolder
         * @param ad KsNativeAd
         */
        private fun bindCommonData(
            convertView: ViewGroup,
            adBaseViewHolder: AdBaseViewHolder, ad: KsNativeAd
        ) {
            // The root view, the download button and the H5 button are all registered as click
            // areas for the ad. The listener reads the shared entity with !! when an event fires,
            // so that field must be non-null by then.
            val clickViewList = ArrayList<View>()
            clickViewList.add(convertView)
            clickViewList.add(adBaseViewHolder.mAppDownloadBtn)
            clickViewList.add(adBaseViewHolder.mH5OpenBtn)
            //信息流广告
            ad.registerViewForInteraction(
                convertView, clickViewList,
                object : KsNativeAd.AdInteractionListener {
                    override fun onAdClicked(view: View, ksNativeAd: KsNativeAd) {
                        AdEventUtils.onEventClick(entity!!, AdEventUtils.AD_MODEL_BIGIMG)
                    }

                    override fun onAdShow(ksNativeAd: KsNativeAd) {
                        AdEventUtils.onEventShow(entity!!)
                    }
                })

            adBaseViewHolder.mAdDes.text = ad.adDescription
            val score = ad.appScore
            val tv_download_count = ad.appDownloadCountDes
            val interactionType = ad.interactionType //判断交互类型为H5 还是 下载


            // 2 shows the H5 block and 1 shows the download block. Any other value leaves both
            // containers at their layout defaults.
            when (interactionType) {
                // H5
                2 -> {

                    adBaseViewHolder.mH5Desc.text = ad.adDescription
                    adBaseViewHolder.mH5OpenBtn.text = ad.actionDescription
                    adBaseViewHolder.mAppContainer.visibility = View.GONE
                    adBaseViewHolder.mH5Container.visibility = View.VISIBLE
                }
                // 下载
                1 -> {
                    // An empty or null icon URL hides the icon view instead of loading an image.
                    if (TextUtils.isEmpty(ad.appIconUrl)) {
                        adBaseViewHolder.mAppIcon.visibility = View.GONE
                    } else {
                        adBaseViewHolder.mAppIcon.visibility = View.VISIBLE
                        // Loads with the application context, so this request follows the
                        // application's lifecycle rather than the activity's.
                        Glide.with(AppliContext.get()).load(ad.appIconUrl)
                            .into(adBaseViewHolder.mAppIcon)
                    }
                    adBaseViewHolder.mAppName.text = ad.appName
                    adBaseViewHolder.mAppDesc.text = ad.adDescription
                    adBaseViewHolder.mAppDownloadBtn.text = ad.actionDescription
                    bindDownloadListener(adBaseViewHolder, ad)
                    adBaseViewHolder.mAppContainer.visibility = View.VISIBLE
                    adBaseViewHolder.mH5Container.visibility = View.GONE
                }
            }

            adBaseViewHolder.mDislikeBtn.setOnClickListener {
            }
        }

        /**
         * 绑定下载监听
         *
         * @param ad KsNativeAd
         */
        private fun bindDownloadListener(adBaseViewHolder: AdBaseViewHolder, ad: KsNativeAd) {
            // Keeps the download button text in step with the SDK's download state. The idle and
            // failed states restore the ad's own action text, and finishing or installing switches
            // the button to an install or open prompt.
            val downloadListener: KsAppDownloadListener = object : KsAppDownloadListener {
                override fun onIdle() {
                    adBaseViewHolder.mAppDownloadBtn.text = ad.actionDescription
                }

                override fun onDownloadStarted() {

                }

                override fun onProgressUpdate(progress: Int) {
                    // A progress value of 42 shows as "42/100".
                    adBaseViewHolder.mAppDownloadBtn.text = String.format("%s/100", progress)
                }

                override fun onDownloadFinished() {
                    adBaseViewHolder.mAppDownloadBtn.text = "立即安装"
                }

                override fun onDownloadFailed() {
                    adBaseViewHolder.mAppDownloadBtn.text = ad.actionDescription
                }

                override fun onInstalled() {
                    adBaseViewHolder.mAppDownloadBtn.text = "立即打开"

                }
            }
            ad.setDownloadListener(downloadListener)
        }
    }
}
