/*
 * Loads an interstitial for an action. The first returned entry is tagged with actionName and
 * loaded through the chuanshanjia or guangdiantong util; other platforms do nothing. The callback
 * passed to the util ignores both outcomes, so backups are never tried, and only the guangdiantong
 * path also receives the listener.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.admodule.csj.TTADUtils
import com.ym.admodule.gdt.GDTAdUtils
import com.ym.admodule.listener.ZXADFullVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils

/**
 * 拉取插屏广告
 */
class LoadInterstitialActionObserver(
    private val actionName: String,
    private val activity: Activity,
    private val listener: ZXADFullVideoListener,
    private val zxadModelConfig: ZXADSizeConfig
) :
    BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(result: List<NewsEntity>) {
        LogUtils.e(AdManager.TAG, "请求插屏广告成功  返回" + result.size + "条广告")
        // An empty list does nothing beyond the log above.
        if (!result.isEmpty()) {
            val entityZX = result[0]
            entityZX.actionName = actionName

            val mZXADCallback: ZXADCallback = object : ZXADCallback {
                override fun onAdSuccess() {

                }

                override fun onAdFail() {

                }
            }
            when (entityZX.adPlatform) {
                "chuanshanjia" -> {
                    // zxadModelConfig is used only on this path.
                    TTADUtils.loadInteractionAd(activity, entityZX, zxadModelConfig, mZXADCallback)
                }

                "guangdiantong" -> {
                    GDTAdUtils.loadInteractionAd(activity, entityZX, mZXADCallback, listener)
                }

                else -> {
                }
            }
        }
    }

    /**
     * A failed request only logs; the listener is not told.
     */
    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        LogUtils.e(AdManager.TAG, "请求插屏广告失败  返回$errorMsg")
    }

}
