/*
 * Opens an existing file through a VIEW intent, giving APKs the package-archive type so the
 * installer takes them; an empty path or missing file does nothing.
 */
package com.ym.library.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.ym.library.MyConstant
import com.ym.modulecommon.AppliContext
import java.io.File

/**
 * Opens downloaded files with the system; an APK goes to the package installer.
 */
object OpenFiles {

    fun openFile(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val file = File(path!!)
        if (!file.exists()) {
            return
        }
        val context = AppliContext.get()
        val intent = Intent(Intent.ACTION_VIEW)
        // Needed because the intent starts from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(context, MyConstant.Param.mPacketName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        // Case is ignored, so "App.APK" counts.
        intent.setDataAndType(uri, if (file.name.endsWith(".apk", true)) "application/vnd.android.package-archive" else "*/*")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e("OpenFiles", "no app opens $path: $e")
        }
    }
}
