package com.ym.admodule.config

import android.app.Activity
import android.widget.FrameLayout
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils

/**
 * Loads a feed ad straight into the container: the first entry and its backups in order. An empty
 * list or a failed request only logs; the container is left as it is.
 */
class LoadFeedObserver(
    private val adType: String,
    private val mActivity: Activity,
    private val actionName: String,
    private val zxadModelConfig: ZXADSizeConfig,
    private val container: FrameLayout
) : BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(result: List<NewsEntity>?) {
        if (result.isNullOrEmpty()) {
            LogUtils.e(AdManager.TAG, "请求信息流广告成功  没有广告")
            return
        }
        LogUtils.e(AdManager.TAG, "请求信息流广告成功  返回" + result.size + "条广告")
        AdManager.loadCacheFeedAd(mActivity, actionName, ArrayList(result), zxadModelConfig, container, adType)
    }

    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        LogUtils.e(AdManager.TAG, "请求信息流广告失败  返回$errorMsg")
    }
}
