/*
 * Hosts a task page in a WebView and awards coins once the reading rule chosen by incentive_level
 * is met. initData reads the task from Intent extras. initView and setOnListener wire the page,
 * scroll, progress and touch callbacks, which start a one-second timer through startTimer and
 * beginTimer that counts mCurrentTime up to delay. When the count is reached, or a level needs no
 * wait, WebJavaScriptInterface.addCoin schedules coins, which posts to the server and, for levels
 * 3, 7 and 8, calls queryTask again after a rejection. The fields status, isAdd and mUrlList are
 * shared by all these paths and keep timers and payouts from repeating.
 */
package com.ym.library.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.net.http.SslError
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient

import com.badoo.mobile.util.WeakHandler
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import com.ym.library.R
import com.ym.library.module.CoinEntity
import com.ym.library.module.NewsEntity
import com.ym.library.module.TaskEntity
import com.ym.library.net.ApiClient
import com.ym.library.net.BaseObserver
import com.ym.library.net.MyBaseActivity
import com.ym.library.net.RxSchedulers
import com.ym.library.rxbus.RxBusConstant
import com.ym.library.rxbus.RxBusUtil
import com.ym.library.utils.CenterDialog
import com.ym.library.utils.MyWebChromeClient
import com.ym.library.utils.RxTimerUtil
import com.ym.library.utils.StatusBarUtil
import com.ym.library.utils.Utils
import com.ym.library.widget.ScrollWebView
import com.ym.modulecommon.AppliContext

import kotlinx.android.synthetic.main.activity_web.*

import java.util.regex.Pattern

/**
 * 类说明：任务详情(阅读新闻)
 */
class WebActivity : MyBaseActivity(), View.OnClickListener {

    private val TAG = "WebActivity"

    /**
     * Timer states held in status. startTimer begins counting only from INIT, so any path that
     * wants a new count must first put status back to INIT.
     */
    private val INIT = 1//初始状态
    private val ING = 2//进行中
    private val PAUSE = 3//已暂停
    private val STOP = 4//已停止
    private val START = 5//已重启
    private val OVER = 6//已结束
    private var status = INIT//当前状态
    private var title: String? = null//文章标题
    private var url = ""//文章链接
    /**
     * Text shown in the timer layout; the literal "null" is treated like empty.
     */
    private var alert: String? = null//阅读文章时立即显示通知
    /**
     * Regular expression that the whole URL of a finished page must match before level 2 rewards.
     */
    private var deep_url_re: String? = null//回调链接正则
    /**
     * MD5 of the task url, computed in initData.
     */
    private var session_id = ""
    /**
     * When "1", touches can start the timer for levels 3, 7 and 8 (see dispatchTouchEvent).
     */
    private var timeTrigger: String? = null//为 1 时触摸屏幕开启计时
    /**
     * When 0, addCoin never posts and queryTask never calls the server.
     */
    private var sid = 0
    /**
     * Seconds the timer must count, and the maximum of the timer progress bar; queryTask may
     * replace it with the server's value.
     */
    private var delay = 0
    private var incentive_level = 0//激励等级
    /**
     * Only "1" shows the timer layout and advances its progress on each tick; any other value
     * shows the top tips text instead.
     */
    private var alertRenderType = "" // 弹窗渲染类型(1 表示渲染计时弹窗)

    override fun layoutID(): Int {
        return R.layout.activity_web
    }

    override fun before() {
        super.before()
        StatusBarUtil.setLightMode(this)
    }

    override fun init() {
        initData()
        initView()
        initWebView()
        setOnListener()
    }

