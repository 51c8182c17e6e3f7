package com.ym.admodule.listener

import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Result of a draw (vertical video) feed request.
 */
interface ZXADDrawListener {
    fun onDrawFeedAdLoad(ad: TTDrawFeedAd)

    /** The express draw feed ad (AdManager.loadExpressDrawFeedAd) has rendered. */
    fun onExpressDrawFeedAdLoad(ad: TTNativeExpressAd)

    fun onError()
}
