package com.ym.admodule.listener

/**
 * Events of a reward / full-screen video for the caller.
 */
interface ZXADVideoListener {
    fun onAdShow()

    fun onAdVideoBarClick()

    fun onAdClose()

    fun onSuccess()

    fun onError(error: String?)

    /**
     * A cached ad was played (AdManager.playRewardAd / playFullVideoAd). Empty by default.
     */
    fun onADDismissed() {
    }
}