    /**
     * Missing extras become "". The numeric extras are parsed only when non-empty and not the
     * literal "null"; any other non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    private fun initData() {
        title = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url") ?: ""
        alert = intent.getStringExtra("alert") ?: ""
        slot_id = intent.getStringExtra("slot_id") ?: ""
        deep_url_re = intent.getStringExtra("deep_url_re") ?: ""
        timeTrigger = intent.getStringExtra("timeTrigger") ?: ""
        alertRenderType = intent.getStringExtra("alertRenderType") ?: ""

        var incentiveLevel = intent.getStringExtra("incentive_level") ?: ""
        if (!TextUtils.isEmpty(incentiveLevel) && !TextUtils.equals(incentiveLevel, "null")) {
            incentive_level = Integer.valueOf(incentiveLevel)
        }

        var delay_str = intent.getStringExtra("delay") ?: ""
        if (!TextUtils.isEmpty(delay_str) && !TextUtils.equals(delay_str, "null")) {
            delay = Integer.valueOf(delay_str)
        }

        var sid_str = intent.getStringExtra("sid") ?: ""
        if (!TextUtils.isEmpty(sid_str) && !TextUtils.equals(sid_str, "null")) {
            sid = Integer.valueOf(sid_str)
        }

        // finish() is overridden, so for levels 2, 8, 9 and 11 this shows the sign-out dialog
        // instead of closing. The method keeps running either way.
        if (TextUtils.isEmpty(url)) {
            finish()
        }

        session_id = Utils.md5(url)

        // Used by addCoin to post the coins request, with or without a delay.
        mWeakHandler = WeakHandler()
    }

    private fun initView() {
        window.setFormat(PixelFormat.TRANSLUCENT)

        if (!TextUtils.isEmpty(title) && !TextUtils.equals(title, "null")) {
            id_activity_web_title?.text = title
        } else {
            id_activity_web_title?.text = ""
        }

        // Levels 3, 7 and 8 keep a list of URLs already tried and ask the server for the task
        // state at once, which decides whether the timer layout or the top tips are shown.
        if (incentive_level == 3 || incentive_level == 7 || incentive_level == 8) {
            mUrlList = ArrayList()
            queryTask()
        }

        webview?.setDelay(delay)
    }

    private fun setOnListener() {
        // Walks back through web history first, and only calls the overridden finish() when there
        // is none.
        id_activity_web_back_layout?.setOnClickListener { if (webview != null && webview.canGoBack()) webview.goBack() else finish() }

        id_activity_web_close?.setOnClickListener { finish() }

        //滚动时开启计时
        webview?.setOnScrollChangeListener(object : ScrollWebView.OnScrollChangeListener {
            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {

            }

            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {

            }

            // Levels 3 and 8 start counting only on a page whose URL, after both pass through
            // Utils.replaceAll, differs from the task url, is known and is not in mUrlList. Level
            // 7 starts on any scroll. In both cases the count restarts from 0. Example: level 3,
            // the user opens a new link and scrolls, so the timer starts at 0.
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                if (!TextUtils.equals(Utils.replaceAll(url), Utils.replaceAll(mPageUrl))) {
                    if (incentive_level == 3 || incentive_level == 8) {
                        if (TextUtils.isEmpty(mPageUrl)) return
                        if (mUrlList != null && mUrlList!!.contains(mPageUrl)) return
                        if (status == INIT) {
                            mCurrentTime = 0
                            startTimer()
                        }
                    }
                }
                if (incentive_level == 7) {
                    if (status == INIT) {
                        mCurrentTime = 0
                        startTimer()
                    }
                }
            }
        })

        // Downloads are handed to the system VIEW intent only while no video source is set.
        // NEW_TASK is needed because the intent is started from the application context, and any
        // exception, such as no activity to handle it, is swallowed.
        webview?.setDownloadListener { url, _, _, _, _ ->
            if (TextUtils.isEmpty(videoSrc) || TextUtils.equals(videoSrc, "null")) {
                try {
                    val uri = Uri.parse(url)
                    val viewIntent = Intent("android.intent.action.VIEW", uri)
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppliContext.get().startActivity(viewIntent)
                } catch (ex: Exception) {
                }
            }
        }

        webview?.webChromeClient = object : MyWebChromeClient() {
            // The page can report 100 more than once. startTimer ignores calls while status is
            // ING, STOP or OVER, so repeats do not restart the count.
            override fun onProgressChanged(webView: WebView, i: Int) {
                if (i != 100) {
                    id_activity_web_progress?.progress = i
                } else {
                    id_activity_web_progress?.visibility = View.GONE
                }
                if (i == 100) {
                    if (isAdd) return
                    // Level 1 with a positive delay shows the timer and starts it. With delay 0 it
                    // asks for coins on the task url at once.
                    if (incentive_level == 1) {
                        if (delay > 0) {
                            if (!TextUtils.isEmpty(alert) && !TextUtils.equals(alert, "null")) {
                                setTimerLayoutView(alert ?: "")
                            } else {
                                setTimerLayoutView("")
                            }
                            startTimer()
                        } else {
                            if (url == null) return
                            mJavaInterFace?.addCoin(url, CoinEntity.EXTERNAL_SDK_AD_TYPE)
                        }
                    } else if (incentive_level == 2) {
                        if (!TextUtils.isEmpty(alert) && !TextUtils.equals(alert, "null")) {
                            setTimerLayoutView(alert ?: "")
                        } else {
                            setTimerLayoutView("")
                        }
                    }
                }
            }
        }

        webview?.webViewClient = object : WebViewClient() {
            // Any certificate error cancels the load instead of proceeding.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
            }

            override fun onPageStarted(view: WebView, urls: String, favicon: Bitmap?) {
                // Recorded for isTaskSite, which reads it from the JavaBridge thread. The close
                // button is shown whenever the page being loaded is not exactly the task url.
                mStartedUrl = urls
                if (!TextUtils.equals(urls, url)) {
                    id_activity_web_close?.visibility = View.VISIBLE
                } else {
                    id_activity_web_close?.visibility = View.GONE
                }
                super.onPageStarted(view, url, favicon)
            }

            // http, https and ftp URLs stay in the WebView (false). Any other scheme returns true
            // so the WebView never loads it, and it is opened in another app only if some activity
            // resolves it. A parse failure falls through to false.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Log.d("glc", url)
                if (TextUtils.isEmpty(url)) return false
                try {
                    if (url.startsWith("http")
                            || url.startsWith("https")
                            || url.startsWith("ftp")) {
                        return false
                    }
                    //自定义scheme的，调用app
                    val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    if (isInstall(viewIntent)) {
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        AppliContext.get().startActivity(viewIntent)
                    }
                    return true
                } catch (ex: Exception) {
                }
                return false
            }

            override fun onPageFinished(view: WebView, urls: String) {
                super.onPageFinished(view, urls)
                // mPageUrl is the URL that the timer later sends to addCoin, so it always names
                // the last finished page.
                mPageUrl = urls

                if (incentive_level == 2) {
                    if (isAdd) return
                    if (TextUtils.isEmpty(deep_url_re) || TextUtils.equals(deep_url_re, "null")) return
                    var url = view.url
                    if (TextUtils.isEmpty(url)) return
                    // Pattern.compile throws on an invalid expression, and that exception is
                    // swallowed here. matches() needs the whole URL to match, not just a
                    // substring, and isReward lets only the first match start the timer or pay.
                    try {
                        val p = Pattern.compile(deep_url_re)
                        //匹配即为激活
                        if (!isReward && p != null && p.matcher(url).matches()) {
                            isReward = true
                            val entity = NewsEntity()
                            entity.sid = sid
                            entity.slot_id = slot_id
                            if (delay > 0) {
                                startTimer()
                            } else {
                                if (mPageUrl == null) return
                                mJavaInterFace?.addCoin(mPageUrl!!, CoinEntity.EXTERNAL_SDK_AD_TYPE)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                //播放视频
                if (!TextUtils.isEmpty(videoSrc) && !TextUtils.equals(videoSrc, "null")) webview?.loadUrl("javascript:videoPlay()")

                // For level 8 each finished page resets the count to 0 and status to INIT, so the
                // next scroll or touch starts a fresh timer for that page.
                if (incentive_level == 8) {
                    mCurrentTime = 0
                    id_activity_web_timer_progress?.progress = mCurrentTime
                    RxTimerUtil.cancel()
                    status = INIT
                }

                if (TextUtils.equals(url, mPageUrl)) {

                } else {

                }
            }
        }
    }

    private var mWeakHandler: WeakHandler? = null
    private var mJavaInterFace: WebJavaScriptInterface? = null

    private fun initWebView() {
        webview?.loadUrl(url)

        mJavaInterFace = WebJavaScriptInterface(this, webview)
        // Exposes the interface to page scripts as the global object android.
        webview?.addJavascriptInterface(mJavaInterFace, "android")
    }

    /**
     * Set as soon as a payout is scheduled and cleared again when the server rejects it or the
     * call fails, so another try is allowed; finish() also reads it to decide on the exit dialog.
     */
    private var isAdd = false//是否添加了金币
    private var isSuc = false//是否发放金币成功
    /**
     * While true, onKeyDown consumes the Back key.
     */
    private var isKeyEnabled = false//back键监听

