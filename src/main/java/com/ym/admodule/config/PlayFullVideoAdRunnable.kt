/*
 * Plays a cached full-screen video ad when one exists and the full-video timeout check is false,
 * and otherwise loads the ad normally through AdManager.loadFullVideoAd. In both branches the
 * entry under AdCache.cacheAdMapKey is removed from the cache maps; a playback failure clears both
 * maps and reloads.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.admodule.listener.ZXADFullVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils

class PlayFullVideoAdRunnable(
    private val targetEntity: NewsEntity?,
    private val actionName: String,
    private val slotName: String,
    private val activity: Activity,
    private val listener: ZXADFullVideoListener,
    private val entityB: NewsEntity?
) : Runnable {
    override fun run() {
        // A cached entry for which checkTimeOut returns true still takes the fallback branch
        // below.
        if (targetEntity != null && !AdManager.checkTimeOut(AdEventUtils.AD_MODEL_FULL_VIDEO)) {

            targetEntity?.actionName = actionName

            val mZXADCallback: ZXADCallback = object : ZXADCallback {
                override fun onAdSuccess() {
                }

                // Clearing both maps drops every cached full-video entry, not just this key,
                // before loading again with the same arguments.
                override fun onAdFail() {
                    AdCache.cacheAdFullMap.clear()
                    AdCache.cacheAdFullMapB.clear()
                    LogUtils.e("adtrace", "播放失败   播放失败走原始流程" + "    " + targetEntity?.codeId + "   " + targetEntity?.adPlatform)
                    AdManager.loadFullVideoAd(slotName, activity, actionName, listener)
                }

            }
            AdManager.playCacheFullVideoAd(activity, targetEntity, listener, mZXADCallback)

            //是否配置了B组策略
            if (entityB != null) {
                LogUtils.e("adtrace", "有缓存的数据，走缓存:" + targetEntity.codeGroup + "组")
                // Any codeGroup other than "A", including null, is pruned from the B map.
                if ("A" == targetEntity.codeGroup) {
                    AdCache.cacheAdFullMap.remove(AdCache.cacheAdMapKey)
                    LogUtils.e("adtrace", "有B组策略 清除缓存:A组")
                } else {
                    AdCache.cacheAdFullMapB.remove(AdCache.cacheAdMapKey)
                    LogUtils.e("adtrace", "有B组策略 清除缓存:B组")
                }
            } else {
                LogUtils.e("adtrace", "有缓存的数据，走正常缓存 无B组策略 清除")
                AdCache.cacheAdFullMap.remove(AdCache.cacheAdMapKey)
            }

        } else {
            // This branch does not check codeGroup, so the key is removed from both maps.
            AdCache.cacheAdFullMap.remove(AdCache.cacheAdMapKey)
            AdCache.cacheAdFullMapB.remove(AdCache.cacheAdMapKey)
            LogUtils.e("adtrace", "超时   没有缓存数据走原始流程")
            AdManager.loadFullVideoAd(slotName, activity, actionName, listener)
        }
    }
}
