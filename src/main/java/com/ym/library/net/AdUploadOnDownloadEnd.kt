/*
 * Sends a news entity's downloadSucc URLs once, guarded by isDowanloadSuc, rewriting each with
 * MyPhoneUtils.replaceUrl before calling apiClient.
 */
package com.ym.library.net

import com.ym.library.module.NewsEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

class AdUploadOnDownloadEnd(private val data: NewsEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        if (!data.isDowanloadSuc) {
            data.isDowanloadSuc = true
            val downloadSucc = data.downloadSucc
            if (null != downloadSucc) {
                for (url in downloadSucc) {
                    // Unlike the impression and click reporters, every URL here is sent with index
                    // 0.
                    apiClient(MyPhoneUtils.replaceUrl(url, data), null, 0, "")
                }
            }

        }
    }

}
