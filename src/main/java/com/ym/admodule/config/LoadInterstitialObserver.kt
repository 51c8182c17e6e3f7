/*
 * Preloads an interstitial from the first returned entry. A chuanshanjia entry is loaded now and
 * queued in AdCache.interaList only if that load succeeds, while an entry for any other platform
 * is queued at once without loading. Backups are not used.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.admodule.csj.TTADUtils
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils

class LoadInterstitialObserver(private val activity: Activity, private val zxadModelConfig: ZXADSizeConfig): BaseObserver<List<NewsEntity>>(){

    override fun onSuccess(result: List<NewsEntity>) {
        LogUtils.e(AdManager.TAG, "请求插屏广告成功  返回" + result.size + "条广告")
        if (!result.isEmpty()) {
            val entityZX = result[0]
            // A null platform becomes empty, so the entry falls to the else branch and is queued.
            val adPlatform = entityZX.adPlatform ?: ""
            when (adPlatform) {
                "chuanshanjia" -> {
                    TTADUtils.loadCacheInteractionAd(
                        activity,
                        entityZX,
                        zxadModelConfig,
                        LoadInterstitialAdCallback(entityZX)
                    )
                }
                else -> {
                    AdCache.interaList.add(entityZX)
                }
            }
        }
    }

    /**
     * Failure only logs, and interaList stays as it is.
     */
    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        LogUtils.e(AdManager.TAG, "请求插屏广告失败  返回$errorMsg")
    }
}
