package com.ym.admodule.sh

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ym.admodule.config.ZXADCallback
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils

/**
 * Routes splash image events to analytics, to the required callback, and to the optional listener
 * and skip label.
 */
class SplashImageListener(
    private val newsEntity: NewsEntity,
    private val zxadCallback: ZXADCallback,
    private val zxadListener: ZXADSplashListener?,
    private val skipView: TextView?,
    private val container: ViewGroup
) : CoralSplashImage.ISplashImageListener {
    /** Set at the first onAdSkip, so the caller moves on only once. */
    private var skipped = false

    override fun onAdError() {
        AdEventUtils.onEventPullFail(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
        zxadCallback.onAdFail()
    }

    /**
     * 点击事件的回调
     */
    override fun onAdClicked() {
        AdEventUtils.onEventClick(newsEntity, AdEventUtils.AD_MODEL_SPLAH)
    }

    /**
     * 曝光事件回调
     */
    override fun onAdShow() {
        zxadListener?.onAdShow()
        zxadCallback.onAdSuccess()
        if (skipView != null) {
            skipView.visibility = View.VISIBLE
        }
        AdEventUtils.onEventShow(newsEntity)
    }

    /**
     * @param msLeft 毫秒
     */
    override fun onTimeTick(msLeft: Long) {
        if (skipView != null) {
            // Integer division drops the fraction, so 2999 ms shows 跳过:2 and 999 ms shows 跳过:0.
            skipView.text = "跳过:" + msLeft / 1000
        }
        // Fires at the first tick at or under 1000 ms; onTimesUp calls onAdSkip only if no tick
        // did.
        if (msLeft <= 1000 && !skipped) {
            skipped = true
            zxadListener?.onAdSkip()
        }
    }

    override fun onTimesUp() {
        if (!skipped) zxadListener?.onAdSkip()
        // Clears the container only when it has at least one child.
        if (container.getChildAt(0) != null) {
            container.removeAllViews()
        }
        skipView?.text = "跳过:"
    }
}
