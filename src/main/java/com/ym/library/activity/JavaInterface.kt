/*
 * Bridges a web page shown in a WebView to native Android features. The class is built with the
 * hosting activity and the WebView, and page scripts call its @JavascriptInterface methods. These
 * calls return stored session and device values, launch other apps, settings screens, downloads
 * and installs, send HTTP requests, and show reward dialogs or ads. Results that come later are
 * handed back by calling mWebView.loadUrl with a javascript: URL that names a page function, such
 * as onApiSuc, onApiFail, videoSucc, videoFail or closeWindows. Bridge calls arrive off the UI
 * thread, so methods that touch views or dialogs first move there with runOnUiThread or
 * WebView.post.
 */
package com.ym.library.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider

import com.ym.library.MyConstant
import com.ym.library.R
import com.ym.library.listener.H5Listener
import com.ym.library.listener.IAdVideoListener
import com.ym.library.module.BubbleOrBoxReceiveEntity
import com.ym.library.module.NewsEntity
import com.ym.library.net.ApiClient
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers
import com.ym.library.presenter.ReportPresenter
import com.ym.library.rxbus.RxBusConstant
import com.ym.library.rxbus.RxBusUtil
import com.ym.library.utils.AdUtils
import com.ym.library.utils.CenterDialog
import com.ym.library.utils.DateUtils
import com.ym.library.utils.EventUtils
import com.ym.library.utils.JumpUtils
import com.ym.library.utils.RxBus
import com.ym.library.utils.SettingPreference
import com.ym.library.utils.ToastUtils
import com.ym.library.utils.Utils
import com.ym.library.utils.VideoNumberUtils
import com.ym.library.utils.VideoTimeUtils
import com.ym.library.utils.WxImplUtils
import com.ym.library.utils.ZxDownLoadServices
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.utils.AdPreference
import com.ym.modulecommon.utils.LogUtils
import com.ym.modulecommon.utils.PhoneUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

import org.jetbrains.anko.runOnUiThread
import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

/**
 * Declared abstract, so only subclasses can be instantiated; every member below has a body and is
 * shared by them unchanged.
 */
abstract class JavaInterface {
    /**
     * Nullable and mutable; most methods use it through ?. and quietly do nothing when it is null,
     * while some dereference it with !!.
     */
    var act: Activity? = null
    @JvmField
    val mWebView: WebView

    constructor(act: Activity, web: WebView) {
        // Both values are set once here; mWebView is final, while act can be reassigned
        // afterwards.
        this.act = act
        this.mWebView = web
    }

    @JavascriptInterface
    fun closeView() {
        Log.e("MXL", "closeView")
        // Finishes the hosting activity if one is attached; when act is null the call has no
        // effect.
        act?.finish()
    }

    @JavascriptInterface
    fun getNovelUid(): String {
        System.out.println("getNovelUid()")
        return AdPreference.getUid()
    }

