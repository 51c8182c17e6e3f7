/*
 * Refills the reward video A/B caches, AdCache.cacheAdMap and cacheAdMapB, under cacheAdMapKey
 * from a fetched waterfall. Until AdManager.isLoadReward turns true, the list and every entry's
 * backups are reversed in place, so the caller's lists change too. A B group, read from the first
 * entry's bgroup, decides whether one or two caches are refilled.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils
import java.util.Collections

class LoadNextRewardObserver(private val mActivity: Activity) :
    BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(result: List<NewsEntity>) {
        //激励
        if (!AdManager.isLoadReward() && !result.isEmpty()) {
            //倒序处理
            for (e in result) {
                if (e.backups != null && !e.backups.isEmpty()) {
                    //倒序处理
                    Collections.reverse(e.backups)
                }
            }
            //倒序处理
            Collections.reverse(result)
            // Only a non-empty reply sets the flag, so later replies keep the order they arrive
            // in.
            AdManager.setLoadReward(true)
        }
        if (result.isEmpty()) {
            return
        }
        if (result[0].bgroup != null) {
            //有B组策略判定是否有缓存 没有则同时加载
            if (AdCache.cacheAdMap[AdCache.cacheAdMapKey] == null && AdCache.cacheAdMapB[AdCache.cacheAdMapKey] == null) {
                AdManager.loadCacheRewardVideoAd(mActivity, result) //缓存激励
                AdManager.loadBCacheRewardVideoAd(mActivity, result) //缓存激励
                LogUtils.d(AdManager.TAG, "激励 A B组无缓存数据，同时加载")
            } else if (AdCache.cacheAdMap[AdCache.cacheAdMapKey] != null) {
                LogUtils.d(AdManager.TAG, "激励 A 组有缓存数据，加载B组")
                AdManager.loadBCacheRewardVideoAd(mActivity, result) //缓存激励B组
            } else if (AdCache.cacheAdMapB[AdCache.cacheAdMapKey] != null) {
                // Reached only when A is empty and B holds an entry.
                LogUtils.d(AdManager.TAG, "激励 B 组有缓存数据，加载A组")
                AdManager.loadCacheRewardVideoAd(mActivity, result) //缓存激励
            }
        } else {
            LogUtils.d(AdManager.TAG, "激励 B组无配置，走之前流程")
            AdManager.loadCacheRewardVideoAd(mActivity, result) //缓存激励
        }
    }

    /**
     * Request failures are dropped without logging.
     */
    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {}
}