    inner class WebJavaScriptInterface(context: Activity, mWebView: WebView) : JavaInterface(context, mWebView) {
        /**
         * Page scripts call these methods on the JavaBridge thread, which is why the methods that
         * change views go through runOnUiThread.
         */
        @JavascriptInterface
        fun getIncentiveLevel(): Int = incentive_level

        @JavascriptInterface
        fun getVideoSrc(): String = videoSrc ?: ""

        @JavascriptInterface
        fun setVideoSrc(video: String) {
            videoSrc = video
        }

        /**
         * Only pages on the task host may change this. Enabling it hides the title bar and
         * swallows Back; disabling it shows the title bar again.
         */
        @JavascriptInterface
        fun setKeyEnabled(isEnabled: Boolean) {
            if (!isTaskSite()) return
            isKeyEnabled = isEnabled
            runOnUiThread { id_activity_web_titlebar?.visibility = if (isEnabled) View.GONE else View.VISIBLE }
        }

        /**
         * Makes the status bar transparent and lets content draw under it, and hides the title
         * bar.
         */
        @JavascriptInterface
        fun hideTitleBar() {
            runOnUiThread {
                StatusBarUtil.setTranslucent(this@WebActivity, resources.getColor(R.color.transparent))
                id_activity_web_parent?.fitsSystemWindows = false
                id_activity_web_titlebar?.visibility = View.GONE
            }
        }

        @JavascriptInterface
        fun setPkg(pg: String) {
            pkg = pg
        }

        /**
         * Calls from outside the main looper, such as page scripts, count only while the loading
         * page is on the task host. isAdd is set before the sid check, so with sid 0 nothing is
         * posted and further calls return early. Levels 1, 2, 3, 7 and 8 post at once; any other
         * level waits delay seconds, for example level 9 with delay 10 waits 10000 ms.
         */
        @JavascriptInterface
        fun addCoin(url: String, type: Int) {
            if (Looper.myLooper() != Looper.getMainLooper() && !isTaskSite()) return//页面调用(JavaBridge线程)只认任务本站的页面
            if (isAdd) return
            isAdd = true
            if (sid == 0) return
            mWeakHandler?.postDelayed(Runnable { coins(url, type) }, if (incentive_level == 1 || incentive_level == 2 || incentive_level == 3 || incentive_level == 7 || incentive_level == 8) 0 else delay * 1000L)
        }
    }

