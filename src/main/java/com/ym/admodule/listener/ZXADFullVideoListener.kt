/*
 * Adds a close callback to ZXADVideoListener that says whether the video was skipped.
 */
package com.ym.admodule.listener

interface ZXADFullVideoListener : ZXADVideoListener {
    fun onAdClose(isSkippedVideo: Boolean)
}
