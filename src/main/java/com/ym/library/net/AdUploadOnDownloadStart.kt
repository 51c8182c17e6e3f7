/*
 * Reports a download start for a news entity once: isDowanload is set, then each startDownload URL
 * is rewritten and sent to apiClient with a null second argument and index 0.
 */
package com.ym.library.net

import com.ym.library.module.NewsEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

class AdUploadOnDownloadStart(private val data: NewsEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        if (!data.isDowanload) {
            data.isDowanload = true
            val startDownload = data.startDownload
            if (null != startDownload) {
                for (url in startDownload) {
                    apiClient(MyPhoneUtils.replaceUrl(url, data), null, 0, "")
                }
            }
        }
    }

}
