package com.ym.admodule.sh

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.coral.callback.CoralVideoListener
import com.tz.sdk.core.ad.ADError
import com.tz.sdk.core.ad.ADSource
import com.tz.sdk.core.ad.ADType
import com.tz.sdk.core.loader.ADLoader
import com.ym.admodule.config.ZXADCallback
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils

/**
 * Coral ("shanhu") ads: splash (CoralSplashImage + SplashImageListener), reward video
 * (CoralRewardVideo) and a batch of feed videos. A Coral request names no code id but a task type;
 * an entry's codeId carries that task type as a number (TASK_TYPE_DEFAULT when it is not one). An
 * entry without a codeId is not configured and fails at once (on the next main-loop turn), so the
 * waterfall moves on.
 */
object SHADUtils {
    private const val TAG = "AdManager"

    /** Task type used when the entry's codeId is not a number. */
    const val TASK_TYPE_DEFAULT = 0

    /** Feed videos loaded by loadSHFeedSpecialVideoAd, newest last. */
    val feedVideoAds = ArrayList<CoralAD>()

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun taskType(entity: NewsEntity): Int = entity.codeId?.trim()?.toIntOrNull() ?: TASK_TYPE_DEFAULT

    fun loadSplashAd(
        newsEntity: NewsEntity,
        activity: Activity,
        container: ViewGroup,
        zxadListener: ZXADSplashListener,
        skipview: TextView?,
        callback: ZXADCallback
    ) {
        val listener = SplashImageListener(newsEntity, callback, zxadListener, skipview, container)
        if (TextUtils.isEmpty(newsEntity.codeId)) {
            LogUtils.e(TAG, "珊瑚 开屏 codeId 为空")
            mainHandler.post { listener.onAdError() }
            return
        }
        CoralSplashImage(activity, taskType(newsEntity)).build(container, listener).pull()
    }

    fun loadRewardVideoAd(
        activity: Activity,
        entity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback
    ) {
        if (TextUtils.isEmpty(entity.codeId)) {
            LogUtils.e(TAG, "珊瑚 激励 codeId 为空")
            mainHandler.post {
                AdEventUtils.onEventPullFail(entity, AdEventUtils.AD_MODEL_REWARD)
                callback.onAdFail()
            }
            return
        }
        CoralRewardVideo(activity, taskType(entity)).build(entity, listener, callback).pull()
    }

    /**
     * Loads count Coral feed videos (no reward, task type TASK_TYPE_DEFAULT) and keeps them in
     * feedVideoAds, at most count of them.
     */
    fun loadSHFeedSpecialVideoAd(activity: Activity, count: Int) {
        if (count < 1) return
        val loader = object : CoralBase(activity, TASK_TYPE_DEFAULT) {
            override fun pull() {
                super.pull()
                ADLoader(mContext).get(ADType.REWARD_VIDEO)
                    .from(ADSource.CORAL)
                    .count(count)
                    .reward(false)
                    .with(
                        hashMapOf<String, Any?>(
                            "task_type" to mTaskType,
                            "account_id" to mAccountId,
                            "login_key" to mLoginKey
                        )
                    )
                    .load(object : CoralVideoListener() {
                        override fun onAdLoaded(ads: List<CoralAD>?) {
                            if (ads.isNullOrEmpty()) {
                                whenAdError("珊瑚 信息流视频返回数量0")
                                return
                            }
                            ads.forEach { whenAdLoaded(it) }
                        }

                        override fun onAdFailed(error: ADError?) {
                            super.onAdFailed(error)
                            whenAdError(error.toString())
                        }
                    })
            }

            override fun showAd(ad: CoralAD) {
                synchronized(feedVideoAds) {
                    feedVideoAds.add(ad)
                    while (feedVideoAds.size > count) {
                        feedVideoAds.removeAt(0)
                    }
                }
            }
        }
        loader.pull()
    }
}