    /**
     * The URL is sent as its MD5. A result with coins above 0 is the only success: it shows the
     * coin dialog, sets status to OVER so no timer starts again, and hides the timer and tips.
     */
    private fun coins(url: String, type: Int) {
        Log.d(TAG, " in:$incentive_level")
        ApiClient.getUserApi()
                .addCoins(Utils.md5(url), CoinEntity.EXTERNAL_SDK_AD_TYPE, sid.toString(), slot_id ?: "")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(result: CoinEntity?) {//添加金币成功，其他不成功，避免传值为null
                        if (result != null && result.coins > 0) {
                            var coins = result.coins
                            CenterDialog.showNewCoinsDialog(this@WebActivity, coins)
                            isSuc = true
                            status = OVER
                            setTimerLayoutGone()
                            id_activity_web_top_tips?.visibility = View.GONE
                            id_activity_web_top_tips?.text = ""
                        } else {
                            // Any other result re-enables addCoin. For levels 3, 7 and 8 it
                            // remembers the URL, so scrolling that page again does not restart the
                            // timer for levels 3 and 8, and refreshes the task state.
                            isAdd = false
                            if (sid == 347) {
                                Utils.showToast(applicationContext, "搜索完成次数+1")
                            }
                            if (incentive_level == 3 || incentive_level == 7 || incentive_level == 8) {
                                mUrlList?.add(url)
                                queryTask()
                            }
                        }
                    }

                    // Every failure re-enables addCoin. The URL is remembered only for levels 3
                    // and 8 with code "155", and the server message is shown only for code "105".
                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        isAdd = false
                        if ((incentive_level == 3 || incentive_level == 8) && TextUtils.equals("155", code)) {
                            mUrlList?.add(url)
                        }
                        if (incentive_level == 3 || incentive_level == 7 || incentive_level == 8) {
                            queryTask()
                        }
                        if (TextUtils.equals("105", code)) {
                            Utils.showToast(AppliContext.get(), errorMsg)
                        }
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()

        // The timer is cancelled and the page's onDestroy script is run before the WebView is
        // destroyed.
        webview?.visibility = View.GONE
        RxTimerUtil.cancel()
        if (webview != null) {
            webview.loadUrl("javascript:onDestroy()")
            webview.destroy()
        }
    }

