/*
 * Drives the reading-task page by following the WebView's page events and deciding when a page
 * counts as an article. It runs a one-second reading timer on the main handler and asks the server
 * for coins when the time is reached. queryStatus runs at start and after every coin request, and
 * applyStatus overwrites the local settings with the result. The timer moves through IDLE, INIT
 * (waiting for a scroll or touch), RUNNING and DONE. A paid or refused article is remembered so it
 * is not timed again.
 */
package com.ym.library.activity.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.ym.library.activity.JavaInterface
import com.ym.library.activity.contract.NewWebContract
import com.ym.library.module.AdStatusEntity
import com.ym.library.module.CoinEntity
import com.ym.library.net.ApiClient
import com.ym.library.net.BaseObserver
import com.ym.library.net.RxSchedulers
import com.ym.library.utils.Utils
import com.ym.library.widget.ScrollWebView

/**
 * Reading task: the start page lists articles; every article read for `delay` seconds pays coins
 * (IUserApi.readAddCoins) until award_limit articles are read. The task state (delay, trigger,
 * texts, counts, adSign) comes from IAdApi.getAdStatus. The reading timer starts on scrolling, or
 * on touching when time_trigger is 1; with redirect_reset 1 it restarts on every page load.
 */
class NewWebPresenter(
    private val activity: Activity,
    private val view: NewWebContract.View,
    intent: Intent,
    private val webView: ScrollWebView
) : NewWebContract.Presenter {

    /** page handed to the JavaScript of the task pages as "android" */
    class NewWebJavaScriptInterface(activity: Activity, webView: WebView) : JavaInterface(activity, webView)

    private val startUrl: String = intent.getStringExtra("url") ?: ""
    private val slotId: String = intent.getStringExtra("slot_id") ?: ""
    /**
     * A missing or non-numeric sid becomes 0; it is sent to readAddCoins as a string.
     */
    private val sid: Int = intent.getStringExtra("sid")?.toIntOrNull() ?: 0

    private var pageUrl = ""
    private var statusLoaded = false
    private var delay = 0
    private var timeTrigger = 0
    private var redirectReset = 0
    private var alertRenderType = 0
    private var progressStatus = 0
    private var alert = ""
    private var adSign = ""
    private var awardLimit = 0
    private var currentNum = 0

    /** articles (md5 of the URL) already paid or refused */
    private val readUrls = HashSet<String>()
    /**
     * startTimer acts only in INIT; DONE means the coin request is due or under way, and page
     * changes leave that state alone.
     */
    private var timerState = IDLE
    private var elapsed = 0
    private var isAdding = false

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run counts one second and reposts itself. With delay 3, the runs after startTimer give
     * elapsed 1, 2 and then 3, which reaches delay and triggers payment.
     */
    private val tick = object : Runnable {
        override fun run() {
            // The chain ends itself once the timer has left RUNNING or the activity is finishing.
            if (timerState != RUNNING || activity.isFinishing) {
                return
            }
            elapsed++
            view.updateTimerProgress(elapsed)
            view.updateBottomProgress(elapsed)
            if (elapsed >= delay) {
                timerState = DONE
                view.setTimerLayoutVisibility(View.GONE)
                addCoins(pageUrl)
            } else {
                showCountdown()
                handler.postDelayed(this, 1000)
            }
        }
    }

    init {
        view.setTitle(intent.getStringExtra("title") ?: "")
        view.setTitleEnabled(View.VISIBLE)
        view.setCloseVisibility(View.VISIBLE)
        view.setTimerLayoutVisibility(View.GONE)
        view.setTopDescVisibity(View.GONE)
        view.setBottomVisibity(View.GONE)
        view.addJavascriptInterface(NewWebJavaScriptInterface(activity, webView), "android")
        // Without a start URL there is nothing to read, so the page closes and no status is
        // requested.
        if (TextUtils.isEmpty(startUrl)) {
            view.closePage()
        } else {
            view.loadUrl(startUrl)
            queryStatus()
        }
    }

    /**
     * An award_limit of 0 or less means no limit, so in that case the task never counts as done.
     */
    private fun isTaskDone(): Boolean = awardLimit > 0 && currentNum >= awardLimit

    /**
     * An article is any page other than the start page (both URLs are compared after
     * Utils.replaceAll) whose md5 is not yet in readUrls.
     */
    private fun isArticle(url: String): Boolean =
        !TextUtils.isEmpty(url) && !TextUtils.equals(Utils.replaceAll(url), Utils.replaceAll(startUrl)) &&
                !readUrls.contains(Utils.md5(url))

    private fun queryStatus() {
        val url = if (TextUtils.isEmpty(pageUrl)) startUrl else pageUrl
        // The current page is reported, or the start URL if no page has started yet; a failed
        // query keeps the previous settings.
        ApiClient.adApi.getAdStatus(slotId, sid, url, Utils.md5(url))
            .compose(RxSchedulers.observableIO2Main(activity))
            .subscribe(object : BaseObserver<AdStatusEntity>() {
                override fun onSuccess(data: AdStatusEntity?) {
                    if (data != null) {
                        applyStatus(data)
                    }
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                }
            })
    }

    private fun applyStatus(entity: AdStatusEntity) {
        // onPageFinished ignores pages until this flag is set, so the check below starts the timer
        // for an article that finished loading before the status arrived.
        statusLoaded = true
        delay = entity.delay ?: 0
        timeTrigger = entity.time_trigger ?: 0
        redirectReset = entity.redirect_reset ?: 0
        alertRenderType = entity.alertRenderType ?: 0
        progressStatus = entity.progressStatus ?: 0
        alert = (entity.alert ?: "").replace("\n", "")
        adSign = entity.adSign ?: ""
        awardLimit = entity.award_limit ?: 0
        currentNum = entity.current_nums ?: 0

        view.setCurrentNum(awardLimit, currentNum, alert)
        view.setTimerMaxProgress(delay)
        if (alertRenderType == 1) {
            view.setTopDescVisibity(View.GONE)
        } else {
            view.setTopDesc(alert)
            view.setTopDescVisibity(if (TextUtils.isEmpty(alert)) View.GONE else View.VISIBLE)
        }
        if (progressStatus == 1 && !isTaskDone()) {
            view.setBottomVisibity(View.VISIBLE)
            view.setBottomProgressVisibity(View.VISIBLE)
            view.setBottomMaxProgress(if (delay > 0) delay else 1)
            view.updateBottomProgress(elapsed)
            view.setBottomDesc("已读 $currentNum/$awardLimit 篇")
        } else {
            view.setBottomVisibity(View.GONE)
        }
        if (isTaskDone()) {
            stopTimer()
            view.setTimerLayoutVisibility(View.GONE)
        } else if (timerState == IDLE && isArticle(pageUrl)) {
            prepareTimer()
        }
    }

    /** An article is open: the timer waits for the trigger (scroll or touch). */
    private fun prepareTimer() {
        handler.removeCallbacks(tick)
        elapsed = 0
        view.updateTimerProgress(0)
        view.updateBottomProgress(0)
        // With no delay there is no waiting: the page is paid at once and the timer is not shown.
        if (delay <= 0) {
            timerState = DONE
            addCoins(pageUrl)
            return
        }
        timerState = INIT
        view.setTimerDesc(if (alertRenderType == 1 && !TextUtils.isEmpty(alert)) alert else "阅读${delay}秒可获得奖励")
        view.setTimerLayoutVisibility(View.VISIBLE)
    }

    private fun showCountdown() {
        view.setTimerDesc("再阅读${delay - elapsed}秒可获得奖励")
    }

    private fun startTimer() {
        // Only INIT starts ticking, so repeated scroll or touch events start one tick chain, not
        // many.
        if (timerState != INIT) {
            return
        }
        timerState = RUNNING
        showCountdown()
        handler.postDelayed(tick, 1000)
    }

    private fun stopTimer() {
        handler.removeCallbacks(tick)
        timerState = IDLE
        elapsed = 0
    }

    private fun addCoins(url: String) {
        if (isAdding || TextUtils.isEmpty(url)) {
            return
        }
        isAdding = true
        ApiClient.getUserApi()
            .readAddCoins(Utils.md5(url), CoinEntity.EXTERNAL_SDK_AD_TYPE.toLong(), sid.toString(), slotId, adSign)
            .compose(RxSchedulers.observableIO2Main(activity))
            .subscribe(object : BaseObserver<CoinEntity>() {
                override fun onSuccess(data: CoinEntity?) {
                    isAdding = false
                    timerState = IDLE
                    // The article is marked read whether or not coins came back, so it is not
                    // timed again.
                    readUrls.add(Utils.md5(url))
                    // The local count rises only on a real payment. With award_limit 5 and four
                    // already read, it becomes 5 and the dialog gets "0" remaining; with no limit
                    // it gets an empty string.
                    if (data != null && data.coins > 0) {
                        currentNum++
                        view.setCurrentNum(awardLimit, currentNum, alert)
                        view.showCoinsDialog(data.coins, if (awardLimit > 0) Math.max(awardLimit - currentNum, 0).toString() else "")
                    }
                    queryStatus()
                }

                override fun onFailure(t: Throwable?, errorCode: String?, message: String?) {
                    isAdding = false
                    timerState = IDLE
                    // Only error code "155" marks the article as done; after any other failure it
                    // can be timed again on a later load.
                    if (TextUtils.equals("155", errorCode)) {
                        readUrls.add(Utils.md5(url))
                    }
                    if (!TextUtils.isEmpty(message)) {
                        Utils.showToast(activity, message)
                    }
                    queryStatus()
                }
            })
    }

    override fun dispatchTouchEvent() {
        // With time_trigger 1 a touch starts the timer; onScrollChanged handles every other value.
        if (timeTrigger == 1) {
            startTimer()
        }
    }

    /** After a reward: back to the article list, or out of the page once the task is complete. */
    override fun nextUrl() {
        view.setCurrentNum(awardLimit, currentNum, alert)
        if (isTaskDone()) {
            view.closePage()
        } else {
            // Stopping before the reload keeps a DONE or running state from carrying over onto the
            // list page.
            stopTimer()
            view.loadUrl(startUrl)
        }
    }

    override fun onPageStarted(url: String) {
        // Moving to another URL cancels the timer, except in DONE, where the coin request is still
        // due.
        if (!TextUtils.equals(url, pageUrl) && timerState != DONE) {
            stopTimer()
            view.setTimerLayoutVisibility(View.GONE)
        }
        pageUrl = url
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        // Web links stay in the WebView. Any other scheme is parsed as an intent URI and opened
        // only if an app handles it. Returning true keeps the WebView from loading it, even when
        // parsing fails or nothing resolves.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false
        }
        try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
        }
        return true
    }

    override fun onPageFinished(url: String) {
        pageUrl = url
        if (!statusLoaded || isTaskDone()) {
            return
        }
        if (isArticle(url)) {
            // With redirect_reset 1, every load of an article restarts the count, even mid-run;
            // otherwise a running timer carries on.
            if (timerState == IDLE || (redirectReset == 1 && timerState != DONE)) {
                prepareTimer()
            }
        } else if (timerState != DONE) {
            stopTimer()
            view.setTimerLayoutVisibility(View.GONE)
        }
    }

    override fun onScrollChanged() {
        if (timeTrigger != 1) {
            startTimer()
        }
    }

    override fun onDownloadStart(url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        try {
            // Downloads are handed to whatever app views the URL; a failure to start one is
            // ignored.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val IDLE = 0
        private const val INIT = 1
        private const val RUNNING = 2
        private const val DONE = 3
    }
}
