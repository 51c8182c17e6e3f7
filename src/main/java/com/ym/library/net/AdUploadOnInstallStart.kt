/*
 * Reports an install start once per news entity, guarded by isInstall, sending each rewritten
 * startInstall URL to apiClient with null, index 0 and an empty last argument; a null list sends
 * nothing.
 */
package com.ym.library.net

import com.ym.library.module.NewsEntity
import com.ym.library.utils.MyPhoneUtils
import org.jetbrains.anko.AnkoAsyncContext

class AdUploadOnInstallStart(private val data: NewsEntity) : (AnkoAsyncContext<AdUpload>) -> Unit {
    override fun invoke(receiver: AnkoAsyncContext<AdUpload>) {
        if (!data.isInstall) {
            data.isInstall = true
            val startInstall = data.startInstall
            if (null != startInstall) {
                for (url in startInstall) {
                    apiClient(MyPhoneUtils.replaceUrl(url, data), null, 0, "")
                }
            }

        }
    }

}
