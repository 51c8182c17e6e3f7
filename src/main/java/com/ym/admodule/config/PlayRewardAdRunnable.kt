/*
 * Plays a cached reward video when a target entity exists and the reward timeout check passes.
 * Otherwise it drops the cache key from both AdCache maps and loads a fresh reward ad. After
 * starting cached playback it evicts the used key from the A map or the B map, chosen by the
 * entity's codeGroup when a B entity exists. If cached playback later reports failure, both maps
 * are cleared entirely and the normal load runs instead. The entity holders are Ref.ObjectRef
 * objects shared with the caller and are read only when run executes.
 */
package com.ym.admodule.config

import android.app.Activity

import com.ym.admodule.listener.ZXADVideoListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils

import kotlin.jvm.internal.Ref

class PlayRewardAdRunnable(private val targetEntity: Ref.ObjectRef<NewsEntity?>,
                           private val actionName: String,
                           private val slotName: String,
                           private val activity: Activity,
                           private val listener: ZXADVideoListener,
                           private val entityB: Ref.ObjectRef<NewsEntity?>) : Runnable {


    override fun run() {
        if (targetEntity.element != null
                && !AdManager.checkTimeOut(AdEventUtils.AD_MODEL_REWARD)) {
            targetEntity.element?.actionName = actionName
            val callback = object : ZXADCallback {
                override fun onAdSuccess() {

                }

                override fun onAdFail() {
                    // This clears every cached entry in both maps, not just cacheAdMapKey, so no
                    // later request reuses either cache.
                    AdCache.cacheAdMap.clear()
                    AdCache.cacheAdMapB.clear()
                    LogUtils.e("huang", "播放失败   播放失败走原始流程" + "    " + targetEntity.element?.codeId + "   " + targetEntity.element?.adPlatform)
                    AdManager.loadRewardVideoAd(slotName, actionName, activity, listener)
                }
            }
            AdManager.playCacheRewardAd(activity, targetEntity.element!!, listener, callback)
            // Eviction runs right after playback is started, not after it succeeds. entityB only
            // decides which map loses the key.
            if (entityB.element != null) {
                LogUtils.e("huang", "有缓存的数据，走缓存:"+targetEntity.element?.codeGroup+"组")
                // Any codeGroup other than "A", including null, evicts from cacheAdMapB.
                if ("A"==targetEntity.element?.codeGroup){
                    AdCache.cacheAdMap.remove(AdCache.cacheAdMapKey)
                    LogUtils.e("huang", "有B组策略 清除缓存:A组")
                }else{
                    AdCache.cacheAdMapB.remove(AdCache.cacheAdMapKey)
                    LogUtils.e("huang", "有B组策略 清除缓存:B组")
                }



            } else {
                LogUtils.e("huang", "有缓存的数据，走正常缓存 无B组策略 清除")
                AdCache.cacheAdMap.remove(AdCache.cacheAdMapKey)
            }
        } else {
            // This branch is reached when there is no target entity or checkTimeOut returns true.
            AdCache.cacheAdMap.remove(AdCache.cacheAdMapKey)
            AdCache.cacheAdMapB.remove(AdCache.cacheAdMapKey)
            LogUtils.e("huang", "超时   没有缓存数据走原始流程")
            AdManager.loadRewardVideoAd(slotName, actionName, activity, listener)
        }
    }
}
