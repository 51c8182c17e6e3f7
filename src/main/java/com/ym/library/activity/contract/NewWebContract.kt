package com.ym.library.activity.contract

import com.ym.library.activity.presenter.NewWebPresenter

/**
 * Reading-task page ("read N articles for a reward"): the presenter gets every WebView event, the
 * view shows the timer, the tips, the progress and the reward.
 */
interface NewWebContract {

    interface View {
        fun closePage()
        fun loadUrl(url: String)
        fun setTitle(title: String)
        fun setTitleEnabled(flag: Int)
        fun addJavascriptInterface(javaScriptInterface: NewWebPresenter.NewWebJavaScriptInterface, name: String)
        fun setCloseVisibility(flag: Int)
        fun setTimerDesc(text: String)
        fun updateTimerProgress(progress: Int)
        fun setTimerMaxProgress(maxProgress: Int)
        fun setTopDesc(text: String)
        fun setTopDescVisibity(status: Int)
        fun setTimerLayoutVisibility(statues: Int)
        /** coins just paid; result "0" when the task is complete */
        fun showCoinsDialog(coins: Int, result: String)
        fun setBottomDesc(text: String)
        fun setBottomVisibity(status: Int)
        fun setBottomMaxProgress(maxProgress: Int)
        fun updateBottomProgress(progress: Int)
        fun setBottomProgressVisibity(status: Int)
        /** count articles make the task, currentNum are read; content is the task text */
        fun setCurrentNum(count: Int, currentNum: Int, content: String)
    }

    interface Presenter {
        fun dispatchTouchEvent()
        fun nextUrl()
        fun onPageStarted(url: String)
        fun shouldOverrideUrlLoading(url: String): Boolean
        fun onPageFinished(url: String)
        fun onScrollChanged()
        fun onDownloadStart(url: String?)
    }
}
