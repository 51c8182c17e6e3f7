package com.ym.admodule.config

import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils

/**
 * Preloads the splash waterfall of a slot: the head entry and the fetch time are kept in
 * AdCache.splashCacheList / splashTime, which showSplashAd uses while they are younger than
 * AdCache.TIME_OUT.
 */
class LoadSplashObserver(private val type: String) : BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(result: List<NewsEntity>?) {
        if (result.isNullOrEmpty()) {
            LogUtils.d(AdManager.TAG, "开屏 预加载 没有广告数据")
            return
        }
        AdCache.splashCacheList[type] = result[0]
        AdCache.splashTime[type] = System.currentTimeMillis().toString()
    }

    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        LogUtils.e(AdManager.TAG, "开屏 预加载失败 $errorMsg")
    }
}
