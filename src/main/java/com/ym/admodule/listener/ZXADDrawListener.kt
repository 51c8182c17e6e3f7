package com.ym.admodule.listener

import com.bytedance.sdk.openadsdk.TTDrawFeedAd

/**
 * Result of a draw (vertical video) feed request.
 */
interface ZXADDrawListener {
    fun onDrawFeedAdLoad(ad: TTDrawFeedAd)

    fun onError()
}
