/*
 * Reports a successful deeplink for a news entity at most once: isDeeplinkSuc gates the call and
 * is set before each deeplinkSucc URL is rewritten and sent to apiClient with a null entity and
 * its index.
 */
package com.ym.library.net

import com.ym.library.module.NewsEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

class AdUploadOnDeepLinkSucNews(private val newsEntity: NewsEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        if (!newsEntity.isDeeplinkSuc) {
            newsEntity.isDeeplinkSuc = true
            val deeplinkSucc = newsEntity.deeplinkSucc

            if (null != deeplinkSucc) {
                val times = deeplinkSucc.size
                for (deeplinkIndex in 0 until times) {
                    apiClient(MyPhoneUtils.replaceUrl(deeplinkSucc[deeplinkIndex], newsEntity), null, deeplinkIndex, "")
                }
            }
        }
    }

}
