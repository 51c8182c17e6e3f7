/*
 * Same click reporting for a novel entity, except that the entity itself, not null, goes to
 * apiClient as the second argument.
 */
package com.ym.library.net

import com.ym.library.module.NovelEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

class AdUploadOnAdClickNovel(private val entity: NovelEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        // Later invokes on an entity that is already flagged send nothing, even if the first call
        // had no URLs.
        if (!entity.isClick) {
            entity.isClick = true
            val clk_tracking = entity.clk_tracking
            if (null != clk_tracking) {
                val times = clk_tracking.size
                for (clickIndex in 0 until times) {
                    apiClient(MyPhoneUtils.replaceUrl(clk_tracking[clickIndex], entity), entity, clickIndex, "")
                }
            }
        }
    }

}
