package com.ym.admodule.config

import android.app.Activity
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils

/**
 * Reward-video twin of LoadFullVideoObserver: loads and plays the returned waterfall; an empty list
 * or a failed request reaches the listener as an error.
 */
class LoadRewardObserver(
    private val slotName: String,
    private val mActivity: Activity,
    private val actionName: String,
    private val listener: ZXADVideoListener
) : BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(result: List<NewsEntity>?) {
        if (!result.isNullOrEmpty()) {
            LogUtils.d(AdManager.TAG, "请求服务器 获取激励视频广告数据" + result.size)
            AdManager.loadCacheRewardVideoAd(mActivity, listener, ArrayList(result), slotName, actionName)
        } else {
            listener.onError("接口请求失败")
        }
    }

    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        listener.onError(errorMsg)
    }
}
