package com.ym.admodule.config

import android.app.Activity
import com.ym.admodule.listener.ZXADDrawListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils

/**
 * Loads an express draw feed ad for the first returned entry, sized to the whole screen in dp (the
 * caller passes no size); no entry or a failed request calls listener.onError().
 */
class LoadExpressDrawObserver(
    private val mActivity: Activity,
    private val listener: ZXADDrawListener
) : BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(result: List<NewsEntity>?) {
        if (result.isNullOrEmpty()) {
            listener.onError()
            return
        }
        val metrics = mActivity.resources.displayMetrics
        val size = ZXADSizeConfig(
            (metrics.widthPixels / metrics.density).toInt(),
            (metrics.heightPixels / metrics.density).toInt()
        )
        AdManager.loadDrawFeedSpecialVideoAd(result[0], mActivity, listener, size)
    }

    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        LogUtils.e(AdManager.TAG, "请求模板竖屏信息流广告失败  返回$errorMsg")
        listener.onError()
    }
}
