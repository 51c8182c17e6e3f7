/*
 * Runs a reading task in a web view: it opens a list page taken from the launching intent, reports
 * opened articles to the server and counts down a required reading time while the user keeps
 * scrolling. Each finished page load goes through onPageFinished, which tells the list page apart
 * from articles, asks the server for the article's progress and picks a bottom-bar state.
 * updateBottomStatus turns that state into the title and subtitle the view shows, and it also sets
 * the reading flags. A private Handler ticks once a second and lowers mCurrentProgress only while
 * isReading holds; scrolls and touches keep isReading alive by pushing back a message that clears
 * it. When the countdown runs out the presenter reports the article as read, and after that
 * nextUrl can move on to the next article.
 */
package com.ym.modulecommon.news.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.ym.modulecommon.AdConstant
import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.net.RxSchedulers
import com.ym.modulecommon.net.ZXNewsClient
import com.ym.modulecommon.news.contract.AdNewsWebContract
import com.ym.modulecommon.news.entity.AdNewsWebEntity
import com.ym.modulecommon.utils.AdNewsWebChromeClient
import com.ym.modulecommon.utils.LogUtils
import com.ym.modulecommon.utils.RxBus
import com.ym.modulecommon.utils.Utils
import com.ym.modulecommon.weiget.ScrollWebView

/**
 * Construction already loads the page and starts the one-second tick, so the view must be ready to
 * take loadUrl and updateBottomStatus calls.
 */
