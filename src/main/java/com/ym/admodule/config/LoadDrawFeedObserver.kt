package com.ym.admodule.config

import android.app.Activity
import com.ym.admodule.listener.ZXADDrawListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils

/**
 * Loads a draw (vertical video) feed ad for the first returned entry; no entry or a failed request
 * calls listener.onError().
 */
class LoadDrawFeedObserver(
    private val mActivity: Activity,
    private val listener: ZXADDrawListener
) : BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(result: List<NewsEntity>?) {
        if (result.isNullOrEmpty()) {
            listener.onError()
            return
        }
        AdManager.loadDrawFeedVideoAd(result[0], mActivity, listener)
    }

    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        LogUtils.e(AdManager.TAG, "请求竖屏视频广告失败  返回$errorMsg")
        listener.onError()
    }
}
