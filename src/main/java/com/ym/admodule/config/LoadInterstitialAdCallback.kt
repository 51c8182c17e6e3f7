/*
 * Adds its entity to AdCache.interaList once the ad loads; a failed load changes nothing.
 */
package com.ym.admodule.config

import com.ym.modulecommon.module.NewsEntity

public class LoadInterstitialAdCallback(val entity: NewsEntity?) : ZXADCallback {
    override fun onAdSuccess() {
        AdCache.interaList.add(entity)
    }

    override fun onAdFail() {
    }
}
