/*
 * Reports a novel impression once per entity: isShow is set first, then every imp_tracking URL,
 * passed through MyPhoneUtils.replaceUrl, goes to apiClient along with the entity and its index.
 */
package com.ym.library.net

import com.ym.library.module.NovelEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

class AdUploadOnAdImpressionNovel(private val entity: NovelEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        if (!entity.isShow) {
            entity.isShow = true
            val imp_tracking = entity.imp_tracking
            // A null list sends nothing but leaves isShow true.
            if (null != imp_tracking) {
                val times = imp_tracking.size
                for (impressionIndex in 0 until times) {
                    apiClient(MyPhoneUtils.replaceUrl(imp_tracking[impressionIndex], entity), entity, impressionIndex, "")
                }
            }
        }
    }

}