    /**
     * @return 用户信息
     */
    @JavascriptInterface
    fun getUserInfo(): String {
        // The stored user-info object is serialised with Utils.obj2Str; when nothing is stored the
        // page receives an empty string and must treat it as no user.
        val userInfoData = SettingPreference.getUserInfoData()
        if (userInfoData != null) {
            var userInfo = Utils.obj2Str(userInfoData)
            System.out.println("getUserInfoData():" + userInfo)
            return userInfo
        }
        return ""
    }

    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        // The status-bar height is read as a float in pixels and converted with Utils.px2dip
        // before it is returned to the page.
        return Utils.px2dip(Utils.getStatusBarHeightFloat())
    }

    @JavascriptInterface
    fun getToken(): String {
        return AdPreference.getToken()
    }

    @JavascriptInterface
    fun availCoins(): Int {
        var userInfo = SettingPreference.getUserInfoData()
        System.out.println("availCoins()-------------" + userInfo + "-----")
        // Returns 0 both when no user info is stored and when its availCoins is null, so the page
        // cannot tell these two cases apart.
        if (userInfo != null && userInfo.availCoins != null) {
            return userInfo.availCoins!!
        }
        return 0
    }

    @JavascriptInterface
    fun getVersionName(): String {
        return PhoneUtils.getAppVersionName(AppliContext.get())
    }


    @JavascriptInterface
    fun saveVideoData(data: String) {
        System.out.println("saveVideoData()-------------" + data + "-----")
        // Stores the page-supplied string as it is; getVideoData returns the same value later, so
        // the page gets a store that outlives the WebView.
        SettingPreference.saveVideoData(data)
    }

    @JavascriptInterface
    fun getVideoData(): String {
        System.out.println("getVideoData()----------------：" + SettingPreference.getVideoData())
        return SettingPreference.getVideoData()
    }


    @JavascriptInterface
    fun InstallAPP(url: String) {
        // The file name is everything after the last slash; a URL with no slash keeps the whole
        // string, because lastIndexOf returns -1 and substring starts at 0.
        var fileName = url.substring(url.lastIndexOf("/") + 1)

        // A name without ".apk" is cut to its last 10 characters and given the suffix: for example
        // "dl/abcdefghijklmnop" becomes "ghijklmnop.apk", while "dl/game.apk" is kept whole.
        if (!fileName.contains(".apk")) {
            if (fileName.length > 10) {
                fileName = fileName.substring(fileName.length - 10)
            }
            fileName += ".apk"
        }
        // With storage permission the download is checked and possibly started; without it the
        // page gets no result and the user is offered a dialog that leads to this app's settings
        // screen.
        if (ActivityCompat.checkSelfPermission(AppliContext.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            checkDownloadStatus(url, fileName)
        } else {
            act?.runOnUiThread { openAppDetails() } // builds a dialog: the UI thread, not the bridge's
        }
    }

    /**
     * Queries DownloadManager with no filter and looks only at the first row. If that row's URI
     * equals appURL, a failed download or a finished one whose file is missing starts again, an
     * in-progress one shows a toast, and a finished one with its file present launches the
     * installer. An empty cursor or a first row for another URL also starts the download through
     * ZxDownLoadServices.
     */
    private fun checkDownloadStatus(appURL: String, fileName: String) {
        /**通过Query检索下载的状态,以判断是否下载过该数据*/
        var isDownLoaded = true
        var query = DownloadManager.Query()
        var dm = AppliContext.get().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        var cursor = dm!!.query(query)
        // moveToFirst returns false on an empty result, which leads to the download branch.
        if (cursor.moveToFirst() && appURL.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_FAILED) {
                Log.i("DownLoadService", ">>>下载失败")
                isDownLoaded = false
            } else if (status == DownloadManager.STATUS_PAUSED) {
                ToastUtils.showTextToast("正在下载")
            } else if (status == DownloadManager.STATUS_PENDING) {
                ToastUtils.showTextToast("正在下载")
            } else if (status == DownloadManager.STATUS_RUNNING) {
                ToastUtils.showTextToast("正在下载")
            } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Log.i("DownLoadService", ">>>下载完成")
                Log.i("DownLoadService", cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))

                // The finished file is looked up by fileName in the public Downloads directory; if
                // no file of that name exists, the download is started again.
                val apkfile = File(Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS, fileName)
                if (apkfile.exists()) {
                    installAPK(apkfile, fileName) // 手动触发安装启动对话框
                } else {
                    isDownLoaded = false
                }
            }
        } else {
            isDownLoaded = false
        }
        if (!isDownLoaded) {
            // Only url is set on the NewsEntity handed to the download service.
            var newsEntity = NewsEntity()
            newsEntity.url = appURL
            ZxDownLoadServices.startActionDownload(AppliContext.get(), newsEntity)
        }
    }

    private fun openAppDetails() {
        // Confirming opens this app's system detail settings, where the permission can be granted;
        // cancelling just closes the dialog, and the install that asked for it is not retried
        // afterwards.
        val builder = AlertDialog.Builder(act)
        builder.setMessage("你还未获取存储权限哦，现在去获取？")
        //给对话框添加内容
        //确认按钮
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                var intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + AppliContext.get()?.getPackageName())
                // NEW_TASK is required because the intent starts from the application context
                // rather than an activity; NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings
                // screen off the back stack and out of recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                AppliContext.get().startActivity(intent)
            }
        })
        //取消按钮
        builder.setNegativeButton("取消", null)
        builder.show()
    }

    @JavascriptInterface
    fun OpenAPP(packageName: String) {
        doStartApplicationWithPackageName(packageName)
    }


    /**
     * 打开微信程序
     */
    @JavascriptInterface
    fun openWechat() {
        // Launches the launcher activity of the hard-coded package; any failure, such as the app
        // not being installed, is swallowed, so the page gets no signal either way.
        try {
            val intent = Intent()
            val cmp = ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            AppliContext.get().startActivity(intent)
        } catch (e: Exception) {

        }
    }

    /**
     * Resolves the package's launcher activity and starts it through act. A package that is not
     * installed makes getPackageInfo throw NameNotFoundException, which leaves packageinfos null
     * and ends the call without any effect.
     */
    private fun doStartApplicationWithPackageName(packagename: String) {
        var packageinfos: PackageInfo? = null
        try {
            packageinfos = AppliContext.get().packageManager.getPackageInfo(packagename, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        if (packageinfos == null) {
            return
        }

        val resolveIntent = Intent(Intent.ACTION_MAIN, null)
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        resolveIntent.setPackage(packageinfos.packageName!!)
        val resolveinfoList = AppliContext.get().packageManager
                .queryIntentActivities(resolveIntent, 0)

        // Takes the first launcher activity that the package manager reports for the package.
        val resolveinfo = resolveinfoList.iterator().next()
        if (resolveinfo != null) {
            val packageName = resolveinfo.activityInfo.packageName
            val className = resolveinfo.activityInfo.name
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            val cn = ComponentName(packageName, className)
            intent.component = cn
            act?.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun openBrowser(url: String) {
        Log.i("open:", url + "...")
        val intent = Intent()
        // Implicit VIEW intent started from act, with no resolve check; nothing starts when act is
        // null.
        intent.action = Intent.ACTION_VIEW
        //交由系统来选定浏览器，如果系统没有默认浏览器则出现选择界面
        intent.data = Uri.parse(url)
        act?.startActivity(intent)
    }

    @JavascriptInterface
    fun Browser(url: String) {
        val intentBrowser = Intent(Intent.ACTION_VIEW)

        intentBrowser.setData(Uri.parse(url))

        // resolveActivity checks that some app can handle the VIEW intent before the chooser is
        // shown, so a URL nothing can open produces a toast instead of a launch.
        if (intentBrowser.resolveActivity(AppliContext.get()!!.packageManager) != null) {

            intentBrowser.resolveActivity(AppliContext.get()!!.packageManager)
            // The chooser starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK
            // goes on the chooser intent itself.
            AppliContext.get().startActivity(
                    Intent.createChooser(intentBrowser, "请选择浏览器").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            // 没有匹配的程序
            ToastUtils.showTextToast("没有匹配的程序")
        }

    }

    @JavascriptInterface
    fun AwallDownLoad(url: String) {
        Log.i("open:", url + "...")
        // Behaves the same as openBrowser: the URL is given to whatever handles ACTION_VIEW,
        // started through act.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        act?.startActivity(intent)
    }

    @JavascriptInterface
    fun AwallOpen(packageName: String) {
        Log.i("open:", packageName + "...")
        // Shares the launcher lookup with OpenAPP, so an uninstalled package likewise does
        // nothing.
        doStartApplicationWithPackageName(packageName)
    }

    /**
     * The FileProvider authority here is built from the given context's package name, whereas the
     * two-argument overload below uses MyConstant.Param.mPacketName.
     */
    private fun installAPK(context: Context, dataFile: File ?) {
        if (dataFile != null && dataFile.exists()) {
            val intent = Intent(Intent.ACTION_VIEW)
            val data: Uri
            if (Build.VERSION.SDK_INT >= 24) {
                data = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", dataFile)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                data = Uri.parse("file://" + dataFile.toString())
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive")
            context.startActivity(intent)
        }
    }

    /**
     * Reached when checkDownloadStatus finds a completed download whose file exists; the install
     * screen starts from act, so nothing happens when act is null.
     */
    private fun installAPK(apkfile: File, fileName: String) {
        if (!apkfile.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        val data: Uri
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is mPacketName plus ".fileprovider"; it must match a declared
            // FileProvider authority, otherwise getUriForFile throws IllegalArgumentException.
            data = FileProvider.getUriForFile(AppliContext.get(), MyConstant.Param.mPacketName + ".fileprovider", apkfile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            data = Uri.parse("file://" + apkfile.toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        act?.startActivity(intent)
    }

    @JavascriptInterface
    fun getAnalysisParams(): String {
        // Builds a flat JSON object holding a timestamp, session values and device fields mostly
        // read from AdPreference, with platform fixed to "android" and vendor taken from
        // Build.MANUFACTURER; the page receives the object's string form.
        val jsonObject = JSONObject()
        jsonObject.put("ts", System.currentTimeMillis())
        jsonObject.put("uid", AdPreference.getUid())
        jsonObject.put("token", AdPreference.getToken())
        jsonObject.put("aid", AdPreference.getAndroidId())
        jsonObject.put("imei", AdPreference.getImei())
        jsonObject.put("device", AdPreference.getDevice())
        jsonObject.put("mac", AdPreference.getMac())
        jsonObject.put("platform", "android")
        jsonObject.put("carrier", AdPreference.getCarrier())
        jsonObject.put("w", AdPreference.getW())
        jsonObject.put("vendor", android.os.Build.MANUFACTURER)
        jsonObject.put("h", AdPreference.getH())
        jsonObject.put("ip", AdPreference.getIp())
        jsonObject.put("imsi", AdPreference.getImsi())
        jsonObject.put("model", AdPreference.getModel())
        jsonObject.put("vn", AdPreference.getVN())
        jsonObject.put("ntt", AdPreference.getNTT())
        jsonObject.put("vc", AdPreference.getVC())
        jsonObject.put("source", AdPreference.getSource())
        jsonObject.put("ua", AdPreference.getUA())
        jsonObject.put("svn", AdPreference.getSVN())
        // obj2Array is used only for this log line; the page receives the object form, not the
        // array.
        System.out.println("-------------:" + obj2Array(jsonObject))
        return jsonObject.toString()
    }

    /**
     * Splits an object into an array of one-key objects, in the order keys() yields them: for
     * example {"a":1,"b":2} becomes [{"a":1},{"b":2}].
     */
    fun obj2Array(obj: JSONObject): String {
        val array = JSONArray()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val itemJson = JSONObject()
            itemJson.put(key, obj.get(key))
            array.put(itemJson)
        }
        return array.toString()
    }

    @JavascriptInterface
    fun apiClientPost(url: String, tag: String) {
        Log.d("wxw", "url" + url)

        // The result of webApiPost is composed with RxSchedulers.observableIO2Main before
        // subscribing, and each path through the callbacks below ends in an onApiSuc or onApiFail
        // page call.
        ApiClient.getUserApi().webApiPost(url)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : Observer<Response<ResponseBody>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {


                    }

                    override fun onNext(value: Response<ResponseBody>) {
                        try {
                            if (value.body() != null) {
                                // string() reads and consumes the body, so it can be called only
                                // once per response.
                                val str = value.body()?.string()
                                System.out.println("onNext str :" + str)
                                // URL_SAFE Base64 uses '-' and '_' in place of '+' and '/' and
                                // never produces a quote, so the payload can sit inside the
                                // single-quoted JavaScript literal; the page has to decode it as
                                // base64url.
                                mWebView.loadUrl("javascript:onApiSuc('"
                                        + Base64.encodeToString(str?.toByteArray(), Base64.URL_SAFE) + "','" + tag + "')")
                            } else {
                                mWebView.loadUrl("javascript:onApiFail('" + tag + "')")

                            }
                        } catch (e: IOException) {
                            mWebView.loadUrl("javascript:onApiFail('" + tag + "')")
                            e.printStackTrace()

                        }
                    }

                    override fun onError(e: Throwable) {
                        mWebView.loadUrl("javascript:onApiFail('" + tag + "')")
                    }



                })
    }

    @JavascriptInterface
    fun apiClientGet(url: String, tag: String) {
        System.out.println("url:$url-------------tag:$tag")
        // Uses the same tag protocol as apiClientPost, but every callback first posts to mWebView,
        // so the body is read and loadUrl is called inside the posted Runnable.
        ApiClient.getUserApi().webApiGet(url)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : Observer<Response<ResponseBody>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {


                    }

                    override fun onNext(value: Response<ResponseBody>) {
                        try {
                            mWebView?.post(object : Runnable {
                                override fun run() {
                                    if (value!!.body() != null) {
                                        val str = value!!.body()?.string()
                                        mWebView?.loadUrl("javascript:onApiSuc('"
                                                + Base64.encodeToString(str?.toByteArray(), Base64.URL_SAFE) + "','" + tag + "')")
                                    } else {
                                        mWebView?.loadUrl("javascript:onApiFail('" + tag + "')")
                                    }
                                }
                            })
                        } catch (e: IOException) {
                            mWebView?.post(object : Runnable {
                                override fun run() {
                                    mWebView?.loadUrl("javascript:onApiFail('" + tag + "')")

                                }
                            }
                            )
                            e.printStackTrace()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A failed request reports onApiFail with the tag, posted the same way as
                        // the success path.
                        mWebView?.post(object : Runnable {
                            override fun run() {
                                mWebView?.loadUrl("javascript:onApiFail('" + tag + "')")
                            }
                        }
                        )
                    }


                })
    }

    @JavascriptInterface
    fun adJump(str: String) {
        Log.d("glc", "adJump:$str")
        // Turns the page's JSON into a NewsEntity and gives it to JumpUtils.adJump together with
        // act; when the result is null no jump is made.
        var data = Utils.str2Obj(str, NewsEntity::class.java) as NewsEntity?
        if (data != null) {
            JumpUtils.adJump(data, act)
        }
    }

    @JavascriptInterface
    fun videoPlay() {
        // Lets the page trigger its own videoPlay() through native code; post runs the loadUrl on
        // the WebView's thread.
        mWebView?.post(object : Runnable {
            override fun run() {
                mWebView?.loadUrl("javascript:videoPlay()")
            }
        })
    }

    @JavascriptInterface
    fun signIn() {
        Log.d("qbs", "signIn---------------------------------------------------------------")
        // Posts the "sign" event with value 0 on RxBus; the subscriber for that tag does the work,
        // and nothing is returned to the page.
        RxBus.get().post("sign", 0)
    }

    @JavascriptInterface
    fun getSignSessionId(): String {
        return SettingPreference.getSignSessionId()
    }

    @JavascriptInterface
    fun jumpSetting() {
        JumpUtils.jumpSettingActivity()
    }

    /**
     * 提现
     */
    @JavascriptInterface
    fun withDraw() {
        // A missing or empty token means no login. The WxImplUtils login flow then starts on the
        // UI thread, and its outcome is only shown as a toast and logged as an event; it is not
        // reported to the page. When a token exists, the page's wechat_login_cb() is called at
        // once.
        val str = AdPreference.getToken()
        if (str.isNullOrEmpty()) {
            var wxImplUtils = WxImplUtils()
            act?.runOnUiThread { wxImplUtils.onAuth(act, object : WxImplUtils.IWxLoginCallback {
                override fun onWxSuccess(emp: String, source: String) {
                    Utils.showToast(act, "登录成功")
                    EventUtils.onEvent("wx_h5_login_success", "h5吊起微信登录成功")
                }

                override fun onWxFail(err: String) {
                    EventUtils.onEvent("wx_h5_login_fail", "h5吊起微信登录失败${err}")
                }
            }) }
        } else {
            mWebView?.post(object : Runnable {
                override fun run() {
                    mWebView?.loadUrl("javascript:wechat_login_cb()")
                }
            })
        }
    }

    /**
     * 获取当前系统存储的步数配置模式
     */
    @JavascriptInterface
    fun getStepSettingType(): String {
        return SettingPreference.getStepSettingType()
    }

    /**
     * 在已处于电源优化白名单的应用设置的请求电源优化白名单操作会直接跳走，不显示弹窗
     */
    @JavascriptInterface
    fun ignoreBatteryOptimization() {
        // Below API 23 (M) there is no battery-optimisation whitelist, so nothing happens. On
        // newer releases the request screen opens only while the app is not yet ignored, and any
        // exception is swallowed.
        try {
            var powerManager = AppliContext.get().getSystemService(Context.POWER_SERVICE) as PowerManager

            var hasIgnored = false
            // 判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                hasIgnored = powerManager.isIgnoringBatteryOptimizations(AppliContext.get().getPackageName())
                if (!hasIgnored) {
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    intent.data = Uri.parse("package:" + AppliContext.get().getPackageName())
                    act?.startActivity(intent)
                }
            }
        } catch (e: Exception) {

        }
    }

    @JavascriptInterface
    fun jumpStartInterface() {
        // Tries the manufacturer-specific autostart screen first; if building or starting that
        // intent throws, for example because the component does not exist on the device, the
        // general system settings screen opens instead.
        try {
            var context = act as Context
            val intent = getAutostartSettingIntent(context)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            act?.startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Settings.ACTION_SETTINGS)
            act?.startActivity(intent)
        }
    }

    private fun getAutostartSettingIntent(context: Context): Intent {
        // Picks a target from the lowercased Build.MANUFACTURER. Most brand strings set an
        // explicit component, one sets only a custom action, and unmatched brands get this app's
        // detail settings page. A chosen component is applied last.
        val brand = Build.MANUFACTURER
        val intent = Intent()
        var comp: ComponentName? = null
        // lowercase() is locale-independent in Kotlin, so matching does not change with the device
        // language.
        when (brand.lowercase()) {
            "xiaomi" ->
                comp = ComponentName("com.miui.securitycenter", "com.huawei.systemmanager.optimize.process.ProtectActivity")
            "huawei" -> intent.action = "huawei.intent.action.HSM_BOOTAPP_MANAGER"
            "oppo" -> comp = ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity")
            "yulong", "360" -> comp = ComponentName("com.yulong.android.coolsafe", "com.yulong.android.coolsafe.ui.activity.autorun.AutoRunListActivity")
            "meizu" -> comp = ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity")
            "oneplus" -> comp = ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity")
            "vivo" -> comp = ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")
            "samsung" -> comp = ComponentName("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity")
            "letv" -> {
                intent.action = "com.letv.android.permissionautoboot"
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", context.getPackageName(), null)
            }
            else -> {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", context.getPackageName(), null)
            }
        }

        // In the branches that set a component, no action is set, so the component alone decides
        // which activity starts.
        comp?.let {
            intent.component = comp
        }

        return intent
    }

    /**
     * 跳转设置推送
     */
    @JavascriptInterface
    fun openPushSetteing() {
        act?.let {
            // Runs only with an attached activity; Utils.requestNotify receives it directly.
            Utils.requestNotify(it)
        }
    }

    /**
     * 是否开启设置推送
     */
    @JavascriptInterface
    fun isPushOpen(): Boolean {
        // Reports whether notifications are enabled for the app as a whole, not for any single
        // channel.
        return NotificationManagerCompat.from(AppliContext.get()).areNotificationsEnabled()
    }

    /**
     * 前往打开商店
     */
    @JavascriptInterface
    fun jumpShop() {
        // Sends tab index 1 to the RX_MAIN_ACTIVITY_TAB subscriber and then finishes this
        // activity; both steps run on the UI thread.
        act?.runOnUiThread(object : Runnable {
            override fun run() {
                RxBusUtil.getDefault().send(RxBusConstant.RX_MAIN_ACTIVITY_TAB, 1)
                act?.finish()
            }
        })
    }

    @JavascriptInterface
    fun jumpWebActivity(json: String) {
        act?.runOnUiThread(object : Runnable {
            override fun run() {
                // Parsing and the jump both run on the UI thread, unlike adJump, which calls
                // JumpUtils directly on the bridge thread.
                var data = Utils.str2Obj(json, NewsEntity::class.java) as NewsEntity
                JumpUtils.adJump(data, act)
            }
        })
    }

    @JavascriptInterface
    fun eventUtils(action: String) {
        // Forwards the page's action name to EventUtils unchanged.
        EventUtils.onEvent(action)
    }

    @JavascriptInterface
    fun h5Jump(h5: String) {
        // Passes the page's value with an empty first argument and false as the third, on the
        // thread the bridge call arrives on.
        JumpUtils.h5Jump("", h5, false, act)
    }

    @JavascriptInterface
    fun showDialog(waterDropCount: Int, type: Int) {
        // Returns early when no activity is attached, because the dialog needs it; cancelling the
        // dialog calls the page's onResume() so the page can refresh.
        if (act == null) {
            return
        }
        mWebView.context.runOnUiThread {
            CenterDialog.showgetWaterDrop(act, type, waterDropCount, "web_task", DialogInterface.OnCancelListener {
                mWebView.context.runOnUiThread {
                    mWebView?.loadUrl("javascript:onResume()")
                }
            }, mWebView)
        }
    }

    @JavascriptInterface
    fun showWithdrawSucces(cashStr: String) {
        mWebView.context.runOnUiThread {
            // The act check runs inside the UI-thread block, so it sees act as it is when the
            // block executes.
            if (act == null) {
                return@runOnUiThread
            }
            CenterDialog.showGuideGetMoney(act, "提现成功", cashStr, mWebView)
        }
    }

    @JavascriptInterface
    fun showGetCoinsDialog(type: Int, id: String, coins: String) {
        // An empty coins string shows nothing. Otherwise coins is read as an Int for the first
        // dialog and as a Double, doubled, for the dialog after the ad: "50" gives 50 and then
        // 100.0.
        if (TextUtils.isEmpty(coins)) {
            return
        }
        LogUtils.e("huang -----h5", "showGetCoinsDialog      type:" + type + "    id:" + id + "   coins:" + coins)
        mWebView.context.runOnUiThread {
            // isFinishing is checked as well, because showing a dialog on a finishing activity
            // fails.
            if (act == null || act!!.isFinishing) {
                return@runOnUiThread
            }
            // The trailing arguments pass coins as an Int and "H5_Dismiss" for type 1 or
            // "H5_Not_Dimiss" for any other type. For type 2, a click on id_iv_dismiss only sends
            // closeWindows('2') to the page. Every other click tries to play a doubling reward ad,
            // but only when VideoTimeUtils allows one.
            CenterDialog.showHomeDialogStyle1(act, 3, View.OnClickListener {
                if (type == 2) {
                    when (it.id) {
                        R.id.id_iv_dismiss -> {
                            mWebView.loadUrl("javascript:closeWindows('" + "2" + "')")
                            return@OnClickListener
                        }
                    }
                }
                if (VideoTimeUtils.isCanShowReward()) {
                    // Type 1 selects the first ad placement name, and every other type selects the
                    // second.
                    var tt = if (type == 1) {
                        "scraping_card_doubling_video"
                    } else {
                        "rich_man_doubling_video"
                    }
                    Toast.makeText(act, "看完福利视频后奖励即可翻倍", Toast.LENGTH_SHORT).show()
                    AdUtils.playRewardAd(act!!, tt, object : IAdVideoListener {
                        override fun onAdClose() {
                            if (type == 1) {
                                EventUtils.onEvent("close_scraping_card_doubling_video", "刮刮卡翻倍激励视频完成")
                            } else {
                                EventUtils.onEvent("close_rich_man_doubling_video", "大富翁翻倍激励视频完成")
                            }
                            // The claim for id is sent after the ad closes; its success and
                            // failure handlers are empty, so the doubled-reward dialog below
                            // appears whether or not the request succeeds.
                            GameApiClient.getGameApi().h5Receive(id)
                                    .compose(RxSchedulers.observableIO2Main())
                                    .subscribe(object : BaseObserver<BubbleOrBoxReceiveEntity>() {
                                        override fun onSuccess(entity: BubbleOrBoxReceiveEntity) {
                                        }

                                        override fun onFailure(e: Throwable, errorCode: String, msg: String) {
                                        }
                                    })
                            // The report and the video count and time updates are made before the
                            // dialog is shown, the same order showReward uses.
                            ReportPresenter.report()
                            VideoNumberUtils.setVideoNumber()
                            VideoTimeUtils.setVideoTime()
                            CenterDialog.showH5Dialog(act!!, coins.toDouble() * 2, 1, type, object : H5Listener {
                                override fun onDialogClose(struts: String, shutdownType: Int) {
                                    // Closing the doubled-reward dialog calls the page's
                                    // closeWindows with '2' and the shutdownType the dialog
                                    // reports.
                                    mWebView.loadUrl("javascript:closeWindows('" + "2" + "','" + shutdownType + "')")
                                }
                            })
                            LogUtils.e("huang1", "h5page:" + type + "    type:" + "1")
                        }

                        override fun onError(error: String?) {
                        }
                    })
                }
            }, coins.toInt(), if (type == 1) "H5_Dismiss" else "H5_Not_Dimiss", "0")
        }
    }

    @JavascriptInterface
    fun goBack() {
        mWebView.context.runOnUiThread {
            // canGoBack is checked so the call does nothing when the WebView has no earlier page;
            // it never closes the activity.
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            }
        }
    }

    @JavascriptInterface
    fun showReward(type: Int, type2: String) {
        LogUtils.e("huang -----h5", "showReward  type: =  ======  " + type + "   type2:" + type2)
        //开始调用激励视频
        mWebView.context.runOnUiThread {
            // The page gets no callback at all when VideoTimeUtils refuses an ad or act is null.
            if (VideoTimeUtils.isCanShowReward()) {
                var tt = ""
                // Type selects the ad placement: 1 and 3 use fixed names, 2 uses type2 as given,
                // and any other value leaves it as an empty string.
                if (type == 1) {
                    tt = "scraping_card_nomal_video"
                } else if (type == 2) {
                    tt = type2
                } else if (type == 3) {
                    tt = "everyday_dividend_video"
                }
                if (act != null) {
                    AdUtils.playRewardAd(act!!, tt, object : IAdVideoListener {
                        override fun onAdClose() {
                            if (type == 1) {
                                EventUtils.onEvent("close_scraping_card_nomal_video", "刮刮卡激励视频完成")
                            } else if (type == 2) {
                                EventUtils.onEvent("close_rich_man_nomal_video", "大富翁激励视频完成")
                            } else if (type == 3) {
                                EventUtils.onEvent("close_everyday_dividend_video", "每日分红激励视频完成")
                            }
                            // After the ad closes, the report and the video count and time updates
                            // run before the page's videoSucc receives both type arguments back.
                            ReportPresenter.report()
                            VideoNumberUtils.setVideoNumber()
                            VideoTimeUtils.setVideoTime()

                            mWebView.context.runOnUiThread {
                                mWebView?.loadUrl("javascript:videoSucc('" + type + "','" + type2 + "')")
                            }
                        }

                        override fun onError(error: String?) {
                            // An ad error calls the page's videoFail() with no arguments, so the
                            // page cannot tell which type failed.
                            mWebView.context.runOnUiThread {
                                mWebView?.loadUrl("javascript:videoFail()")
                            }
                        }
                    })
                }


            }
        }
    }

    @JavascriptInterface
    fun showBigImgDialog(h5Page: Int, number: Int) {
        LogUtils.e("huang -----h5", "showBigImgDialog   0  " + number)
        mWebView.context.runOnUiThread {
            // This overload takes a whole number and fixes the dialog type at 1; the
            // three-argument overload below parses a string amount with DateUtils.numbToDoule and
            // takes the type from the page.
            CenterDialog.showH5Dialog(act!!, number.toDouble(), 1, h5Page, object : H5Listener {
                override fun onDialogClose(struts: String, type: Int) {
                    // The page's closeWindows receives the struts and type values that the dialog
                    // reports when it closes.
                    mWebView.loadUrl("javascript:closeWindows('" + struts + "','" + type + "')")
                }
            })
            LogUtils.e("huang3", "h5page:" + h5Page + "    type:" + "1")

        }
    }

    @JavascriptInterface
    fun showBigImgDialog(h5Page: Int, type: Int, number: String) {
        LogUtils.e("huang -----h5", "showBigImgDialog   1   " + number + " " + type + "   " + h5Page)
        mWebView.context.runOnUiThread {
            // The amount string goes through DateUtils.numbToDoule before it reaches the dialog,
            // and the type argument is passed as the page sent it.
            CenterDialog.showH5Dialog(act!!, DateUtils.numbToDoule(number), type, h5Page, object : H5Listener {
                override fun onDialogClose(struts: String, type: Int) {
                    mWebView.loadUrl("javascript:closeWindows('" + struts + "','" + type + "')")
                }
            })
            LogUtils.e("huang4", "h5page:" + h5Page + "    type:" + type)
        }
    }

    @JavascriptInterface
    fun showRedAndCoinDialog(type: Int, number: Int) {
        mWebView.context.runOnUiThread {
            // The one-argument overload below makes the same call with number fixed at 1.
            CenterDialog.showRedCoinDialog(act!!, type, number)
        }
    }

    @JavascriptInterface
    fun showRedAndCoinDialog(type: Int) {
        mWebView.context.runOnUiThread {
            CenterDialog.showRedCoinDialog(act!!, type, 1)
        }
    }

    //隐藏状态栏
    @JavascriptInterface
    fun hiddenStatusBar() {
        // FLAG_FULLSCREEN hides the status bar for the activity's window; window flags are changed
        // on the UI thread, and nothing here clears the flag again.
        act?.runOnUiThread { act?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN) }
    }

    @JavascriptInterface
    fun showToast(string: String) {
        // Shows the page's text as a toast through ToastUtils without changing it.
        ToastUtils.showTextToast(string)
    }

}
