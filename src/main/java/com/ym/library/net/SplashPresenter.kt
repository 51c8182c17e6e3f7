package com.ym.library.net

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import com.ym.library.MyConstant
import com.ym.library.utils.EventUtils
import com.ym.library.utils.SettingPreference
import com.ym.library.utils.Utils
import com.ym.modulecommon.utils.AdPreference
import com.ym.wdxz.UserInfoEntity

/**
 * Start-up of the app: asks for the runtime permissions, then loads the start-up configuration
 * (stored with SettingPreference.saveInitInfo) and, on a device without a user yet, signs in as a
 * tourist (stored with SettingPreference.saveUserInfo). The view then moves on, whether or not the
 * requests succeeded (the stored values of an earlier start are used then).
 */
class SplashPresenter(private val activity: Activity, private val view: SplashContract.View) : SplashContract.Presenter {

    companion object {
        /** runtime permissions the app asks for at start */
        @JvmField
        val PERMISSIONS = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun checkPermissions() {
        if (Utils.needPermissions(PERMISSIONS)) {
            view.jumpPermissionsPage()
        } else {
            getAppConfig()
        }
    }

    override fun getAppConfig() {
        EventUtils.onEvent("SplashPresenter_getAppConfig")
        ApiClient.getUserApi().getAppConfig()
            .compose(RxSchedulers.observableIO2Main(activity))
            .subscribe(object : BaseObserver<NovelInitEntity?>() {
                override fun onSuccess(data: NovelInitEntity?) {
                    if (data != null) {
                        SettingPreference.saveInitInfo(data)
                        applyConfig(data)
                    }
                    login()
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    EventUtils.onEvent("SplashPresenter_getAppConfig_fail")
                    SettingPreference.getInitInfoData()?.let { applyConfig(it) }
                    login()
                }
            })
    }

    private fun applyConfig(config: NovelInitEntity) {
        config.switch?.let { MyConstant.qq = it.qq }
        config.global_config?.let { MyConstant.kkz_award_render_type = it.kkz_award_render_type }
    }

    /** Tourist sign-in when no user is stored on this device yet. */
    private fun login() {
        if (!TextUtils.isEmpty(AdPreference.getUid())) {
            MyConstant.Param.uid = AdPreference.getUid()
            next()
            return
        }
        ApiClient.getUserApi().deveiceLogin()
            .compose(RxSchedulers.observableIO2Main(activity))
            .subscribe(object : BaseObserver<UserInfoEntity?>() {
                override fun onSuccess(data: UserInfoEntity?) {
                    if (data != null && !TextUtils.isEmpty(data.uid)) {
                        SettingPreference.saveUserInfo(data)
                        MyConstant.Param.uid = data.uid
                        EventUtils.onEvent("SplashPresenter_login_success")
                    } else {
                        EventUtils.onEvent("SplashPresenter_login_fail")
                    }
                    next()
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    EventUtils.onEvent("SplashPresenter_login_fail")
                    next()
                }
            })
    }

    private fun next() {
        if (!view.getDestroyed()) {
            view.jumpPage()
        }
    }
}
