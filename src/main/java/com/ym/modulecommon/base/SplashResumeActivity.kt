/*
 * Shows a splash ad through AdManager inside the splash_resume layout and closes when the ad
 * reports an error or is skipped. Every finish first reloads the reward and full-screen video ads
 * when both ad caches are empty or the reward model has timed out.
 */
package com.ym.modulecommon.base

import com.ym.admodule.R
import com.ym.admodule.config.AdCache
import com.ym.admodule.config.AdManager
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.modulecommon.utils.AdEventUtils

class SplashResumeActivity : BaseActivity() {
    override fun layoutID(): Int {
        return R.layout.splash_resume
    }

    override fun before() {
        super.before()
    }

    override fun init() {
        AdManager.showSplashAd(
            this,
            "splash",
            "",
            findViewById(R.id.tv_skipview),
            findViewById(R.id.splash_container),
            object : ZXADSplashListener {
                override fun onAdShow() {
                }

                override fun onError(errorMsg: String) {
                    this@SplashResumeActivity.finish()
                }

                override fun onAdSkip() {
                    this@SplashResumeActivity.finish()
                }
            })
    }

    override fun finish() {
        // For example, if cacheAdMap holds an entry, a reload happens only when checkTimeOut
        // reports that the reward model has expired.
        if ((AdCache.cacheAdMap.isEmpty() && AdCache.cacheAdMapB.isEmpty()) || AdManager.checkTimeOut(
                AdEventUtils.AD_MODEL_REWARD
            )
        ) {
            AdManager.setLoadReward(false)
            AdManager.loadNextCacheRewardVideoAd("video", this)
            AdManager.loadNextCacheFullVideoAd("fullvideo", this)
        }
        super.finish()
    }
}
