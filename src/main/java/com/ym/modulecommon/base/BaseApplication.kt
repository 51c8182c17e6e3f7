/*
 * Starts identifier and device-risk SDKs for the app. attachBaseContext initializes JLibrary
 * before onCreate runs. onCreate then sets up AppliContext, asks MiitHelper for the OAID,
 * schedules FMAgent initialization 100 ms later through a Handler, and creates a reporting session
 * id.
 */
package com.ym.modulecommon.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.multidex.MultiDexApplication
import cn.tongdun.android.shell.FMAgent
import cn.tongdun.android.shell.inter.FMCallback
import com.bun.miitmdid.core.JLibrary
import com.ym.modulecommon.AdConstant
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.net.NetConfig
import com.ym.modulecommon.utils.AdPreference
import com.ym.modulecommon.utils.BlackBoxEventUtils
import com.ym.modulecommon.utils.MiitHelper
import com.ym.modulecommon.utils.Utils

open class BaseApplication : MultiDexApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        try {
            JLibrary.InitEntry(base)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        AppliContext.init(this)
        // getOaid reads AppliContext.mAppContext, so AppliContext.init must run before it.
        getOaid()
        mHandler?.sendEmptyMessageDelayed(0, 100)
        // The id is the current time in milliseconds followed directly by the result of
        // Utils.getRandom(10).
        AdConstant.param.ReportSessionId = "${System.currentTimeMillis()}${Utils.getRandom(10)}"
    }

    /**
     * The field is initialized during construction, so the handler already exists and is bound to
     * that thread's looper when onCreate posts message 0.
     */
    @SuppressLint("HandlerLeak")
    private var mHandler = Handler(object : Handler.Callback {
        override fun handleMessage(it: Message): Boolean {
            if (it.what == 0) {
                FMAgent.initWithCallback(
                    this@BaseApplication,
                    if (NetConfig.sEnvironment == NetConfig.Environment.PRODUCT) FMAgent.ENV_PRODUCTION else FMAgent.ENV_SANDBOX,
                    object : FMCallback {
                        override fun onEvent(s: String) {
                            BlackBoxEventUtils.onEventBlackBox(s)
                        }

                    })
            }
            // Returning false lets Handler fall through to its default handleMessage.
            return false
        }
    })

    private fun getOaid() {
        //oaid
        val miitHelper = MiitHelper(appIdsUpdater)
        miitHelper.getDeviceIds(AppliContext.mAppContext)
    }

    private val appIdsUpdater = object : MiitHelper.AppIdsUpdater {
        override fun OnIdsAvalid(ids: String) {
            // An empty id is ignored, so it never overwrites a stored OAID.
            if (!TextUtils.isEmpty(ids)) {
                AdPreference.setOaid(ids)
            }
        }
    }
}
