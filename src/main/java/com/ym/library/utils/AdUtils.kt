/*
 * Plays reward and full-screen video ads through AdManager, logs an analytics event when certain
 * actions show, and reports finished views to the game API. Both play methods store the calling
 * activity in a shared field, and on show they post a delayed message to one shared handler that
 * preloads the next ad of the same kind. On close they clear every pending message, so a close
 * within two seconds cancels the preload. Feed ads get a size from the screen width, and the feed
 * cache is refilled 1.5 seconds later.
 */
package com.ym.library.utils

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.FrameLayout

import com.ym.admodule.config.AdManager
import com.ym.admodule.config.ZXADSizeConfig
import com.ym.admodule.listener.ZXADFullVideoListener
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.library.listener.IAdVideoListener
import com.ym.library.listener.IFullAdVideoListener
import com.ym.library.module.StatusEntity
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers
import com.ym.modulecommon.utils.PhoneUtils

object AdUtils {
    val TAG = "AdUtils"
    /**
     * Holds the last activity passed to playFullAd or playRewardAd; the handler reads it later, so
     * the object keeps the activity referenced after the call returns.
     */
    var activity: Activity? = null

    // what == 0 preloads the next reward video, what == 1 the next full-screen video
    var handler: Handler = object : Handler() {
        // The no-argument Handler is bound to the looper of the thread that first initializes
        // AdUtils, and messages run there.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val integer: Int? = msg?.what;
            // Only the reward branch checks activity for null before loading.
            if (integer != null && integer==0){
                if (activity != null){
                    AdManager.loadNextCacheRewardVideoAd(ADConfig.AD_REWARD_VIDIO, activity!!)
                }
            }else if (integer != null && integer==1){
                // Message 1 is posted only from playFullAd's onAdShow, after playFullAd has
                // already set activity.
                AdManager.loadNextCacheFullVideoAd(ADConfig.AD_FULL_VIDEO!!,activity!!)
            }
        }
    }

    /**
     * Stores the activity, then plays from the full-video slot; on show it may log an event and
     * schedules a preload, and on close it reports unless skipped, notifies the listener and
     * clears pending messages.
     */
    fun playFullAd(activity: Activity, actionName: String, listener: IFullAdVideoListener) {
        this.activity = activity
        // Without a cached ad the full-screen slot is loaded, the slot the preload uses too.
        AdManager.playFullVideoAd(ADConfig.AD_FULL_VIDEO!!, actionName, activity,
            object : ZXADFullVideoListener {
                override fun onAdVideoBarClick() {
                }

                override fun onAdShow() {
                    // Only these five action names log an event; any other name shows the ad with
                    // no event but still schedules the preload.
                    if (actionName.equals("reward_clearStool")) {
                        EventUtils.onEvent("reward_clearStool", "激励视频-清理便便")

                    }
                    if (actionName.equals("reward_addChicken")) {
                        EventUtils.onEvent("reward_addChicken", "激励视频-添加小鸡")

                    }
                    if (actionName.equals("reward_heal")) {
                        EventUtils.onEvent("reward_heal", "激励视频-治疗")
                    }
                    if (actionName.equals("reward_killMosquitoes")) {
                        EventUtils.onEvent("reward_killMosquitoes", "激励视频-拍蚊子")

                    }
                    if (actionName.equals("reward_chickenOut")) {
                        EventUtils.onEvent("reward_chickenOut", "激励视频-出栏")
                    }
                    // 2 * 1000 is 2000 ms, so the next full video starts loading two seconds after
                    // the ad shows, unless a close clears the message first.
                    handler?.sendEmptyMessageDelayed(1,2 * 1000)
                }

                override fun onAdClose(isSkippedVideo: Boolean) {
                    // A skipped video sends no report, but the listener is still told the ad
                    // closed.
                    if (!isSkippedVideo) {
                        // welfare_task reports with slot center_video_cd through the one-argument
                        // overload; every other action uses the overload with no slot.
                        if ("welfare_task".equals(actionName)) {
                            getVideoAcceleratorsReceive("center_video_cd")

                        } else {
                            getVideoAcceleratorsReceive()

                        }

                    }
                    listener?.onAdClose()
                    // Removing with null clears every message on the shared handler, so this also
                    // cancels a pending reward preload posted by playRewardAd.
                    handler?.removeCallbacksAndMessages(null)
                }

                override fun onAdClose() { // platforms that report no skip flag
                    // Counting such closes as not skipped means they always send the report.
                    onAdClose(false)
                }

                override fun onSuccess() {

                }

                override fun onError(error: String?) {
                    // Errors go to the listener only; nothing is reported and any already posted
                    // preload stays queued.
                    listener?.onError(error)
                }

            })
    }

    /**
     * Same flow as playFullAd, but the close callback has no skip flag, so every close sends a
     * report.
     */
    fun playRewardAd(activity: Activity, actionName: String, listener: IAdVideoListener) {
        this.activity = activity
        AdManager.playRewardAd(ADConfig.AD_REWARD_VIDIO!!, actionName, activity,
            object : ZXADVideoListener {
                override fun onAdVideoBarClick() {
                    Log.d(TAG, "onAdVideoBarClick:")
                }

                override fun onAdShow() {
                    // As in playFullAd, only these five action names log an event.
                    if (actionName.equals("reward_useNormalFeed")) {
                        EventUtils.onEvent("reward_useNormalFeed", "激励视频-饲养（普通饲料）")
                    }
                    if (actionName.equals("reward_lucky5")) {
                        EventUtils.onEvent("reward_lucky5", "激励视频-幸运奖励五倍领取")

                    }
                    if (actionName.equals("reward_luckyBox")) {
                        EventUtils.onEvent("reward_luckyBox", "激励视频-幸运宝箱领取")

                    }
                    if (actionName.equals("reward_lackNormalFeed")) {
                        EventUtils.onEvent("reward_lackNormalFeed", "激励视频-饲料不足获取饲料")
                    }
                    if (actionName.equals("reward_useSuperFeed")) {
                        EventUtils.onEvent("reward_useSuperFeed", "激励视频-超级饲料")
                    }

                    // The toast is shown on every show, whatever the action name.
                    Utils.showToast(activity, "看完视频可获得奖励")

                    // What 0 loads the next reward video after 2000 ms, and only if activity is
                    // still non-null then.
                    handler?.sendEmptyMessageDelayed(0,2 * 1000)

                }

                override fun onError(error: String?) {
                    listener?.onError(error)
                    Log.d(TAG, "onError:" + error)

                }

                override fun onSuccess() {
                }

                override fun onAdClose() {
                    // The listener is notified before the report request is started.
                    listener?.onAdClose()
                    if ("welfare_task".equals(actionName)) {
                        getVideoAcceleratorsReceive("center_video_cd")

                    } else {
                        getVideoAcceleratorsReceive()

                    }
                    handler?.removeCallbacksAndMessages(null)
                }

            })
    }

    /**
     * The ad width is Utils.px2dip of the screen width minus 10 and the height is 280; for
     * example, if px2dip returns 360, the size passed is 350 by 280.
     */
    fun showFeedAd(activity: Activity, actionName: String, view: FrameLayout) {
        AdManager.showFeedAd(ADConfig.AD_IMG_FADE, actionName,
            ZXADSizeConfig(Utils.px2dip(PhoneUtils.getScreenWidth(activity)) - 10, 280), activity, view)
        // The refill is posted on the view itself, so it runs 1500 ms later through the view,
        // separate from the shared handler and not cancelled by it.
        view.postDelayed(object : Runnable {
            override fun run() {
                loadFeedCacheAdToCache(activity)
            }

        }, 1500)
    }

    /**
     * Loads the next reward video at once, without the handler delay used after a show.
     */
    fun loadNextCacheRewardVideoAd(activity: Activity) {
        AdManager.loadNextCacheRewardVideoAd(ADConfig.AD_REWARD_VIDIO, activity)
    }

    fun loadFeedCacheAdToCache(activity: Activity) {
        // Uses the same width and height formula as showFeedAd, so the cached ad matches the size
        // shown.
        AdManager.loadFeedAdToCache(ADConfig.AD_IMG_FADE, activity,
            ZXADSizeConfig(Utils.px2dip(PhoneUtils.getScreenWidth(activity)) - 10, 280))
    }

    /**
     * Fire-and-forget report with no slot; both result and failure are dropped, so callers cannot
     * tell whether it reached the server.
     */
    fun getVideoAcceleratorsReceive() {
        GameApiClient.getGameApi().adVideoReport()
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<StatusEntity>() {
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                }

                override fun onSuccess(result: StatusEntity?) {
                }

            })
    }

    /**
     * Same as the overload above but sends the given slot and reads the result as Any instead of
     * StatusEntity.
     */
    fun getVideoAcceleratorsReceive(slot: String) {
        GameApiClient.getGameApi().adVideoReport(slot)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<Any>() {
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                }

                override fun onSuccess(result: Any?) {
                }

            })

    }


}
