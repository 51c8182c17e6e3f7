/*
 * MVP pair for the news web page, using the same view callbacks as the reading contract. Its
 * presenter can also update a news item's status and move to the next article alongside the page
 * and progress events.
 */
package com.ym.modulecommon.news.contract

import com.ym.modulecommon.news.entity.AdNewsWebEntity

class AdNewsWebContract {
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
        fun updateNewsStatus(newsId: Int, type: Int)
        fun nextUrl()//下一篇
        fun shouldOverrideUrlLoading(url: String): Boolean
        fun onPageFinished(url: String)
        fun onPageStarted(newUrl: String)
        fun getNewsUpdateProgress(newsId: Int, type: Int, url: String)

    }
}
