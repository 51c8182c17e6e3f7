/*
 * Shows a web page in a WebView under a presenter. The activity implements NewWebContract.View, so
 * NewWebPresenter pushes titles, tip texts, progress, reading steps and coin dialogs into the
 * layout. In the other direction, WebView events such as page start and finish, URL loads,
 * scrolls, downloads and touches go back to the presenter. Leaving the page depends on isAdds:
 * finish() closes the page only after a reward is reached or a coin dialog is shown, and otherwise
 * it shows a sign-out dialog. Both the toolbar back button and the back key walk the WebView
 * history before they try to close.
 */
package com.ym.library.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import com.ym.library.MyConstant
import com.ym.library.R
import com.ym.library.activity.contract.NewWebContract
import com.ym.library.activity.presenter.NewWebPresenter
import com.ym.library.net.MyBaseActivity
import com.ym.library.rxbus.RxBusConstant
import com.ym.library.rxbus.RxBusUtil
import com.ym.library.utils.CenterDialog
import com.ym.library.utils.MyWebChromeClient
import com.ym.library.utils.SettingPreference
import com.ym.library.utils.StatusBarUtil
import com.ym.library.widget.ScrollWebView
import com.ym.modulecommon.AppliContext
import kotlinx.android.synthetic.main.activity_new_web.*

class NewWebActivity : MyBaseActivity(), NewWebContract.View, ScrollWebView.OnScrollChangeListener, DownloadListener, View.OnClickListener {
    override fun layoutID(): Int {
        return R.layout.activity_new_web
    }


    override fun before() {
        super.before()
        //设置沉浸式状态栏
        StatusBarUtil.setLightMode(this)
    }

    // Order matters here. The presenter must exist before initListener, because the WebView
    // callbacks registered there forward to mPresenter.
    override fun init() {

        // Adds the status bar height as the app bar's top margin so the bar sits below the status
        // bar.
        val params = app_bar_layout.layoutParams as (CoordinatorLayout.LayoutParams)
        params.topMargin = getStatusBarHeight(this)
        app_bar_layout.layoutParams = params

        // The presenter gets this activity as both context and view, plus the launching intent and
        // the WebView it drives.
        mPresenter = NewWebPresenter(this, this, this.getIntent(), this.webview)
        initListener()

        // First-run check: "guide" is stored as "1" before the overlay is shown, so the overlay
        // appears only while that key is empty. dispatchTouchEvent hides it on the next touch.
        if (TextUtils.isEmpty(SettingPreference.getH5Data("guide"))) {
            SettingPreference.setH5Data("guide", "1")
            id_activity_new_web_guide_layout?.visibility = View.VISIBLE
            Glide.with(AppliContext.get())//初始化
                .asGif()//以gif形式加载
                .load(R.drawable.slide_head)//需要加载的本地动图
                .into(id_activity_new_web_guide_img)//展示的 view

        }

    }




    // Looks up the platform dimen status_bar_height by name. If the dimen is absent, getIdentifier
    // returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
    fun getStatusBarHeight(context: Context): Int {
        val resourceId =
            context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        return context.getResources().getDimensionPixelSize(resourceId)
    }

    override fun closePage() {
        finish()
    }


    override fun loadUrl(url: String) {
        webview?.loadUrl(url)
    }

    override fun setTitle(title: String) {
    }

    // The flag goes straight to visibility, so callers must pass View.VISIBLE, INVISIBLE or GONE.
    // The same holds for the other visibility setters below.
    override fun setTitleEnabled(flag: Int) {
        id_activity_web_titlebar?.visibility = flag
    }

    // Exposes the presenter's bridge object to page scripts under name. WebView injects it on the
    // next page load, not into the current page.
    override fun addJavascriptInterface(javaScriptInterface: NewWebPresenter.NewWebJavaScriptInterface, name: String) {
        webview?.addJavascriptInterface(javaScriptInterface, name)
    }

    override fun setCloseVisibility(flag: Int) {
        id_activity_web_close?.visibility = flag
    }


    override fun setTimerDesc(text: String) {
        id_activity_web_timer_desc?.text = text
    }

    override fun updateTimerProgress(progress: Int) {
    }

    override fun setTimerMaxProgress(maxProgress: Int) {
    }

    override fun onPageEnd(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
    }

    override fun onPageTop(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
    }


    override fun setTopDesc(text: String) {
        id_activity_web_top_tips?.text = text
    }

    override fun setTopDescVisibity(status: Int) {
        id_activity_web_top_tips?.visibility = status

    }

