package com.ym.admodule.config

import com.ym.admodule.hl.MIntegralSDKManager
import com.ym.modulecommon.utils.LogUtils

/**
 * Only logs the init outcome. Neither callback retries or reports it further.
 */
class MIntegralInitListener : MIntegralSDKManager.MIntegralSDKInitializeListener {
    /**
     * 初始化成功回调
     *
     * @param appKey : AppKey
     * @param appID ：AppID
     */
    override fun onInitializeSuccess(appKey: String, appID: String) {
        LogUtils.e("SDKInitStatus", "onInitSuccess")
    }

    /**
     * 初始化失败回调
     *
     * @param message 失败信息
     */
    override fun onInitializeFailure(message: String) {
        LogUtils.e("SDKInitStatus", "onInitFail")
    }
}
