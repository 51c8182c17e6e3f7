/*
 * Sends a news ad's click-tracking URLs once per entity: the first invoke flags it clicked, then
 * passes each URL through MyPhoneUtils.replaceUrl to apiClient with its index; the Anko async
 * receiver is never read.
 */
package com.ym.library.net

import android.util.Log
import com.ym.library.module.NewsEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

class AdUploadOnAdClickNews(private val newsEntity: NewsEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        if (!newsEntity.isClick) {
            // The flag is set before sending, so a null or empty list still marks the click as
            // done.
            newsEntity.isClick = true
            val clk_tracking = newsEntity.clk_tracking
            if (null != clk_tracking) {
                val times = clk_tracking.size
                for (clickIndex in 0 until times) {
                     val  url= MyPhoneUtils.replaceUrl(clk_tracking[clickIndex], newsEntity)
                    Log.d("glc",url)
                    apiClient(url, null, clickIndex, "")
                }

            }
        }
    }

}
