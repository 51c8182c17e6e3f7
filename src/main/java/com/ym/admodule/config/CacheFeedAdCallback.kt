/*
 * Handles the result of an A-group feed ad preload and walks a fallback list. On success the
 * current entity is cached under adType. On failure the next candidate is loaded with this same
 * callback. The current entity and the candidate list sit in Ref holders shared with the caller,
 * so the caller sees every change.
 */
package com.ym.admodule.config

import android.app.Activity
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.utils.LogUtils
import kotlin.jvm.internal.Ref

class CacheFeedAdCallback(
    adType: String,
    cacheNewsEntity: Ref.ObjectRef<NewsEntity?>,
    totalEntity: Ref.ObjectRef<ArrayList<NewsEntity>>,
    mActivity: Activity, zxadModelConfig: ZXADSizeConfig
) : ZXADCallback {

    /**
     * Holds the entity being loaded now; onAdFail reassigns it before each retry.
     */
    private val cacheNewsEntity: Ref.ObjectRef<NewsEntity?>

    private val totalEntity: Ref.ObjectRef<ArrayList<NewsEntity>>

    private val mActivity: Activity

    private val zxadModelConfig: ZXADSizeConfig

    private val adType: String

    init {
        this.adType = adType
        this.cacheNewsEntity = cacheNewsEntity
        this.totalEntity = totalEntity
        this.mActivity = mActivity
        this.zxadModelConfig = zxadModelConfig
    }

    override fun onAdSuccess() {
        // Writes the A-group cache and the shared time map, which also holds B-group times for the
        // same adType key.
        AdCache.nativeCacheList.put(adType, cacheNewsEntity.element)
        AdCache.nativeCacheTime.put(adType, System.currentTimeMillis().toString())
        LogUtils.e("devtag", "A组 预加载信息流广告成功  ${cacheNewsEntity.element!!.adPlatform}")
    }

    override fun onAdFail() {
        // Example: with list [x, y, z] and x failing, the list becomes [y, z] and y loads; a
        // failure on the last entry empties the list and the chain stops.
        totalEntity.element.remove(cacheNewsEntity.element)
        LogUtils.e(AdManager.TAG, "A组 加载信息流广告失败 onAdFail ")
        if (totalEntity.element.size > 0) {
            cacheNewsEntity.element = totalEntity.element[0]
            LogUtils.e(AdManager.TAG, "A组 加载信息流广告失败 onAdFail  执行保底策略")
            AdManager.loadFeedAd(
                mActivity, cacheNewsEntity.element!!, zxadModelConfig, this
            )
        }
    }

}
