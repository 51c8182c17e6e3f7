/*
 * Shows a web page in a WebView for a news reading task, with a title bar, a progress bar and a
 * bottom status bar, and reports show and close events to a listener kept in the companion object.
 * create stores that listener and starts the activity with a serialized entity. init reads the
 * entity back, builds an AdNewsPresenter and fills the screen through setInfoMation. Page events,
 * scrolls and every touch go to the presenter, which calls back through the AdNewsContract.View
 * methods such as loadUrl, the colour setters, progress, bottom status and animation. The close
 * paths finish the activity only while the close icon is visible, and setTimes hides that icon
 * when the countdown starts.
 */
package com.ym.modulecommon.news

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.ym.admodule.R
import com.ym.admodule.news.NewsListener
import com.ym.modulecommon.AdConstant
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.base.BaseActivity
import com.ym.modulecommon.news.contract.AdNewsContract
import com.ym.modulecommon.news.entity.AdNewsInfomationEntity
import com.ym.modulecommon.news.entity.AdNewsWebEntity
import com.ym.modulecommon.news.presenter.AdNewsPresenter
import com.ym.modulecommon.utils.AdNewsWebChromeClient
import com.ym.library.utils.LJButtonCountTimer
import com.ym.modulecommon.utils.StatusBarUtil
import com.ym.modulecommon.weiget.ScrollWebView
import kotlinx.android.synthetic.main.activity_ad_news.*

