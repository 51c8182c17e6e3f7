/*
 * Integer and string constants for ads: image layout modes 1 to 5, platform type codes 11 to 15,
 * short channel tags, numeric id strings and longer platform name strings. Nothing here computes
 * values; callers compare against these constants.
 */
package com.ym.admodule.config

object ZXADType {

    // 图片类型
    const val AD_MODE_BIGIMAGE =1  //大图
    const val AD_MODE_SMALLIMG =2//小图
    const val AD_MODE_MOREIMG = 3 //多图
    const val AD_MODE_WORDSIMG = 4 // 小图字
    const val AD_MODE_VIDEO = 5 // 视频

    /**
     * The type codes 11 to 15 follow the same platform order as the channel tags and the id
     * strings 1101 to 1105: csj, gdt, bai, sel, kus.
     */
    const val AD_TYPE_CSJ = 11
    const val AD_TYPE_GDT = 12
    const val AD_TYPE_BAI = 13
    const val AD_TYPE_SEL = 14
    const val AD_TYPE_KUS = 15

    // 渠道类型
    const val AD_CHANNEL_CSJ = "csj"
    const val AD_CHANNEL_GDT = "gdt"
    const val AD_CHANNEL_BAI = "bai"
    const val AD_CHANNEL_SEL = "sel"
    const val AD_CHANNEL_KUS = "kus"

    // 广告id
    const val AD_ID_CSJ = "1101"
    const val AD_ID_GDT = "1102"
    const val AD_ID_BAI = "1103"
    const val AD_ID_SEL = "1104"
    const val AD_ID_KUS = "1105"

    // 广告平台id
    const val PLANTFORM_AD_NEWS = "news"     //新闻客户端
    const val PLANTFORM_AD_TT = "chuanshanjia"
    const val PLANTFORM_AD_GDT = "guangdiantong"
    const val PLANTFORM_AD_BD = "baidu"
    const val PLANTFORM_AD_SIGNMOB = "sigmob"
    const val PLANTFORM_AD_RS = "ruishi"
    const val PLANTFORM_AD_KUS = "kuaishou"
    const val PLANTFORM_AD_HL = "huiliang"
    const val PLANTFORM_AD_YLB = "youliangbao"
    const val PLANTFORM_AD_SH = "shanhu"


}
