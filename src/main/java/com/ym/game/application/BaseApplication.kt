/*
 * Sets up the app process at startup: it points the network base URL at the DEV environment,
 * initializes the ad, analytics, share and crash-report SDKs, and registers activity lifecycle
 * callbacks. The callbacks count started activities. When the count falls to zero on stop, they
 * record the leave time and set flag. The next start marks the app as back in front, and if
 * canShowAd finds more than ten seconds away, it preloads a full-video ad and opens
 * SplashResumeActivity. getProcessName and getChannelDada supply the crash reporter's process and
 * channel settings.
 */
package com.ym.game.application

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log

import androidx.multidex.MultiDex

import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.ym.admodule.config.AdManager
import com.ym.library.MyConstant
import com.ym.library.utils.ADConfig
import com.ym.modulecommon.AppLibraryConfig
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.base.SplashResumeActivity
import com.ym.modulecommon.net.NetConfig
import com.ym.modulecommon.utils.LogUtils

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class BaseApplication: com.ym.modulecommon.base.BaseApplication() {
    /**
     * Milliseconds at the last return to the foreground; canShowAd subtracts frontToBackTime from
     * it.
     */
    private var backToFrontTime: Long = 0
    private var frontToBackTime: Long = 0
    private var background = false
    /**
     * Set only when the started-activity count reaches zero, and cleared by the next
     * onActivityStarted, so only the first start after leaving is treated as a return.
     */
    private var flag = false
    val STATE_BACK_TO_FRONT =1
    val STATE_FRONT_TO_BACK = 2
    var STATE_NORMAL = 0//正常//按原定流程显示
        private set
    /**
     * canShowAd returns true only while this holds STATE_BACK_TO_FRONT.
     */
    private var sAppState = STATE_NORMAL

    override fun onCreate() {
        super.onCreate()
        NetConfig.setBase_Url(NetConfig.Environment.DEV)
        AdManager.init(
            this,
            "YOUR_AD_APP_ID"
        )
        val config = LogUtils.getConfig()
        config.logSwitch=true
        //友盟
        UMConfigure.setLogEnabled(false)
        //初始化
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "", UMConfigure.DEVICE_TYPE_PHONE, "")
        PlatformConfig.setWeixin(MyConstant.WX_APPID, MyConstant.WX_APPKEY)
        AppLibraryConfig.ActivityConfig.isProhibitScreenshot=false
        //腾讯bugly
        val strategy = CrashReport.UserStrategy(this)
        // Empty string when the manifest has no UMENG_CHANNEL meta-data.
        strategy.appChannel = getChannelDada()
        val packageName = packageName
        val processName = getProcessName(Process.myPid())
        // Upload is on only when the process name could not be read or equals the package name, so
        // processes named with a suffix do not upload.
        strategy.setUploadProcess(processName == null || processName == packageName)

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APPID", true, strategy)
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

    }


    protected override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext so secondary dex files are available before onCreate.
        MultiDex.install(base)
    }

    //激活总数
    private var activityCount = 0
    var activityLifecycleCallbacks: ActivityLifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            // Both flags are reset here so later starts while the app stays visible fall through
            // to STATE_NORMAL.
            if (background || flag) {
                background = false
                flag = false
                sAppState = STATE_BACK_TO_FRONT
                backToFrontTime = System.currentTimeMillis()
                // Example: left at 100000 ms, back at 115000 ms gives 15000 > 10000, so the ad
                // shows; back at 108000 ms gives 8000, so it does not.
                if (canShowAd()) {
                    //回到前台
                    val intent = Intent()
                    intent.setClass(applicationContext, SplashResumeActivity::class.java)
                    // Required because the activity is started from the application context rather
                    // than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AdManager.loadNextCacheFullVideoAd(
                        ADConfig.AD_FULL_VIDEO,
                        activity
                    )
                    AppliContext.get().startActivity(intent)
                }
            } else {
                sAppState = STATE_NORMAL
            }
            // Counted down in onActivityStopped; 0 there means no page of this app is visible.
            activityCount++
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            // Pre-decrement: opening page B from A starts B before stopping A, so the count only
            // reaches zero when no page is visible.
            if (--activityCount <= 0) {
                //手机打开非当前app页面或者手机锁屏等情况
                sAppState = STATE_FRONT_TO_BACK
                frontToBackTime = System.currentTimeMillis()
                flag = true
            } else {
                sAppState = STATE_NORMAL
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Wall-clock difference; a clock change while in the background can skew it.
     */
    fun canShowAd(): Boolean {
        return sAppState == STATE_BACK_TO_FRONT && backToFrontTime - frontToBackTime > 10 * 1000//回到前台时间-离开主页时间>10秒弹出广告
    }

    /**
     * True only when the top and base activity of the first running task both belong to this
     * package; false for a null context or an empty list, and throws NullPointerException if
     * either package name is missing.
     */
    fun isCurAppTop(context: Context?): Boolean {
        if (context == null) return false
        val packageName = context.packageName // getApplicationInfo().processname也可以
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfos = manager.getRunningTasks(1)
        if (runningTaskInfos != null && runningTaskInfos.size > 0) {
            val info = runningTaskInfos[0]
            var topPackageName =""
            var rawPackageName = ""
            if (info?.topActivity?.packageName != null) {
                topPackageName = info.topActivity?.packageName!!
            }else{
                throw  NullPointerException()
            }
            if (info?.baseActivity?.packageName!=null) {
                rawPackageName = info.baseActivity?.packageName!!
            }else{
                throw  NullPointerException()
            }
            if (topPackageName == packageName && rawPackageName == packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; any failure is printed and gives null, and the
     * reader is closed in finally either way.
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // Trimming characters up to the space also strips the NUL bytes that pad cmdline.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return null
    }
    /**
     * Returns the UMENG_CHANNEL meta-data string, or an empty string if the application info or
     * meta-data is null.
     */
    private fun getChannelDada():String{
        var channelName: String? = null
        val info = packageManager?.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )
        if (info != null) {
            val metaData = info.metaData
            if (metaData != null) {
                channelName=metaData.getString("UMENG_CHANNEL")
            }
        }
        Log.i("Application", "Channel = $channelName")
        return channelName?:""
    }
}
