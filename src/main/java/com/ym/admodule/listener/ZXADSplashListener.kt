package com.ym.admodule.listener

/**
 * Events of a splash ad: onAdSkip and onError both mean the screen may go on.
 */
interface ZXADSplashListener {
    fun onAdShow()

    fun onAdSkip()

    fun onError(errorMsg: String)
}
