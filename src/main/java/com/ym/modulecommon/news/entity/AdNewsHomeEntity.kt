/*
 * Holds the news home response: completion counts, reward and display settings, and the news list.
 * Each list item's status (0, 1 or 2) picks the badge the home adapter shows and whether tapping
 * opens the article.
 */
package com.ym.modulecommon.news.entity

class AdNewsHomeEntity {

    var completeNumber: Int? = 0
    var isGetCard: Int? = 0
    var isWithdrawal: Int? = 0
    var totalNumber: Int? = 0
    var uid: Int? = 0
    var awardNum: Int? = 0
    var currencyIcon: String? = ""
    var textColor: String? = ""
    var themeColor: String? = ""
    var unit: String? = ""
    var newsList: List<News>? = null

    class News {
        var id: Int? = 0

        //新闻标题
        var title: String? = ""

        //新闻地址
        var newsUrl: String? = ""

        //倒计时秒数
        var countDown: Int? = 0

        //新闻浏览数量
        var browseNum: Int? = 0

        //新闻状态（0去完成,1进行中，2已完成）
        var status: Int? = 0

    }
}