class AdNewsActivity:BaseActivity(),DownloadListener,AdNewsContract.View, ScrollWebView.OnScrollChangeListener{
    companion object {
        /**
         * Static, because create must hand it to an activity instance it does not hold; each
         * create call replaces it for any instance already open.
         */
        private var listener: NewsListener? = null

        /**
         * The listener is stored before the start because it cannot travel in the Intent; the
         * entity goes in under the key that init reads back with getSerializableExtra.
         */
        fun create(activity: Activity, adNewsInfomationEntity: AdNewsInfomationEntity, listener: NewsListener){
            this.listener = listener
            val intent = Intent(activity,AdNewsActivity::class.java)
            intent.putExtra("adNewsInfomationEntity",adNewsInfomationEntity)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
        
    }
    // Holds the looping wobble animator of the bottom title so clearAnimation and onDestroy can
    // cancel it.
    private var mObjectAnimator: ObjectAnimator? = null
    private val TAG = "AdNewsActivity"
    private var mPresenter: AdNewsPresenter?=null

    override fun layoutID()=R.layout.activity_ad_news

    override fun before() {
        super.before()
        StatusBarUtil.setLightMode(this)
    }
    override fun init() {
        try {
            // If the extra is missing or the cast fails, the exception is swallowed, mPresenter
            // stays null and setInfoMation is not called, but initListener still runs.
            val adNewsInfomationEntity = intent.getSerializableExtra("adNewsInfomationEntity") as AdNewsInfomationEntity
            mPresenter = AdNewsPresenter(this,this,adNewsInfomationEntity,intent, Handler())
            setInfoMation(adNewsInfomationEntity)
        }catch (e :Exception){}
        initListener()

    }

    private fun initListener() {
        id_ad_news_close?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.onAdClose()
                finish()
            }

        })

        id_ad_news_back?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Back first walks the WebView history; with no history left it acts as close, and
                // then only if the close icon is visible.
                if (news_webview?.canGoBack() == true) {
                    news_webview?.goBack()
                } else {
                    if (id_ad_news_close.visibility == View.VISIBLE) {
                        listener?.onAdClose()
                        finish()
                    }
                }

            }
        })

        news_webview?.setDownloadListener(this)
        news_webview?.setOnScrollChangeListener(this)
        news_webview?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Log.d(TAG, "shouldOverrideUrlLoading: url=" + url)
                // Without a presenter, false lets the WebView load the URL itself.
                return mPresenter?.shouldOverrideUrlLoading(url)?:false
            }
            override fun onPageStarted(view: WebView, urls: String, favicon: Bitmap?) {
                Log.d(TAG, "onPageStarted: urls=$urls")
                mPresenter?.onPageStarted(urls)
                super.onPageStarted(view, urls, favicon)
            }

            override fun onPageFinished(view: WebView, urls: String) {
                super.onPageFinished(view, urls)
                Log.d(TAG, "onPageFinished: url=$urls")
                mPresenter?.onPageFinished(urls)
            }

            /**
             * ssl 错误时取消加载
             */
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                handler.cancel()
            }
        }
    }

    override fun loadUrl(url: String) {
        news_webview?.loadUrl(url)
    }

    // Color.parseColor throws IllegalArgumentException for a string it cannot parse; setInfoMation
    // calls these only for non-empty theme strings.
    override fun setTextColor(color: String){
        id_ad_news_tile?.setTextColor(Color.parseColor(color))
        id_ad_news_bootom_tile?.setTextColor(Color.parseColor(color))
        id_ad_news_bootom_progress?.setTextColor(Color.parseColor(color))
    }

    override fun setThemeColor(color: String){
        id_layout_ad_news_title?.setBackgroundColor(Color.parseColor(color))
        id_layout_ad_news_bottom?.setBackgroundColor(Color.parseColor(color))
    }

    // Once hidden, the bar is never made visible again here: later calls with isShow true only set
    // its progress.
    override fun updateLoadProgress(progress: Int?, isShow: Boolean) {
        if (isShow) {
            id_activity_web_progress.progress = progress ?: 0
        } else {
            id_activity_web_progress.visibility = View.GONE
        }
    }

    override fun updateBottomStatus(title: String, progressText: String) {
        id_ad_news_bootom_tile?.text = title
        id_ad_news_bootom_progress?.text = progressText
    }

    override fun startBottomTitleAnimation() {
        startAnimator()
    }

    override fun getData(result: AdNewsWebEntity?) {

    }
    fun setInfoMation(result: AdNewsInfomationEntity?){
        if (result == null){
            id_ad_news_time?.visibility = View.GONE
            id_ad_news_close.visibility = View.VISIBLE
        }else{
            // The literal "null" counts as no URL, like an empty string; in both cases nothing
            // loads and the close icon shows at once.
            if (!TextUtils.isEmpty(result.newsUrl) && !TextUtils.equals(result.newsUrl,"null")){
                loadUrl(result.newsUrl?:"")
            }else{
                id_ad_news_time?.visibility = View.GONE
                id_ad_news_close.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(AdConstant.WebTheme.textColor)) {
                setTextColor(AdConstant.WebTheme.textColor)
            }
            if (!TextUtils.isEmpty(AdConstant.WebTheme.themeColor)) {
                setThemeColor(AdConstant.WebTheme.themeColor)
            }

            news_webview?.webChromeClient = object : AdNewsWebChromeClient() {
                override fun onProgressChanged(webView: WebView, i: Int) {
                    // Example: a progress of 40 moves the bar to 40, and 100 hides it.
                    if (i != 100) {
                        updateLoadProgress(i, true)
                    } else {
                        updateLoadProgress(i, false)
                    }
                }
            }
            id_ad_news_tile.text=result.title

            id_ad_news_bootom_tile.text="点击任意一篇内容进入";

            // Example: with completeNum 2 and browseNum 5 the text reads 已完成2/5篇.
            id_ad_news_bootom_progress.text="已完成${result.completeNum}/${result.browseNum}篇";

            // A missing countDown defaults to 30 seconds, so 30000 ms go to the timer.
            setTimes(id_ad_news_time, id_ad_news_close, (result.countDown?:30) * 1000L);
            listener?.onAdShow()
        }
    }

    override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
        Log.d(TAG, "onPageTop: 偏移："+(t-oldt))
    }

    // Every scroll counts as activity for the presenter and stops the title wobble.
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        Log.d(TAG, "onScrollChanged: 偏移："+(t-oldt))
        mPresenter?.onScrollChanged()
        clearAnimation()
    }


    override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
        Log.d(TAG, "onPageEnd: 偏移："+(t-oldt))
    }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {

    }

    // Runs for every touch before any view gets it, so a tap anywhere counts as interaction and
    // stops the animation; the event is still dispatched as usual.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Log.d(TAG, "dispatchTouchEvent:    " + "dddd"+"  ")
        mPresenter?.dispatchTouchEvent()
        clearAnimation()
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (news_webview?.canGoBack() == true) {
                news_webview?.goBack()
                true // 已处理
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
    private fun startAnimator(){
        // The nine values form eight equal keyframe steps: 0 to 5 to -5 degrees and back to 0 in
        // the first three steps, then holding at 0 for the rest, so each 2000 ms cycle wobbles
        // briefly and then rests.
        mObjectAnimator = ObjectAnimator.ofFloat(
            id_ad_news_bootom_tile, View.ROTATION, 0f, 5f
            , -5f, 0f, 0f, 0f, 0f, 0f, 0f
        )
        mObjectAnimator?.repeatCount = ValueAnimator.INFINITE
        mObjectAnimator?.setDuration(2000)?.start()
    }
    private fun clearAnimation(){
        // Pins the rotation at 0 for 2000 ms, so the title does not stay tilted at the angle where
        // the looping animator is cancelled below.
        ObjectAnimator.ofFloat(id_ad_news_bootom_tile, View.ROTATION, 0f,0f)
            ?.apply {
                repeatCount = 0 } // runs once: a repeating run would never end
            ?.setDuration(2000)
            ?.start()
        mObjectAnimator?.cancel()
        id_ad_news_bootom_tile?.clearAnimation()
    }

    // Also stops the looping animator, which would otherwise keep running because its repeatCount
    // is INFINITE.
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
        mObjectAnimator?.cancel()
    }

    // While the close icon is hidden, the back press is consumed without finishing, because super
    // is never called.
    override fun onBackPressed() {
        if (id_ad_news_close.visibility == View.VISIBLE) {
            listener?.onAdClose()
            finish()
        }
    }
    // Shows the countdown text and hides the close icon; INVISIBLE keeps its layout space. The
    // timer then runs for millisinfuture in 1000 ms steps and gets both views.
    fun setTimes(tv: TextView, iv: ImageView, millisinfuture: Long) {
        tv.setVisibility(View.VISIBLE)
        iv.setVisibility(View.INVISIBLE)
        tv.setText("3")
        LJButtonCountTimer(AppliContext.get(), millisinfuture, 1000, tv, iv).start()
    }
}
