/*
 * Hosts a WebView for a news or ad page and passes its page events, scrolls and touches to
 * AdNewsWebPresenter, which answers through the View contract methods to load URLs, set colours,
 * update the progress bar and bottom bar, and start the title wobble. init sizes the toolbar,
 * subscribes to the "complete_dialog" RxBus key, builds the presenter and only then wires the
 * listeners. A bus event and every finish() both open the sign-out dialog, whose buttons come back
 * to onClick because this activity is passed as its listener. Any scroll or touch stops the
 * wobble, and onDestroy unregisters the subscription made in init.
 */
package com.ym.modulecommon.news

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.ym.admodule.R
import com.ym.modulecommon.base.BaseActivity
import com.ym.modulecommon.news.contract.AdNewsWebContract
import com.ym.modulecommon.news.entity.AdNewsWebEntity
import com.ym.modulecommon.news.presenter.AdNewsWebPresenter
import com.ym.modulecommon.utils.AdWebDialog
import com.ym.modulecommon.utils.RxBus
import com.ym.modulecommon.utils.StatusBarUtil
import com.ym.modulecommon.utils.Utils
import com.ym.modulecommon.weiget.ScrollWebView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_ad_news_web.*

class AdNewsWebActivity : BaseActivity(), DownloadListener,
    AdNewsWebContract.View, ScrollWebView.OnScrollChangeListener, View.OnClickListener {
    // Null until init builds it; finish() checks this to decide whether to close or to show the
    // dialog.
    private var mPresenter: AdNewsWebPresenter? = null
    private val TAG = "AdNewsWebActivity"
    // Registered in init and unregistered in onDestroy under the same key, so onDestroy's !!
    // depends on init having run.
    private var mCompleteDialogObservable: Observable<Boolean>? = null
    private val COMPLETE_DIALOG = "complete_dialog"
    private var mObjectAnimator: ObjectAnimator? = null
    override fun layoutID(): Int {
        return R.layout.activity_ad_news_web
    }

    override fun before() {
        super.before()
        StatusBarUtil.setLightMode(this)
    }

    override fun init() {
        // The cast needs a RelativeLayout parent, or it throws ClassCastException; the toolbar
        // view's height is set to the status bar height, and that height is asserted non-null.
        var mLayoutParams:RelativeLayout.LayoutParams = id_layout_ad_news_toolbar.layoutParams as RelativeLayout.LayoutParams
        mLayoutParams.height = Utils.getStatusBarHeight()!!
        id_layout_ad_news_toolbar.layoutParams = mLayoutParams


        // javaPrimitiveType is the primitive boolean class; the event's value is ignored, so any
        // event opens the dialog, and errors reach an empty consumer.
        mCompleteDialogObservable = RxBus.get().register(
            COMPLETE_DIALOG,
            Boolean::class.javaPrimitiveType
        )
        mCompleteDialogObservable
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                Consumer { _ ->
                // 完成全部任务弹框
                    showSignOutDialog()
            },
            Consumer<Throwable> {
            })
        // The WebView client below calls the presenter through ?., so page events that arrive
        // while it is null are skipped.
        mPresenter = AdNewsWebPresenter(
            this,
            this,
            intent,
            news_webview,
            Handler())
        initListener()

    }

    private fun initListener(){
        id_ad_news_close?.let {
            id_ad_news_close.setOnClickListener {
                finish()
            }
        }
        id_ad_news_back?.let {
            id_ad_news_back.setOnClickListener {
                // Steps back through WebView history first; finish() runs only when no history is
                // left.
                if (news_webview?.canGoBack() == true) {
                    news_webview?.goBack()
                } else {
                    finish()
                }
            }
        }
        news_webview?.let {
            news_webview.setDownloadListener(this)
        }
        news_webview?.let {
            news_webview.setOnScrollChangeListener(this)
        }
        news_webview?.let {
            // Each page callback goes to the presenter, and returning false when there is no
            // presenter lets the WebView load the URL itself.
            news_webview.setWebViewClient(object : WebViewClient() {
                override fun onPageStarted(
                    view: WebView,
                    urls: String,
                    favicon: Bitmap?
                ) {
                    Log.d(TAG, "onPageStarted: urls=$urls")
                    mPresenter?.onPageStarted(urls)
                    super.onPageStarted(view, urls, favicon)

                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    Log.d(TAG, "shouldOverrideUrlLoading: url=$url")
                    return mPresenter?.shouldOverrideUrlLoading(url) ?: false
                }

                override fun onPageFinished(view: WebView, urls: String) {
                    super.onPageFinished(view, urls)
                    Log.d(TAG, "onPageFinished: url=$urls")
                    mPresenter?.onPageFinished(urls)
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    // Cancelling stops the load of any page whose certificate check fails, without
                    // asking the user.
                    handler.cancel()
                }
            })
        }

    }

    override fun getData(result: AdNewsWebEntity?) {

    }

    override fun loadUrl(url: String) {
        news_webview?.loadUrl(url)
    }

    // Color.parseColor accepts forms such as "#FF0000" or "red" but throws
    // IllegalArgumentException on "FF0000", so the presenter must send a parsable string.
    override fun setTextColor(color: String){
        id_ad_news_tile?.setTextColor(Color.parseColor(color))
        id_ad_news_bootom_tile?.setTextColor(Color.parseColor(color))
        id_ad_news_bootom_progress?.setTextColor(Color.parseColor(color))
    }

    override fun setThemeColor(color: String){
        id_layout_ad_news_title?.setBackgroundColor(Color.parseColor(color))
        id_layout_ad_news_bottom?.setBackgroundColor(Color.parseColor(color))
    }

    // A false isShow hides the bar, and nothing here shows it again; a null progress is drawn as
    // 0.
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

    /**
     * 监听webview滑动效果
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The logged offset is the vertical change, e.g. a scroll from 300 to 340 logs 40.
        Log.d(TAG, "onScrollChanged: 偏移："+(t - oldt))
        mPresenter?.onScrollChanged()
        clearAnimation()
    }

    override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
        // 滑到顶部

    }

    override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
        // 滑到底部

    }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
    }

    // Runs for every touch before the views get it, so any tap stops the wobble; the super result
    // keeps normal touch delivery.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Log.d(TAG, "dispatchTouchEvent: ")
        mPresenter?.dispatchTouchEvent()
        clearAnimation()
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        super.onResume()
        if (news_webview != null) {
            // A "javascript:" URL runs script in the current page, so this calls the page's own
            // onResume function if it defines one.
            news_webview?.loadUrl("javascript:onResume()")
        }
    }

    override fun onPause() {
        super.onPause()
        if (news_webview != null) {
            news_webview?.loadUrl("javascript:onPause()")
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        println("id_webview?.canGoBack():" + news_webview?.canGoBack())
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back key moves through page history while possible and consumes the key; other keys
            // and an empty history get default handling.
            if (news_webview?.canGoBack() == true) {
                news_webview?.goBack()
                return true
            } else {
                return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Every close path that calls finish(), including the close and back buttons, shows the
    // sign-out dialog instead. Only super.finish() in onClick actually closes the activity, or a
    // finish() while the presenter is still being built (its init closes on a missing URL).
    override fun finish() {
        if (mPresenter == null) super.finish() else showSignOutDialog()
    }

    private var signOutDataInfo: AdNewsWebEntity? = null
    private fun showSignOutDialog() {
        // Kept in a field so onClick reads haveNext from the same data the dialog was built with.
        signOutDataInfo = mPresenter?.getSignOutDataInfo()

        // With no presenter the dialog gets false for completion and 0 for needNum.
        AdWebDialog.showSignOutDialog(
            this,
            mPresenter?.getisComplete() ?: false,
            signOutDataInfo?.needNum ?: 0,
            this,
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the presenter and the looping animator; hiding the WebView is the only cleanup
        // done to it here.
        mPresenter?.onDestroy()
        mObjectAnimator?.cancel()
        if (news_webview != null) {
            news_webview?.visibility = View.GONE
        }
        RxBus.get().unregister(
            COMPLETE_DIALOG,
            mCompleteDialogObservable!!
        )
    }

    override fun onClick(v: View?) {
        // Both branches call super.finish() so they skip the overridden finish(), which would
        // reopen this same dialog.
        when (v?.id) {
            R.id.dialog_scratch_dialog_bg -> {
                // Confirm does nothing when no sign-out data was fetched; haveNext == 1 loads the
                // next URL and keeps the page open; otherwise it closes only once the presenter
                // reports completion.
                signOutDataInfo?.let {
                    if (signOutDataInfo?.haveNext == 1) {
                        mPresenter?.nextUrl()
                    } else {
                        if (mPresenter?.getisComplete()!!) {
                            super.finish()
                            return
                        }
                    }
                }
            }

            // 退出页面
            R.id.dialog_scratch_dialog_cancel -> {
                super.finish()
            }
        }
    }

    private fun startAnimator() {
        // Ten keyframes spread over 2000 ms give nine steps of about 222 ms: the 0, 5, -5, 0
        // wobble takes the first three (about 667 ms), and the six zeros hold the title still for
        // about 1333 ms before the loop repeats.
        mObjectAnimator = ObjectAnimator.ofFloat(
            id_ad_news_bootom_tile,
            View.ROTATION,
            0f,
            5f,
            -5f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f
        )
        // Repeats until clearAnimation or onDestroy cancels it.
        mObjectAnimator?.repeatCount = ValueAnimator.INFINITE
        mObjectAnimator?.setDuration(2000)?.start()
    }

    private fun clearAnimation() {
        // Starting a 0-to-0 rotation before cancelling the loop puts the title back at 0 degrees
        // and holds it there for 2000 ms, so a loop stopped mid-wobble does not leave it tilted.
        var animator = ObjectAnimator.ofFloat(
            id_ad_news_bootom_tile,
            View.ROTATION,
            0f,
            0f
        )
        animator?.repeatCount = 0 // runs once: a repeating run would never end
        animator?.setDuration(2000)?.start()
        mObjectAnimator?.cancel()
        id_ad_news_bootom_tile?.clearAnimation()
    }
}
