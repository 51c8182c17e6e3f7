/*
 * MVP pair for the news reading web page. The presenter receives WebView page events, URL
 * overrides and scroll changes, and can request reading progress. It drives the view back through
 * loaded data, URLs to load, progress, bottom status text and colors.
 */
package com.ym.modulecommon.news.contract

import com.ym.modulecommon.news.entity.AdNewsWebEntity

class AdNewsContract {
    interface View {
        fun getData(result: AdNewsWebEntity?)//网络请求成功的接口

        fun loadUrl(url: String)

        fun updateLoadProgress(progress: Int?, isShow: Boolean)

        fun startBottomTitleAnimation()

        fun updateBottomStatus(title: String, progressText: String)

        fun setTextColor(color: String)

        fun setThemeColor(color: String)

    }

    interface Presenter {
        fun onScrollChanged()

        fun shouldOverrideUrlLoading(url: String): Boolean

        fun onPageFinished(url: String)

        fun onPageStarted(newUrl: String)

        fun getNewsUpdateProgress(newsId: Int, type: Int, url: String)
    }
}
