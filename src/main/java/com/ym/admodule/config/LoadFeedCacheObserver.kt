/*
 * Preloads feed ads for one slot into the A and B caches, AdCache.nativeCacheList and
 * nativeCacheListB, both keyed by adType. The first entry's bgroup decides whether a B group
 * exists. With a B group, only the empty cache is refilled, or both when neither holds an entry;
 * without one, only A is loaded. An empty list or a failed request only logs.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils

public class LoadFeedCacheObserver(private val adType: String, private val mActivity: Activity, private val zxadModelConfig: ZXADSizeConfig) : BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(listData: List<NewsEntity>) {
        LogUtils.e(AdManager.TAG, "请求信息流广告成功  返回" + listData.size + "条广告")
        if (listData.isNotEmpty()) {
            //判断B组是否有配置
            if (listData[0].bgroup != null) {
                LogUtils.d(AdManager.TAG, "信息流 B组有配置")
                if (AdCache.nativeCacheList[adType] == null && AdCache.nativeCacheListB[adType] == null) {
                    //无缓存 A B 同时加载
                    AdManager.loadCacheFeedAd(mActivity, listData, zxadModelConfig, adType)
                    AdManager.loadBCacheFeedAd(mActivity, listData, zxadModelConfig, adType)
                    LogUtils.d(AdManager.TAG, "信息流 无缓存 同时加载")
                } else if (AdCache.nativeCacheList[adType] != null) {
                    LogUtils.d(AdManager.TAG, "信息流 A有缓存 加载B")
                    AdManager.loadBCacheFeedAd(mActivity, listData, zxadModelConfig, adType)
                } else if (AdCache.nativeCacheListB[adType] != null) {
                    // Reached only when A is empty and B holds an entry.
                    LogUtils.d(AdManager.TAG, "信息流 B有缓存 加载A")
                    AdManager.loadCacheFeedAd(mActivity, listData, zxadModelConfig, adType)
                }
            } else {
                LogUtils.d(AdManager.TAG, "信息流 B组无配置 正常加载")
                // Called whatever nativeCacheList holds for this slot.
                AdManager.loadCacheFeedAd(mActivity, listData, zxadModelConfig, adType)
            }
        }
    }

    /**
     * Nothing is retried, and the caches keep their current entries.
     */
    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        LogUtils.e(AdManager.TAG, "请求信息流广告失败  返回$errorMsg")
    }
}
