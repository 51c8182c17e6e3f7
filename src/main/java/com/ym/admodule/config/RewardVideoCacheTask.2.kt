package com.ym.admodule.config

import android.app.Activity
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.AdEventUtils
import com.ym.modulecommon.utils.LogUtils
import kotlin.jvm.internal.Ref

/**
 * Tries element 0 of the list, then its backups in order, until one caches. Throws if the list is
 * null or empty.
 */
internal class RewardVideoCacheTask(private val arrayList: Ref.ObjectRef<ArrayList<NewsEntity?>?>, private val result: MutableList<NewsEntity?>, private val mActivity: Activity) : Function0<Unit> {
    override fun invoke() {
        val newsEntity = arrayList.element!![0]
        val totalEntity = mutableListOf<NewsEntity>()
        var cacheNewsEntity: NewsEntity? = null
        val backups = newsEntity!!.backups
        if (newsEntity != null) {
            totalEntity.add(newsEntity)
        }
        if (backups != null) {
            totalEntity.addAll(backups)
        }
        LogUtils.d(AdManager.TAG, "run 激励视频 A组长度" + totalEntity.size)
        // Every retry reuses this callback, so each failure moves on to the next queued candidate.
        var mZXADCallback: ZXADCallback = object : ZXADCallback {
            override fun onAdSuccess() {
                LogUtils.d("huang", "Cache A组 onAdSuccess 缓存成功广告:${cacheNewsEntity?.adPlatform} -- CodeId:${cacheNewsEntity?.codeId}")
                AdCache.adCacheTimeOutList[AdEventUtils.AD_MODEL_REWARD] = System.currentTimeMillis()
                AdCache.cacheAdMap[AdCache.cacheAdMapKey] = cacheNewsEntity
                // The primary entry is removed from result even when a backup was the one that
                // cached.
                result.remove(newsEntity)
            }

            override fun onAdFail() {
                LogUtils.d("huang", "Cache A组 onAdFail 缓存失败广告:${cacheNewsEntity?.adPlatform} -- codeGroup:${cacheNewsEntity?.codeId}")
                // When no candidates remain, the chain stops without reporting an error.
                if (totalEntity.size > 0) {
                    cacheNewsEntity = totalEntity[0]
                    totalEntity.removeAt(0)
                    AdManager.initCacheReward(mActivity, cacheNewsEntity!!, this)
                }
            }
        }

        if (totalEntity.isNotEmpty()) {
            cacheNewsEntity = totalEntity[0]
            totalEntity.removeAt(0)
            AdManager.initCacheReward(mActivity, cacheNewsEntity!!, mZXADCallback)
        }
    }
}
