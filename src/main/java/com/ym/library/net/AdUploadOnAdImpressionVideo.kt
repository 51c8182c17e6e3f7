/*
 * Same once-only impression reporting for a VideoEntity, using isShow as the guard and passing
 * null rather than the entity to apiClient.
 */
package com.ym.library.net

import com.ym.commen.module.VideoEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

class AdUploadOnAdImpressionVideo(private val entity: VideoEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        if (!entity.isShow) {
            entity.isShow = true
            val imp_tracking = entity.imp_tracking
            if (null != imp_tracking) {
                val times = imp_tracking.size
                // Index 0 goes with the first URL, 1 with the second, and so on.
                for (impressionIndex in 0 until times) {
                    apiClient(MyPhoneUtils.replaceUrl(imp_tracking[impressionIndex], entity), null, impressionIndex, "")
                }
            }
        }
    }

}
