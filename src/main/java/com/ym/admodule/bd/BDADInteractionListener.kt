package com.ym.admodule.bd

import android.app.Activity
import com.baidu.mobads.InterstitialAd
import com.baidu.mobads.InterstitialAdListener
import com.ym.admodule.config.ZXADCallback
import com.ym.modulecommon.utils.LogUtils

/**
 * Baidu interstitial listener: shows the ad as soon as it is ready, reports the show as success
 * and a failure (load or show) as failure.
 */
class BDADInteractionListener(
    private val callback: ZXADCallback,
    private val interstitialAd: InterstitialAd,
    private val activity: Activity
) : InterstitialAdListener {

    override fun onAdReady() {
        LogUtils.d(TAG, "百度插屏 onAdReady")
        if (!activity.isFinishing) {
            interstitialAd.showAd(activity)
        } else {
            callback.onAdFail()
        }
    }

    override fun onAdPresent() {
        LogUtils.d(TAG, "百度插屏 onAdPresent")
        callback.onAdSuccess()
    }

    override fun onAdClick(ad: InterstitialAd?) {
        LogUtils.d(TAG, "百度插屏 onAdClick")
    }

    override fun onAdDismissed() {
        LogUtils.d(TAG, "百度插屏 onAdDismissed")
    }

    override fun onAdFailed(reason: String?) {
        LogUtils.d(TAG, "百度插屏 onAdFailed $reason")
        callback.onAdFail()
    }

    companion object {
        private const val TAG = "AdManager"
    }
}
