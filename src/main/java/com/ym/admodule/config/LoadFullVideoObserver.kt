/*
 * Hands a fetched full-screen video waterfall, with its slot and action names, to
 * AdManager.loadCacheFullVideoAd, which is also given the listener. An empty list reaches the
 * listener as a fixed error message, and a failed request as the server's errorMsg.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.admodule.listener.ZXADFullVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils

public class LoadFullVideoObserver(private val slotName: String, private val mActivity: Activity, private val actionName: String, private val listener: ZXADFullVideoListener) : BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(result: List<NewsEntity>) {
        if (result.isNotEmpty()) {
            LogUtils.e("huang", "请求服务器 获取广告数据 放入缓存中" + result.size)
            AdManager.loadCacheFullVideoAd(mActivity, listener, result, slotName, actionName)
        } else {
            listener.onError("接口请求失败")
        }
    }

    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        // errorMsg may be null here.
        listener.onError(errorMsg)
    }
}
