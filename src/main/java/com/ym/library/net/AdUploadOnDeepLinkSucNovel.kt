package com.ym.library.net

import com.ym.library.module.NovelEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Reports a deeplink success once per NovelEntity, passing the entity with each URL's index.
 */
class AdUploadOnDeepLinkSucNovel(private val newsEntity: NovelEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        // The flag is set before sending; a null or empty deeplinkSucc leaves it set with nothing
        // sent.
        if (!newsEntity.isDeeplinkSuc) {
            newsEntity.isDeeplinkSuc = true
            val deeplinkSucc = newsEntity.deeplinkSucc
            if (null != deeplinkSucc) {
                val times = deeplinkSucc.size
                for (clickIndex in 0 until times) {
                    apiClient(MyPhoneUtils.replaceUrl(deeplinkSucc[clickIndex], newsEntity), newsEntity, clickIndex, "")
                }
            }
        }
    }

}
