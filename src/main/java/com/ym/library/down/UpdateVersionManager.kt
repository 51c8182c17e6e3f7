package com.ym.library.down

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.ym.library.MyConstant
import com.ym.library.module.NewsEntity
import com.ym.library.module.VersionEntity
import com.ym.library.net.ApiClient
import com.ym.library.net.BaseObserver
import com.ym.library.net.RxSchedulers
import com.ym.library.utils.CenterDialog
import com.ym.library.utils.SettingPreference
import com.ym.library.utils.Utils
import com.ym.library.utils.ZxDownLoadServices
import com.ym.modulecommon.utils.PhoneUtils

/**
 * App update check (IUserApi.getVersion). A newer version shows the update dialog, whose button
 * downloads the APK (ZxDownLoadServices, which opens the installer when done). An automatic check
 * stays quiet on a day the user has already closed the dialog, unless the update is forced; a
 * manual check always answers, also with "already the newest version".
 */
class UpdateVersionManager(private val activity: Activity) {

    fun checkUpdate(isManual: Boolean) {
        ApiClient.getUserApi().getVersion()
            .compose(RxSchedulers.observableIO2Main(activity))
            .subscribe(object : BaseObserver<VersionEntity?>() {
                override fun onSuccess(data: VersionEntity?) {
                    val current = PhoneUtils.getAppVersionCode(activity)
                    if (data == null || data.versionCode <= current || TextUtils.isEmpty(data.downloadUrl)) {
                        if (isManual) {
                            Utils.showToast(activity, "已是最新版本")
                        }
                        return
                    }
                    val force = data.isForce == 1
                    if (!isManual && !force && TextUtils.equals(SettingPreference.getCancelUpdateDate(), Utils.getNowDate())) {
                        return
                    }
                    if (MyConstant.Switch.isShowUpdateDialoging) {
                        return
                    }
                    showDialog(data, force)
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    if (isManual) {
                        Utils.showToast(activity, if (TextUtils.isEmpty(message)) "检查更新失败" else message)
                    }
                }
            })
    }

    private fun showDialog(version: VersionEntity, force: Boolean) {
        if (activity.isFinishing) {
            return
        }
        MyConstant.Switch.isShowUpdateDialoging = true
        val desc = if (TextUtils.isEmpty(version.desc)) "发现新版本 ${version.versionName ?: ""}" else version.desc!!
        CenterDialog.showDialogUpdateVersion(activity, "发现新版本", desc, !force, false, View.OnClickListener {
            val download = NewsEntity()
            download.url = version.downloadUrl
            ZxDownLoadServices.startActionDownload(activity, download)
            Utils.showToast(activity, "开始下载新版本")
        }, null)
    }
}
