/*
 * Times how long a user stays and scrolls on an article opened in a WebView, and reports reading
 * progress to the ad API. The first URL that finishes loading is kept as the home list. Every
 * other finished page starts a countdown and sends a type 1 progress request, whose reply sets the
 * countdown length and the bottom-bar text. A handler ticks each second and counts only while
 * there was a scroll or touch in the last 2 seconds. Past zero it sends a type 2 request and marks
 * the article done.
 */
package com.ym.modulecommon.news.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.ym.modulecommon.net.BaseObserver
import com.ym.modulecommon.net.RxSchedulers
import com.ym.modulecommon.net.ZXNewsClient
import com.ym.modulecommon.news.contract.AdNewsContract
import com.ym.modulecommon.news.entity.AdNewsInfomationEntity
import com.ym.modulecommon.news.entity.AdNewsWebEntity
import com.ym.modulecommon.utils.LogUtils
import com.ym.modulecommon.utils.Utils

class AdNewsPresenter(
    mView: AdNewsContract.View,
    mActivity: Activity,
    adNewsInfomationEntityIn: AdNewsInfomationEntity,
    intent: Intent,
    handler: Handler
) : AdNewsContract.Presenter {

    private val TAG = "huang"
    /**
     * When true the tick returns early. It is set on the home page and by stopTimer, and cleared
     * only when a non-home page finishes loading.
     */
    private var complication = false              //新闻是否阅读完成
    private var isScrooll = false                    //是否正在滑动
    private var isTaskComplication = false           //是否任务是否完成

    private var mView: AdNewsContract.View
    private var mActivity: Activity
    private var intent: Intent
    private var mHandler: Handler? = null
    private var mCurrentResult: AdNewsWebEntity? = null        //当前 新闻
    /**
     * Shown in the bottom text and reset to totalTime on every page finish and on expiry.
     */
    private var mCurrentProgress = 10               //当前 剩余秒数
    /**
     * Any finished page whose URL equals this one is treated as the list page and never timed.
     */
    private var homeUrl = ""                      //最开始的 URL
    private var currentUrl = ""

    private var totalTime = 60                  //  当前 新闻 时间
    private var adNewsInfomationEntity: AdNewsInfomationEntity
    private val CHILD_START_TIME = 2                   //儿子 开始新闻计算
    private val CHILD_COMPLETE = 4 // 儿子 完成新闻
    private val HOME_START = 0 // 主界面 开始新闻
    /**
     * Holds the last status passed to updateBottomStatus. It is not updated once the whole task is
     * complete, because that branch returns first.
     */
    private var PAGE_STATUS = HOME_START   //当前页面状态


    init {
        this.mView = mView
        this.mActivity = mActivity
        this.intent = intent
        adNewsInfomationEntity = adNewsInfomationEntityIn
        this.mHandler = handler
        LogUtils.e(TAG, "homeUrl:" + homeUrl)
        // The no-argument Handler binds to the calling thread's Looper, so the presenter must be
        // built on a thread that has one, such as the main thread.
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    0 -> {
                        // Message 0 reposts itself every second before any early return. The loop
                        // keeps running while paused and ends only when updateBottomStatus (whole
                        // task done) or onDestroy (screen gone) clears all messages.
                        sendEmptyMessageDelayed(0, 1000)
                        LogUtils.e(TAG, "   循环 执行逻辑  $mCurrentProgress")
                        if (!isScrooll) return
                        if (complication || homeUrl == currentUrl) return// 判断 当前 Url 是 不是 首页
                        // With totalTime 60 the count shows 60 down to 0, and the 61st active tick
                        // makes it -1, which ends the article.
                        mCurrentProgress--
                        if (mCurrentProgress < 0) {
                            mCurrentProgress = totalTime//重置 时间
                            // complication now makes later ticks return early until the next
                            // non-home page loads, so the type 2 report below is sent once per
                            // article.
                            stopTimer() // 停止 刷时间
                            LogUtils.e(TAG, "   循环 执行逻辑   type = 2$mCurrentProgress")
                            getNewsUpdateProgress(adNewsInfomationEntity?.id ?: 0, 2, Utils.md5(currentUrl))
                            updateBottomStatus(CHILD_COMPLETE) // 页面
                        } else {
                            updateBottomStatus(CHILD_START_TIME)
                        }
                    }
                    // This arrives 2 seconds after an article opens or after the last scroll or
                    // touch, and pauses the countdown.
                    1 -> {
                        isScrooll = false
                        startBottomTitleAnimation()
                    }
                }
            }
        }
        mHandler?.sendEmptyMessage(0)
    }

    /**
     * type ==2 是 在结束 的时候调用   不需要再给 PAGE_STATUS 赋值
     * type == 1  是在 开始任务时调用
     */
    override fun getNewsUpdateProgress(newsId: Int, type: Int, url: String) {
        // The reply to type 1 sets up timing and the bottom bar. The reply to type 2 only
        // refreshes the stored counts, because the tick has already redrawn the bar.
        ZXNewsClient.getAdApi().getNewsUpdateProgress(newsId, type, url, 1)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<AdNewsWebEntity>() {
                override fun onSuccess(adNewsWebEntity: AdNewsWebEntity?) {
                    if (type == 2) {  //  子任务 领取
                        if (adNewsWebEntity != null) {
                            // 后台返回数据 领取子任务 接口
                            mCurrentResult = adNewsWebEntity.currentNews// 重新设置 显示的 信息
                            // A null countDown falls back to 60 seconds.
                            totalTime = mCurrentResult?.countDown ?: 60
                            mCurrentProgress = totalTime
                        }

                    } else { // 子任务 开始 时 获取 信息 并 存起来 使用
                        if (adNewsWebEntity != null) {
                            mCurrentResult = adNewsWebEntity.currentNews// 重新设置 显示的 信息
                            totalTime = mCurrentResult?.countDown ?: 60
                            mCurrentProgress = totalTime
                            setHomeInfo()  // 设置 底部按钮 的信息
                        } else {
                            // An empty start reply is shown as an already finished article.
                            updateBottomStatus(CHILD_COMPLETE)
                        }
                    }
                }

                override fun onFailure(e: Throwable?, s: String, msg: String) {
                    // Any failure, for either type, leaves the bar showing the finished text.
                    updateBottomStatus(CHILD_COMPLETE)
                }

            })
    }

    /**
     * 设置主界面信息
     */

    private fun setHomeInfo() {
        if (mCurrentResult?.urlStatus == 0) {
            stopTimer() // an article read before is not timed again
            updateBottomStatus(CHILD_COMPLETE)
        } else {
            //   mCurrentResult?.status == 子任务状态(1阅读中2阅读完成)
            if (mCurrentResult?.status == 2) {
                // Status 1 and any other value both show the countdown. Only status 2 shows the
                // finished text.
                updateBottomStatus(CHILD_COMPLETE) // 页面 完成子任务
            } else if (mCurrentResult?.status == 1) {
                updateBottomStatus(CHILD_START_TIME)
            } else {
                updateBottomStatus(CHILD_START_TIME)
            }
        }
    }


    /*
   * 处理 打开 第三方
   * */

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        // Returning false lets the WebView load the URL itself.
        if (TextUtils.isEmpty(url)) return false
        try {
            // Any URL starting with http (which includes https) or ftp stays in the WebView. Other
            // schemes open an external app only if Utils.isInstall accepts the intent. Errors from
            // parsing or starting it are dropped and fall through to false.
            if (!(url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"))) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (Utils.isInstall(intent)) {
                    mActivity.startActivity(intent)
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    override fun onPageStarted(newUrl: String) {
    }

    /*执行 逻辑  *
   *  1.记录当前Url
    2.设置当前 子任务 按钮 开始读
    */
    override fun onPageFinished(newUrl: String) {
        LogUtils.e(TAG, "newUrl:" + newUrl + "   homeUrl:" + homeUrl)
        mCurrentProgress = totalTime  // 这个地方 重置 时间
        currentUrl = newUrl
        // Only the first page to finish loading sets homeUrl, so later pages are compared against
        // it.
        if (TextUtils.isEmpty(homeUrl)) {  //首次加载
            homeUrl = newUrl  // 记录 首页的地址 方便操作
        }
        if (homeUrl == currentUrl) {
            LogUtils.e(TAG, "newUrl:== homeUrl:")
            complication = true
            isScrooll = false
            // Home text uses the counts from the server, so it is drawn only after a progress
            // reply has been stored.
            mCurrentResult?.let { updateBottomStatus(HOME_START) }
        } else {
            LogUtils.e(TAG, "newUrl: != homeUrl:")
            complication = false
            // The count runs from the moment the article loads, even before the first scroll.
            isScrooll = true
            mHandler?.removeMessages(1)
            mHandler?.sendEmptyMessageDelayed(1, 2000) // unscrolled, the count pauses after 2 s too
            updateBottomStatus(CHILD_START_TIME)
            LogUtils.e(TAG, "   循环 执行逻辑   type = 1  $newUrl")
            getNewsUpdateProgress(adNewsInfomationEntity?.id ?: 0, 1, Utils.md5(newUrl))
        }


    }

    /**
     * 滑动操作
     */
    override fun onScrollChanged() {
        // Scrolls on the list page are ignored, so they never start the countdown.
        if (currentUrl != homeUrl) {
            isScrooll = true
            mHandler?.removeMessages(1)// 将 计时器 时间 重置
            mHandler?.sendEmptyMessageDelayed(1, 2000)
        }
    }

    /**
     * 触摸操作 在手滑动的时候 给计时器延迟 刷新
     */
    fun dispatchTouchEvent() {
        if (currentUrl != homeUrl) {
            isScrooll = true
            mHandler?.removeMessages(1)// 将 计时器 时间 重置
            mHandler?.sendEmptyMessageDelayed(1, 2000)
        }
    }

    /**
     * 刷新 底部
     */

    private fun updateBottomStatus(status: Int) {
        var content = "此任务已完成，奖励已发放"
        var title = "继续做下一条任务吧～"
        // The task is complete when completeNum equals browseNum and browseNum is not 0, for
        // example 5 of 5. Then every pending tick and pause is removed and the fixed finished text
        // is shown.
        if (mCurrentResult != null && mCurrentResult?.completeNum == mCurrentResult?.browseNum && mCurrentResult?.browseNum != 0) {
            mHandler?.removeCallbacksAndMessages(null)
            content = "此任务已完成，奖励已发放"
            title = "继续做下一条任务吧～"
            mView?.updateBottomStatus(content, title)
            isTaskComplication = true
            return
        }
        // HOME_START shows counts, CHILD_START_TIME shows the countdown, CHILD_COMPLETE keeps the
        // default finished strings, and any other value blanks both.
        PAGE_STATUS = status

        if (PAGE_STATUS == HOME_START) { // 对应 显示 重置为首页按钮内容
            title = "已完成" + (mCurrentResult?.completeNum) + "/" + (mCurrentResult?.browseNum) + "篇"
            content = "点击任意一篇内容进入"
        } else if (PAGE_STATUS == CHILD_START_TIME) { // 对应 显示 刷新子任中
            // For example, with mCurrentProgress 42 the prompt asks the user to stay 42 more
            // seconds.
            content = "请滑动屏幕，并停留" + mCurrentProgress + "秒"
            title = "已完成" + (mCurrentResult?.completeNum ?: 0) + "/" + (mCurrentResult?.browseNum ?: 0) + "篇"
        } else if (PAGE_STATUS != CHILD_COMPLETE) {
            content = ""
            title = ""
        }
        mView?.updateBottomStatus(content, title)
    }

    /**
     * 停止 计时
     */
    private fun stopTimer() {
        // The countdown is cleared by isScrooll as well, so only a new page load or a scroll on a
        // non-home page starts counting again.
        complication = true
        isScrooll = false
    }

    /**
     * 底部按钮 动画
     */
    fun startBottomTitleAnimation() {
        mView?.startBottomTitleAnimation()
    }

    fun onDestroy() {
        // Stops the per-second loop and any pending pause so the handler does not touch the view
        // after the screen is gone.
        mHandler?.removeCallbacksAndMessages(null)
    }


}
