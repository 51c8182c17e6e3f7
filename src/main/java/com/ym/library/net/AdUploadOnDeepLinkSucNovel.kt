/*
 * Novel version of the deeplink-success report; it differs from the news one only in handing the
 * entity to apiClient alongside each rewritten URL and its index.
 */
package com.ym.library.net

import com.ym.library.module.NovelEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

class AdUploadOnDeepLinkSucNovel(private val entity: NovelEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        if (!entity.isDeeplinkSuc) {
            // The flag is set first, so a repeat invoke sends no duplicates.
            entity.isDeeplinkSuc = true
            val deeplinkSucc = entity.deeplinkSucc
            if (null != deeplinkSucc) {
                val times = deeplinkSucc.size
                for (deeplinkIndex in 0 until times) {
                    apiClient(MyPhoneUtils.replaceUrl(deeplinkSucc[deeplinkIndex], entity), entity, deeplinkIndex, "")
                }
            }
        }
    }

}
