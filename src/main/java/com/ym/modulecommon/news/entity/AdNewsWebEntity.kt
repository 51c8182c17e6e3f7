package com.ym.modulecommon.news.entity

class AdNewsWebEntity {

    //需要浏览的数量
    var needNum: Int? = 0
    var id: Int? = 0

    //新闻标题
    var title: String? = ""

    //新闻地址
    var newsUrl: String? = ""

    //新闻地址列表
    var urlList: List<String>? = null

    //地址仅完成
    var urlStatus: Int? = 0

    //新闻状态（未完成，进行中，已完成）
    var status: Int? = 0

    //倒计时秒数
    var countDown: Int? = 0

    //新闻浏览数量
    var browseNum: Int? = 0

    //新闻完成数量
    var completeNum: Int? = 0

    //是否有下一篇
    var haveNext: Int? = 0

    //当前新闻对象
    var currentNews: AdNewsWebEntity? = null

    //下一篇新闻对象
    var nextNews: AdNewsWebEntity? = null

}