class AdNewsWebPresenter constructor(
    mView: AdNewsWebContract.View,
    mActivity: Activity,
    intent: Intent,
    webView: ScrollWebView,
    handler: Handler
) : AdNewsWebContract.Presenter {

    private val TAG = "AdNewsWebPresenter"
    private var mView: AdNewsWebContract.View
    private var intent: Intent
    private var webView: WebView?
    private var oldUrl: String = ""
    /**
     * This is the last URL to finish loading; oldUrl != currentUrl is the test used throughout for
     * an open article, as opposed to the list page.
     */
    private var currentUrl: String = ""
    private var newsId: Int = 0
    /**
     * Set once the open article's countdown has finished; while it is true the tick stops lowering
     * mCurrentProgress, and each new page load clears it.
     */
    private var isCurrentComplete: Boolean = false
    /**
     * Set when the server or the local countdown reports the article or the whole task as done;
     * nextUrl only moves on while it holds.
     */
    private var isComplete: Boolean = false
    /**
     * These are bottom-bar states for updateBottomStatus; their values are only compared with each
     * other.
     */
    private var HOME_START = 0
    private val HOME_RESTART = 5
    private val CHILD_START = 1
    private val CHILD_START_TIME = 2
    private val CHILD_STOP_TIME = 3
    private val CHILD_COMPLETE = 4
    /**
     * Holds the last state given to updateBottomStatus; it stays unchanged when the whole-task
     * check returns early.
     */
    private var PAGE_STATUS = HOME_START
    private var mActivity: Activity
    /**
     * Holds the last answer from getNewsUpdateProgress; its nextNews gives the URL that nextUrl
     * loads.
     */
    private var mResult: AdNewsWebEntity? = null
    /**
     * This is the currentNews part of mResult: countDown, status, urlStatus and the completed and
     * required counts shown in the bar.
     */
    private var mCurrentResult: AdNewsWebEntity? = null

    private var scrollStartTime: Long = 0
    /**
     * Gates the countdown; page finish, scrolls and touches set it, while handler message 1 (two
     * seconds after the last of them) and the home states clear it.
     */
    private var isReading: Boolean = false
    /**
     * init replaces it with an MHandler bound to this presenter, so every timer message goes
     * through that class.
     */
    private var mHandler: Handler?
    private var totalTime: Int = 0
    /**
     * Holds the seconds left on the current article, as shown in the CHILD_START_TIME title; it
     * counts down to -1 and then resets to totalTime.
     */
    private var mCurrentProgress: Int = 0
    /**
     * Holds currentNews from updateNewsStatus; it supplies the list-page counts and a countdown
     * fallback before any progress answer arrives.
     */
    private var homeData: AdNewsWebEntity? = null


    init {
        this.mView = mView
        this.mActivity = mActivity
        this.intent = intent
        this.webView = webView
        // init runs before mHandler is assigned, so any mHandler?. call it reaches does nothing.
        init(intent)
        mHandler = handler
        mHandler = MHandler(this)
        // Message 0 starts the self-repeating one-second tick handled in MHandler.
        mHandler?.sendEmptyMessage(0)

    }

    private fun init(intent: Intent) {
        // A missing extra becomes "", so the check below treats it like an empty URL.
        oldUrl = intent.getStringExtra("news_url") ?: ""
        newsId = intent.getIntExtra("news_id", 0)
        // Type 1 reports that the task page was opened; the answer fills homeData and may mark the
        // task done.
        updateNewsStatus(newsId, 1)
        // Both an empty value and the literal text "null" close the screen instead of loading
        // anything.
        if (TextUtils.isEmpty(oldUrl) || TextUtils.equals(oldUrl, "null")) {
            mActivity.finish()
        } else {
            mView.loadUrl(oldUrl)
        }
        if (!TextUtils.isEmpty(AdConstant.WebTheme.textColor)) {
            mView.setTextColor(AdConstant.WebTheme.textColor)
        }
        if (!TextUtils.isEmpty(AdConstant.WebTheme.themeColor)) {
            mView.setThemeColor(AdConstant.WebTheme.themeColor)
        }
        // Forwards load progress to the view; the flag stays true while loading and is false only
        // at 100.
        webView?.webChromeClient = object : AdNewsWebChromeClient() {
            override fun onProgressChanged(webView: WebView, progress: Int) {
                if (progress != 100) {    //进度
                    mView?.updateLoadProgress(progress, true)
                } else { //完成
                    mView?.updateLoadProgress(progress, false)
                }
            }
        }
        // Shows the list-page prompt straight away; with no progress answer yet, its counts come
        // from homeData.
        updateBottomStatus(HOME_START)


    }

    override fun updateNewsStatus(newsId: Int, type: Int) {
        ZXNewsClient.adApi.getNewsStatus(newsId, type)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<AdNewsWebEntity>() {
                override fun onSuccess(result: AdNewsWebEntity?) {
                    result?.let {
                        // homeData and the completion check change only when currentNews is
                        // present; status 2 marks the task done and posts "complete_dialog" on
                        // RxBus.
                        if (it.currentNews != null) {
                            homeData = it.currentNews
                            result.status?.let {
                                if (it == 2) {
                                    isComplete = true
                                    RxBus.get().post("complete_dialog", true)
                                }
                            }
                        }
                        // The view gets every successful answer, and it gets null on failure.
                        mView?.getData(result)
                    }
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    mView?.getData(null)
                }
            })
    }

    /**
     * Type 1 is sent when an article opens and decides the bottom state; type 2 is sent when the
     * local countdown ends and only refreshes the stored result. url is the MD5 of the article
     * URL.
     */
    override fun getNewsUpdateProgress(newsId: Int, type: Int, url: String) {
        ZXNewsClient.adApi.getNewsUpdateProgress(newsId, type, url)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<AdNewsWebEntity>() {
                override fun onSuccess(result: AdNewsWebEntity?) {
                    if (type == 2) {
                        result?.let {
                            mResult = result
                            mCurrentResult = mResult!!.currentNews
                            // A missing countDown falls back to 60 seconds, and the next countdown
                            // restarts from this value.
                            totalTime = mCurrentResult?.countDown ?: 60
                        }
                    } else {//1
                        if (result != null) {
                            mResult = result
                            mCurrentResult = mResult!!.currentNews
                            totalTime = mCurrentResult?.countDown ?: 60
                            // The countdown restarts from the server's value, which replaces the
                            // estimate set in onPageFinished.
                            mCurrentProgress = totalTime
                            Log.d("mira","getNewsUpdateProgress totalTime=$totalTime")
                            // The checks run in order: urlStatus 0 wins over any status, then
                            // status 2 means done, status 1 means in progress, and anything else
                            // starts fresh. For example, urlStatus 1 with status 1 gives
                            // CHILD_START_TIME.
                            if (mCurrentResult?.urlStatus != null && mCurrentResult!!.urlStatus == 0) {
                                Log.d("mira","重复链接 ")
                                isComplete = false
                                updateBottomStatus(HOME_RESTART)

                            } else if (mCurrentResult?.status != null && mCurrentResult!!.status == 2) {
                                isComplete = true
                                updateBottomStatus(CHILD_COMPLETE)
                                Log.d("mira","完成了   CHILD_COMPLETE ")

                            } else if (mCurrentResult?.status != null && mCurrentResult!!.status == 1) {
                                isComplete = false
                                Log.d("mira","进行中   CHILD_START_TIME ")
                                updateBottomStatus(CHILD_START_TIME)

                            } else {
                                Log.d("mira","e;se   CHILD_START ")
                                isComplete = false
                                updateBottomStatus(CHILD_START)

                            }

                        } else {
                            // With no answer body the bar falls back to the CHILD_START prompt.
                            isComplete = false
                            isReading = false
                            updateBottomStatus(CHILD_START)
                        }

                    }

                }

                // On failure the view's data is cleared and the bar shows the CHILD_START prompt.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    mView?.getData(null)
                    isComplete = false
                    isReading = false
                    updateBottomStatus(CHILD_START)
                }
            })
    }

    override fun nextUrl() {
        // This does nothing until the article is complete; a missing next URL makes it load an
        // empty string.
        if (isComplete) {
            mView.loadUrl(mResult?.nextNews?.newsUrl ?: "")
            // Clears the flags so the next article runs its own countdown; onPageFinished sets
            // mCurrentProgress again.
            reset()
        }
    }

    private fun reset() {
        isComplete = false
        isCurrentComplete = false
        isReading = false

    }


    /**
     * 描述：深链跳转app
     */
    override fun shouldOverrideUrlLoading(url: String): Boolean {
        // Empty URLs are left to the WebView.
        if (TextUtils.isEmpty(url)) {
            return false
        }
        try {
            if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (Utils.isInstall(intent)) {
                    mActivity.startActivity(intent)
                    // Returning true tells the WebView not to load the URL itself.
                    return true
                }
            }
        } catch (e: Exception) {
        }

        // An exception while parsing or starting also ends here, so the WebView tries the URL.
        return false

    }

    override fun onPageFinished(url: String) {
        LogUtils.e("mira", "1  oldurl" + oldUrl + "    currenUrl:" + currentUrl)
        // The first page to finish becomes oldUrl, the list page, even if it differs from the
        // intent's URL. For example, list A loads (oldUrl = currentUrl = A, home state), then
        // article B loads (currentUrl = B, and the countdown starts).
        if (TextUtils.isEmpty(currentUrl)) {
            oldUrl = url
        }
        currentUrl = url
        LogUtils.e("mira", "2  oldurl" + oldUrl + "    currenUrl:" + currentUrl)
        if (url.isNotEmpty() && oldUrl != url) {
            LogUtils.e("mira", "3  oldurl" + oldUrl + "    currenUrl:" + currentUrl)
            isCurrentComplete = false
            isReading = true
            // Removing earlier type-1 messages first means only the latest schedule can end
            // reading.
            mHandler?.removeMessages(1)
            mHandler?.sendEmptyMessageDelayed(1, 2000) // unscrolled, reading stops after 2 s too
            mCurrentProgress = mCurrentResult?.countDown ?: homeData?.countDown ?: 60 // a tick before the server's answer must not find 0 left
            updateBottomStatus(CHILD_START_TIME)
            // The server's answer can override the state just shown, for example with
            // CHILD_COMPLETE for an article already read.
            getNewsUpdateProgress(newsId, 1, Utils.md5(currentUrl))
        } else {
            // Back on the list page, reading stops and the tick leaves mCurrentProgress alone.
            isReading = false
            isCurrentComplete = false
            updateBottomStatus(HOME_START)
        }
    }

    fun startBottomTitleAnimation() {
        mView?.startBottomTitleAnimation()
    }

    /**
     * Removes the tick and any pending end-of-scroll message, so the handler stops touching the
     * presenter after the screen goes.
     */
    fun onDestroy() {
        mHandler?.removeCallbacksAndMessages(null)
    }

    fun getisComplete(): Boolean {
        return isComplete
    }

    /**
     * Returns the latest progress answer, or null if none has arrived yet.
     */
    fun getSignOutDataInfo(): AdNewsWebEntity? {
        return mResult
    }

    private fun updateBottomStatus(status: Int) {
        var title = "此任务已完成，奖励已发放"
        var subTitle = "继续做下一条任务吧～"
        // The whole task counts as done when completed equals required and required is not 0, e.g.
        // 5/5. This check wins over the requested state, stops the tick too, and returns before
        // PAGE_STATUS changes.
        if (mCurrentResult != null && mCurrentResult!!.completeNum == mCurrentResult?.browseNum && mCurrentResult?.browseNum != 0) {
            mHandler?.removeCallbacksAndMessages(null)
            mView?.updateBottomStatus("此任务已完成，奖励已发放", "继续做下一条任务吧～")
            isComplete = true
            RxBus.get().post("complete_dialog", true)
            return
        }

        PAGE_STATUS = status
        when (status) {
            HOME_START -> {
                // Before any progress answer arrives, the counts come from homeData.
                subTitle = if (mCurrentResult == null) {
                    "已完成" + homeData?.completeNum + "/" + homeData?.browseNum + "篇"
                } else {
                    "已完成" + mCurrentResult?.completeNum + "/" + mCurrentResult?.browseNum + "篇"
                }
                stopTimer()
                isReading = false
                title = "点击任意一篇内容进入"
            }
            HOME_RESTART -> {

                subTitle = "已完成" + (mCurrentResult?.completeNum ?: 0) + "/" + (mCurrentResult?.browseNum ?: 0) + "篇"
                stopTimer()
                isReading = false
                title = "点击任意一篇内容进入"
            }
            CHILD_START -> {
                isReading = true
                // Shows the full countDown (10 if unknown) rather than the seconds left.
                title = "请滑动屏幕，并停留" + (mCurrentResult?.countDown ?: 10) + "秒"
                subTitle = "已完成" + (mCurrentResult?.completeNum ?: 0) + "/" + (mCurrentResult?.browseNum ?: 0) + "篇"

            }
            CHILD_START_TIME -> {
                isReading = true
                // Shows the seconds left; the tick refreshes it by requesting this state every
                // second.
                title = "请滑动屏幕，并停留" + mCurrentProgress + "秒"
                subTitle = "已完成" + (mCurrentResult?.completeNum ?: 0) + "/" + (mCurrentResult?.browseNum ?: 0) + "篇"

            }
            CHILD_STOP_TIME -> {
                isReading = true
                title = "请滑动屏幕，并停留" + mCurrentProgress + "秒"
                subTitle = "已完成" + mCurrentResult?.completeNum + "/" + mCurrentResult?.browseNum + "篇"

            }
            // Keeps the default title and subtitle set at the top; isCurrentComplete stops further
            // decrements until a new page loads.
            CHILD_COMPLETE -> {
                isComplete = true
                isReading = false
                isCurrentComplete = true
                stopTimer()
            }
            else -> {
                // Unknown states blank both lines.
                subTitle = ""
                title = ""
            }
        }
        mView?.updateBottomStatus(title, subTitle)
    }

    private fun stopTimer() {
    }

    override fun onPageStarted(newUrl: String) {

    }

    /**
     * Acts only on an article; each scroll pushes the end-of-reading message 2 s ahead, so reading
     * lasts as long as scrolls come less than 2 s apart.
     */
    override fun onScrollChanged() {
        LogUtils.e("mira", "oldurl" + oldUrl + "    currenUrl:" + currentUrl)
        if (oldUrl != currentUrl) {
            LogUtils.e("mira", "开始倒计时")
            isReading = true
            mHandler?.removeMessages(1)
            mHandler?.sendEmptyMessageDelayed(1, 2000)
        }
    }

    /**
     * Does the same as onScrollChanged, but for touches.
     */
    fun dispatchTouchEvent() {
        if (oldUrl != currentUrl) {
            LogUtils.e("mira", "开始倒计时")
            isReading = true
            mHandler?.removeMessages(1)
            mHandler?.sendEmptyMessageDelayed(1, 2000)
        }
    }

    // Message 0 ticks every second to count down the reading time; message 1 ends a scroll.
    private class MHandler constructor(presenter: AdNewsWebPresenter) : Handler() {
        /**
         * Holds a strong reference to the presenter, so onDestroy must run to stop the repeating
         * tick.
         */
        val presenter = presenter
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // Re-posting before any other work keeps this one-second tick running for as
                    // long as the handler exists. Only removeCallbacksAndMessages stops it: in
                    // updateBottomStatus once the whole task is finished, or in onDestroy when the
                    // screen goes.
                    sendEmptyMessageDelayed(0, 1000)
                    LogUtils.e(presenter.TAG, "   循环 执行逻辑  " + presenter.mCurrentProgress)
                    // Counts only while reading, while the article is not yet done, and while an
                    // article is open.
                    if (presenter.isReading && !presenter.isCurrentComplete && presenter.oldUrl != presenter.currentUrl) {
                        presenter.mCurrentProgress--
                        if (presenter.mCurrentProgress < 0) {
                            // Below zero the article counts as read: from 60, the 60th reading
                            // tick shows 0 and the 61st lands here. The progress is then reset for
                            // a later article.
                            presenter.mCurrentProgress = presenter.totalTime
                            presenter.stopTimer()
                            LogUtils.e(presenter.TAG, "   循环 执行逻辑   type = 2" + presenter.mCurrentProgress)
                            // Type 2 reports the finished reading, and CHILD_COMPLETE is shown
                            // without waiting for the answer.
                            presenter.getNewsUpdateProgress(
                                presenter.newsId,
                                2,
                                Utils.md5(presenter.currentUrl)
                            )
                            presenter.updateBottomStatus(presenter.CHILD_COMPLETE)
                        } else {
                            presenter.updateBottomStatus(presenter.CHILD_START_TIME)
                        }

                    }

                }
                // This fires 2 s after an article opens or after the last scroll or touch. Clearing
                // isReading pauses the countdown until the user scrolls again.
                1 -> {
                    presenter.isReading = false
                    // Asks the view to animate the bottom title when reading pauses.
                    presenter.startBottomTitleAnimation()
                }
            }
        }

    }

}