    override fun onBackPressed() {
        if (webview != null && webview.canGoBack()) webview.goBack() else super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        if (webview != null) {
            webview.loadUrl("javascript:onResume()")
        }
        MobclickAgent.onResume(this)
    }

    /**
     * Cancelling the timer and returning to INIT lets the count start again after the activity
     * comes back. mCurrentTime is kept, so a restart from a touch continues the old count, while a
     * restart from a scroll begins at 0. The two bus events ask other screens to refresh.
     */
    override fun onPause() {
        super.onPause()
        if (webview != null) {
            webview.loadUrl("javascript:onPause()")
        }
        RxTimerUtil.cancel()
        status = INIT
        MobclickAgent.onPause(this)
        RxBusUtil.getDefault().send(RxBusConstant.RX_SPEED_WATER_TASK_LIST)
        RxBusUtil.getDefault().send(RxBusConstant.RX_MAIN_WATER_DROP_UPDATE)
    }

    private var isPhotoCannle = false

    private val PERMISSION_CAMERA = 101

    private var mUploadMessage: ValueCallback<Uri>? = null
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    private var imageUri: Uri? = null

    private var videoSrc: String? = null
    private var isReward: Boolean = false
    private var pkg: String? = null

    private var mUrlList: MutableList<String>? = null

