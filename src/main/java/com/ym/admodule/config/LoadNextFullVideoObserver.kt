/*
 * Refills the full-screen video A/B caches, AdCache.cacheAdFullMap and cacheAdFullMapB, under
 * cacheAdMapKey from a fetched waterfall. While the AdManager full flag is unset, each entry's
 * backups and the list itself are reversed in place before loading. With a B group, the empty
 * cache is refilled, or both when neither holds an entry; without one, only A is loaded.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils
import java.util.Collections

class LoadNextFullVideoObserver(private val mActivity: Activity) :
    BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(result: List<NewsEntity>) {
        //全屏
        if (!AdManager.isLoadFull() && !result.isEmpty()) {
            //倒序处理
            for (e in result) {
                // Example: [a with backups b1, b2; c] becomes [c; a with backups b2, b1].
                if (e.backups != null && !e.backups.isEmpty()) {
                    //倒序处理
                    Collections.reverse(e.backups)
                }
            }
            //倒序处理
            Collections.reverse(result)
            // Set only after a non-empty list, so an empty reply leaves the next list to be
            // reversed.
            AdManager.setLoadFull(true)
        }

        if (result.isEmpty()) {
            return
        }
        if (result[0].bgroup != null) {
            //有B组策略判定是否有缓存 没有则同时加载
            if (AdCache.cacheAdFullMap[AdCache.cacheAdMapKey] == null && AdCache.cacheAdFullMapB[AdCache.cacheAdMapKey] == null) {
                AdManager.loadCacheFullVideoAd(mActivity, result) //缓存全屏
                AdManager.loadBCacheFullVideoAd(mActivity, result) //缓存全屏
                LogUtils.d(AdManager.TAG, "全屏 A B组无缓存数据，同时加载")
            } else if (AdCache.cacheAdFullMap[AdCache.cacheAdMapKey] != null) {
                LogUtils.d(AdManager.TAG, "全屏 A 组有缓存数据，加载B组")
                AdManager.loadBCacheFullVideoAd(mActivity, result) //缓存全屏B组
            } else if (AdCache.cacheAdFullMapB[AdCache.cacheAdMapKey] != null) {
                LogUtils.d(AdManager.TAG, "全屏 B 组有缓存数据，加载A组")
                AdManager.loadCacheFullVideoAd(mActivity, result) //缓存全屏
            }
        } else {
            LogUtils.d(AdManager.TAG, "全屏 B组无配置，走之前流程")
            AdManager.loadCacheFullVideoAd(mActivity, result) //缓存全屏
        }
    }

    /**
     * Failures are ignored, and the caches keep what they hold.
     */
    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
}