    // Runs on every touch before normal dispatch. It hides the first-run guide if it is shown and
    // tells the presenter the user interacted. The event is never consumed here.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        if (id_activity_new_web_guide_layout?.visibility == View.VISIBLE) {

            id_activity_new_web_guide_layout?.visibility = View.GONE
        }

        mPresenter?.dispatchTouchEvent()
        return super.dispatchTouchEvent(ev)
    }

    override fun setTimerLayoutVisibility(statues: Int) {
        id_activity_web_timer_layout?.visibility = statues
    }

    // Sets isAdds so finish() can close the page. With render type 1, the read-coins dialog's
    // button clears isAdds again and asks the presenter for the next URL. Otherwise the dialog is
    // kept in showNewCoinsDialog so onDestroy can dismiss it.
    override fun showCoinsDialog(coins: Int, result: String) {
        isAdds = true
        if (MyConstant.kkz_award_render_type == 1) {
            CenterDialog.showDialogReadCoins(this, coins, result, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    isAdds = false
                    mPresenter?.nextUrl()
                }
            })
        } else {
            showNewCoinsDialog = CenterDialog.showNewCoinsDialog(this, coins)
        }
    }

    override fun setBottomDesc(text: String) {
        id_activity_web_bottom_tips?.text = text
    }

    override fun setBottomVisibity(status: Int) {
        id_activity_web_bottom_progress_layout?.visibility = status
    }

    override fun setBottomMaxProgress(maxProgress: Int) {
        id_activity_web_bottom_progress?.max = maxProgress

    }

    override fun updateBottomProgress(progress: Int) {
        id_activity_web_bottom_progress?.progress = progress

    }

    override fun setBottomProgressVisibity(status: Int) {
        id_activity_web_bottom_progress?.visibility = View.VISIBLE
    }

    // Wires all WebView and toolbar callbacks, and relies on mPresenter already being set by init.
    private fun initListener() {
        // The handler returns false, so the WebView's default long-press handling still runs.
        webview?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                webview?.let {
                    val hitTestResult: WebView.HitTestResult? = it.hitTestResult
                    val type = hitTestResult?.type
                }
                return false
            }
        })
        // Steps back through WebView history. Only when no history is left does it call finish(),
        // which may show the sign-out dialog instead of closing.
        id_activity_web_back_layout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (webview != null && webview.canGoBack()) {
                    webview?.goBack()
                } else {
                    finish()
                }

            }
        })
        id_activity_web_close?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        webview?.setOnScrollChangeListener(this)
        webview?.setDownloadListener(this)
        webview?.webChromeClient = object : MyWebChromeClient() {
            // Any progress below 100 updates the bar, and reaching 100 hides it.
            override fun onProgressChanged(webView: WebView, progress: Int) {
                if (progress != 100)
                    id_activity_web_progress?.progress = progress
                else
                    id_activity_web_progress?.visibility = View.GONE
            }
        }

        webview?.setWebViewClient(object : WebViewClient() {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                mPresenter?.onPageStarted(url)
                super.onPageStarted(view, url, favicon)
            }


            // The presenter decides whether to intercept the URL. With no presenter, false lets
            // the WebView load it itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return mPresenter?.shouldOverrideUrlLoading(url) ?: false
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                mPresenter?.onPageFinished(url)

            }

            // Any SSL error cancels the load rather than proceeding.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
            }
        })
    }

    // Updates the four-step reading tracker. When count > 0 and currentNum reaches it (for example
    // count 4, currentNum 4), isAdds is set so the page may close.
    override fun setCurrentNum(count: Int, currentNum: Int, content: String) {

        if (count > 0 && currentNum >= count)
            isAdds = true

        if (!content.equals("")) {
            // Shows the text before the first space, so "A B" gives "A" and content with no spaces
            // is shown whole.
            tv_newweb_title.text = content.split(" ")[0]
        } else {
            tv_newweb_title.text = "看4篇可得2钻石"
        }
        if (currentNum == 0) {

            id_read_round_1.setBackgroundResource(R.drawable.shape_c9c9c9_r);
            id_read_line_1.setBackgroundColor(Color.parseColor("#c9c9c9"))

            id_read_round_2.setBackgroundResource(R.drawable.shape_c9c9c9_r);
            id_read_line_2.setBackgroundColor(Color.parseColor("#c9c9c9"))

            id_read_round_3.setBackgroundResource(R.drawable.shape_c9c9c9_r);
            id_read_line_3.setBackgroundColor(Color.parseColor("#c9c9c9"))

            id_read_round_4.setBackgroundResource(R.drawable.shape_c9c9c9_r);

        } else if (currentNum == 1) {

            id_read_round_1.setBackgroundResource(R.drawable.shape_0090ff_r);
            id_read_line_1.setBackgroundColor(Color.parseColor("#0090ff"))

            id_read_round_2.setBackgroundResource(R.drawable.shape_c9c9c9_r);
            id_read_line_2.setBackgroundColor(Color.parseColor("#c9c9c9"))

            id_read_round_3.setBackgroundResource(R.drawable.shape_c9c9c9_r);
            id_read_line_3.setBackgroundColor(Color.parseColor("#c9c9c9"))

            id_read_round_4.setBackgroundResource(R.drawable.shape_c9c9c9_r);

        } else if (currentNum == 2) {

            id_read_round_1.setBackgroundResource(R.drawable.shape_0090ff_r);
            id_read_line_1.setBackgroundColor(Color.parseColor("#0090ff"))

            id_read_round_2.setBackgroundResource(R.drawable.shape_0090ff_r);
            id_read_line_2.setBackgroundColor(Color.parseColor("#0090ff"))

            id_read_round_3.setBackgroundResource(R.drawable.shape_c9c9c9_r);
            id_read_line_3.setBackgroundColor(Color.parseColor("#c9c9c9"))

            id_read_round_4.setBackgroundResource(R.drawable.shape_c9c9c9_r);

        } else if (currentNum == 3) {

            id_read_round_1.setBackgroundResource(R.drawable.shape_0090ff_r);
            id_read_line_1.setBackgroundColor(Color.parseColor("#0090ff"))

            id_read_round_2.setBackgroundResource(R.drawable.shape_0090ff_r);
            id_read_line_2.setBackgroundColor(Color.parseColor("#0090ff"))

            id_read_round_3.setBackgroundResource(R.drawable.shape_0090ff_r);
            id_read_line_3.setBackgroundColor(Color.parseColor("#0090ff"))

            id_read_round_4.setBackgroundResource(R.drawable.shape_c9c9c9_r);

        } else if (currentNum == 4) {

            id_read_round_1.setBackgroundResource(R.drawable.shape_0090ff_r);
            id_read_line_1.setBackgroundColor(Color.parseColor("#0090ff"))

            id_read_round_2.setBackgroundResource(R.drawable.shape_0090ff_r);
            id_read_line_2.setBackgroundColor(Color.parseColor("#0090ff"))

            id_read_round_3.setBackgroundResource(R.drawable.shape_0090ff_r);
            id_read_line_3.setBackgroundColor(Color.parseColor("#0090ff"))

            id_read_round_4.setBackgroundResource(R.drawable.shape_0090ff_r);

        }
    }


    // Becomes true once the reward count is reached or a coin dialog is shown. finish() closes the
    // page only while it is true.
    private var isAdds: Boolean = false
    private var isOpen = true
    // Each scroll is forwarded, and the coordinates are not passed on.
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        mPresenter?.onScrollChanged()
    }

    // Only the URL reaches the presenter; user agent, MIME type and length are dropped.
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        mPresenter?.onDownloadStart(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        println("id_webview?.canGoBack():${webview?.canGoBack()}")

        // When the WebView has history, the back key goes back a page and consumes the event.
        // Otherwise it falls through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview != null && webview.canGoBack()) {
                webview?.goBack()
                return true
            }
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    // This is the exit gate. Until isAdds is true, a sign-out dialog is shown with this activity
    // as its click listener.
    override fun finish() {
        if (isAdds)
            super.finish()
        else {
            CenterDialog.showSignOutDialog(this, this)
        }
    }

    // Gets clicks from the sign-out dialog and calls super.finish, which skips the isAdds check in
    // finish().
    override fun onClick(v: View?) {
        super.finish()
    }

    private var showNewCoinsDialog: Dialog? = null
    // Dismisses the new-style coin dialog, if one was created, so it does not outlive the
    // activity, and then hides the WebView.
    override fun onDestroy() {
        super.onDestroy()
        if (null != showNewCoinsDialog && null != showNewCoinsDialog) {
            showNewCoinsDialog?.dismiss()
        }

        webview?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        webview?.let {
            // On every resume, calls the page's global onResume() through a javascript: URL.
            webview?.loadUrl("javascript:onResume()")
        }

        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        // On each pause, sends the two RxBus events before analytics pause tracking.
        RxBusUtil.getDefault().send(RxBusConstant.RX_SPEED_WATER_TASK_LIST)
        RxBusUtil.getDefault().send(RxBusConstant.RX_MAIN_WATER_DROP_UPDATE)
        MobclickAgent.onPause(this)

        webview?.let {
        }
    }


    // Stays null until init creates it, which is why every call uses ?.
    private var mPresenter: NewWebContract.Presenter? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }


}
