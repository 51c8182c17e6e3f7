/*
 * Configures the ad SDKs from the server's per-platform id list. Each entry's app id, plus the app
 * key for the two platforms that need one, goes into the shared ZXADConfig instance, and after the
 * loop AdManager.init starts the module with it. A null or empty list, or a failed request,
 * returns before AdManager.init is called.
 */
package com.ym.admodule.config

import android.app.Application
import android.text.TextUtils
import com.ym.modulecommon.module.AdIdConfig
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.utils.LogUtils
import com.ym.modulecommon.utils.Utils

class InitObserver(private val application: Application) : BaseObserver<List<AdIdConfig>>() {

    override fun onSuccess(result: List<AdIdConfig>?) {
        // Null and empty are treated alike: with no platform ids, init is skipped here.
        if (result == null || result.isEmpty()) {
            return
        }

        LogUtils.d(AdManager.TAG, "初始化appId:" + Utils.obj2Str(result))
        val instances = ZXADConfig.getInstances()
        for (config in result) {

            // Platform strings not listed below are skipped silently, and an entry with an empty
            // id leaves that platform unset.
            when (config.adPlatform) {
                "chuanshanjia" -> {
                    // TextUtils.isEmpty is true for null, so the !! that follows cannot throw.
                    if (!TextUtils.isEmpty(config.codeAppId)) {
                        instances.csjId(config.codeAppId!!)
                    }
                }
                "kuaishou" -> {
                    if (!TextUtils.isEmpty(config.codeAppId)) {
                        instances.ksId(config.codeAppId!!)
                    }
                }
                "huiliang" -> {
                    // Both the id and the key must be non-empty; with either missing, the platform
                    // gets neither.
                    if (!TextUtils.isEmpty(config.codeAppId) && !TextUtils.isEmpty(
                            config.codeAppKey
                        )
                    ) {
                        instances.huiLiang(config.codeAppId!!, config.codeAppKey!!)
                    }
                }
                "youliangbao" -> {
                    if (!TextUtils.isEmpty(config.codeAppId)) {
                        instances.ylbId(config.codeAppId!!)
                    }
                }
                "guangdiantong" -> {
                    if (!TextUtils.isEmpty(config.codeAppId)) {
                        instances.gdtId(config.codeAppId!!)
                    }
                }
                "baidu" -> {
                    if (!TextUtils.isEmpty(config.codeAppId)) {
                        instances.bdId(config.codeAppId!!)
                    }
                }
                "sigmob" -> {
                    if (!TextUtils.isEmpty(config.codeAppId) && !TextUtils.isEmpty(
                            config.codeAppKey
                        )
                    ) {
                        instances.signMob(config.codeAppId!!, config.codeAppKey!!)
                    }
                }
            }
        }
        // Runs once after the loop, even when no entry matched a platform.
        AdManager.init(application, instances)
    }

    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
    }
}
