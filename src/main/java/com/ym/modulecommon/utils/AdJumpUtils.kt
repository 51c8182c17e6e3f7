/*
 * Opens the ad news screens by starting them through the application context with
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting context is not an Activity. The
 * passed activity only supplies the context used to build the Intent. Any exception during the
 * start, such as an unresolvable target activity, becomes a toast instead of a crash.
 */
package com.ym.modulecommon.utils

import android.app.Activity
import android.content.Intent
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.news.AdNewsHomeActivity
import com.ym.modulecommon.news.AdNewsWebActivity
import java.io.Serializable

object AdJumpUtils {
    fun jumpAdNewsWebActivity(activity: Activity, url: String?, newsId: Int?) {
        try {
            val intent = Intent(activity, AdNewsWebActivity::class.java)
            intent.putExtra("news_url", url)
            // The cast selects the Serializable overload of putExtra, so a null id can be stored
            // as well as a boxed Int.
            intent.putExtra("news_id", newsId as Serializable?)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppliContext.get().startActivity(intent)
        } catch (e: Exception) {
            Utils.showToast(AppliContext.get(), "该版本暂不支持，请更新版本！")
        }
    }

    fun jumpAdNewsHomeActivity(activity: Activity) {
        try {
            val intent = Intent(activity, AdNewsHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppliContext.get().startActivity(intent)
        } catch (e: Exception) {
            Utils.showToast(AppliContext.get(), "该版本暂不支持，请更新版本！")
        }
    }
}