    //查询阅读任务状态
    private fun queryTask() {
        // Ignores a response whose coins field is empty or "null". A positive server delay
        // replaces delay before setTimerLayoutView sets it as the bar maximum. Levels 3, 8 and 7
        // use the same display rule, and failures are ignored.
        if (sid == 0) return
        ApiClient.getTaskApi()
                .queryTaskStatus(sid.toString(), slot_id ?: "")
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(object : BaseObserver<TaskEntity>() {
                    override fun onSuccess(entity: TaskEntity?) {
                        if (entity != null && !TextUtils.isEmpty(entity.coins) && !TextUtils.equals(entity.coins, "null")) {
                            if (entity.delay > 0) {
                                delay = entity.delay
                                status = INIT
                            }
                            if (incentive_level == 3 || incentive_level == 8) {
                                if (TextUtils.equals("1", alertRenderType)) {//渲染（立即显示弹窗）
                                    id_activity_web_top_tips?.visibility = View.GONE
                                    if (!TextUtils.isEmpty(entity.alert) && !TextUtils.equals(entity.alert, "null")) {
                                        val alert = entity.alert
                                        setTimerLayoutView(alert)
                                    } else {
                                        setTimerLayoutView("")
                                    }
                                } else {
                                    id_activity_web_top_tips?.visibility = View.VISIBLE
                                    id_activity_web_top_tips?.text = entity.alert?.replace("\n", "")
                                    setTimerLayoutGone()
                                }
                            }
                            if (incentive_level == 7) {
                                if (TextUtils.equals("1", alertRenderType)) {//渲染（立即显示弹窗）
                                    id_activity_web_top_tips?.visibility = View.GONE
                                    if (!TextUtils.isEmpty(entity.alert) && !TextUtils.equals(entity.alert, "null")) {
                                        val alert = entity.alert
                                        setTimerLayoutView(alert)
                                    } else {
                                        setTimerLayoutView("")
                                    }
                                } else {
                                    id_activity_web_top_tips?.visibility = View.VISIBLE
                                    id_activity_web_top_tips?.text = entity.alert?.replace("\n", "")
                                    setTimerLayoutGone()
                                }
                            }
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                    }
                })
    }

    /**
     * Seconds counted so far; beginTimer adds one per tick.
     */
    private var mCurrentTime = 0//当前阅读时间

    /**
     * Because the bar maximum is delay and each tick sets progress to mCurrentTime, a delay of 30
     * fills half the bar after 15 ticks.
     */
    private fun setTimerLayoutView(alert: String) {
        id_activity_web_timer_layout?.visibility = View.VISIBLE
        id_activity_web_timer_desc?.text = alert//通知
        id_activity_web_timer_progress?.setMaxProgress(delay)
        id_activity_web_timer_progress?.progress = 0
    }

    private fun setTimerLayoutGone() {
        id_activity_web_timer_layout?.visibility = View.GONE
        id_activity_web_timer_progress?.progress = 0
    }

    private var mPageUrl = ""//当前h5链接
    /**
     * Written on the UI thread and read from the JavaBridge thread, so it is volatile. isTaskSite
     * compares the host of this URL with the host of the task url; before any page has started it
     * falls back to url and so gives true.
     */
    @Volatile
    private var mStartedUrl: String? = null//正在加载的h5链接

    //正在加载的页面是否与任务链接同站
    private fun isTaskSite() = TextUtils.equals(Uri.parse(mStartedUrl ?: url).host, Uri.parse(url).host)

    /**
     * Sent with both the coins request and the task-status query; null is sent as "".
     */
    private var slot_id: String? = null


    /**
     * True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY.
     */
    private fun isInstall(intent: Intent): Boolean {
        val packageManager = AppliContext.get().packageManager
        val resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfo.size > 0
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeyEnabled) return true
            else return super.onKeyDown(keyCode, event)
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    private fun startTimer() {
        // Returns while counting, after stopping or once paid. For INIT it cancels any running
        // interval and begins a new count; for other states it only cancels.
        if (status == OVER || status == ING || status == STOP) return
        RxTimerUtil.cancel()
        when (status) {
            INIT -> beginTimer()
        }
    }

    private fun beginTimer() {
        status = ING
        // Ticks every 1000 ms. With delay 15 the 15th tick stops the interval, sets STOP and sends
        // mPageUrl to addCoin. With delay 0 the first tick already stops. The three level branches
        // make the same call.
        RxTimerUtil.interval(1000, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                mCurrentTime++
                if (TextUtils.equals(alertRenderType, "1")) {
                    // Progress only advances when the timer layout is rendered.
                    id_activity_web_timer_progress?.progress = mCurrentTime
                }
                if (mCurrentTime >= delay) {//timer停止
                    RxTimerUtil.cancel()
                    status = STOP
                    if (incentive_level == 1) {
                        if (mPageUrl == null) return
                        mJavaInterFace?.addCoin(mPageUrl!!, CoinEntity.EXTERNAL_SDK_AD_TYPE)
                    } else if (incentive_level == 2) {
                        if (mPageUrl == null) return
                        mJavaInterFace?.addCoin(mPageUrl!!, CoinEntity.EXTERNAL_SDK_AD_TYPE)
                    } else {
                        if (mPageUrl == null) return
                        mJavaInterFace?.addCoin(mPageUrl!!, CoinEntity.EXTERNAL_SDK_AD_TYPE)
                    }
                }
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //触摸时重新开启计时器
        if (TextUtils.equals(timeTrigger, "1")) {
            // Unlike the scroll path, this does not reset mCurrentTime before starting.
            if (incentive_level == 7 || incentive_level == 8 || incentive_level == 3) {
                if (status == INIT) startTimer()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //对接第三方分享
        try {
            // Forwards the result to the share SDK; exceptions are swallowed.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        } catch (ex: Exception) {
        }
    }

    /**
     * Levels 2, 8, 9 and 11 show the sign-out dialog, with this activity as its click listener,
     * until a payout has been scheduled. Every other level closes at once.
     */
    override fun finish() {
        if (incentive_level == 2) {
            if (!isAdd) {
                CenterDialog.showSignOutDialog(this, this)
            } else {
                super.finish()
            }
        } else if (incentive_level == 8) {
            if (!isAdd) {
                CenterDialog.showSignOutDialog(this, this)
            } else {
                super.finish()
            }
        } else if (incentive_level == 9 || incentive_level == 11) {
            if (!isAdd) {
                CenterDialog.showSignOutDialog(this, this)
            } else {
                super.finish()
            }
        } else {
            super.finish()
        }
    }

    /**
     * The dialog's button closes through super.finish(), which skips the isAdd check above.
     */
    override fun onClick(v: View?) {
        super.finish()
    }
}
