/*
 * Sends a news ad's impression-tracking URLs once per entity, gated by isShow, calling apiClient
 * with each rewritten URL, a null second argument and the URL's index.
 */
package com.ym.library.net

import android.util.Log
import com.ym.library.module.NewsEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

class AdUploadOnAdImpressionNews(private val entity: NewsEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        if (!entity.isShow) {
            entity.isShow = true
            val imp_tracking = entity.imp_tracking
            if (null != imp_tracking) {
                val times = imp_tracking.size
                for (impressionIndex in 0 until times) {
                    // This is logged inside the loop, so three URLs log the same slot_id three
                    // times.
                    Log.d("onAdImpression", "slotName:" + entity.slot_id)
                    apiClient(MyPhoneUtils.replaceUrl(imp_tracking[impressionIndex], entity), null, impressionIndex, "")
                }
            }
        }
    }

}
