package com.ym.admodule.config

/**
 * Outcome of one waterfall entry: onAdSuccess when it loaded (or showed), onAdFail to move on to
 * the next entry.
 */
interface ZXADCallback {
    fun onAdSuccess()

    fun onAdFail()
}
