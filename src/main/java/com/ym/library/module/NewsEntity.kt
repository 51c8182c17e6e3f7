/*
 * A serializable data holder for one feed item, whether a news article or an ad, with display
 * text, image lists, coin and reward figures, click coordinates, and lists of reporting URLs. It
 * has no behaviour: other code creates it with no arguments, fills the mutable properties and
 * reads them back. The nested classes group related data: mini-program details, a pair of
 * reporting URLs, a reduced backup description, and video URLs with per-stage reporting lists. The
 * companion constants give names to the numeric type codes that the integer fields carry.
 */
package com.ym.library.module

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.qq.e.ads.nativ.NativeUnifiedADData
import java.io.Serializable

/**
 * Implements Serializable so an instance can go through Java serialization. Every property has a
 * default, so the no-argument constructor alone yields a usable object.
 */
class NewsEntity : Serializable {

    /**
     * Separate from the String property award_limit further down. This class does not keep the two
     * in sync, so code that writes one must not expect the other to change.
     */
    var awardLimit: Int? = 0 // 单人可领取个数
    var big_images: List<String>? = null
    var images: List<String>? = null
    /**
     * Holds a live SDK ad object, as does adView below. Both are nullable and start as null, so a
     * plain news item carries neither.
     */
    var feedAd: TTFeedAd? = null
    var adType /*广告类型*/ = 0
    var image_render_type /*  图片类型: 0单图片， 1多图片 */ = 0
    var reqId: String? = ""
    var slotName: String? = ""
    var slotId: String? = ""
    var platformId: Int = 0 /*1:广点通,2:ADV,3:公用Cache*/
    var sdkRenderType: Int = 0 //page_position方式
    var type: Int = 0
    var sid: Int = 0//用来判断展示与点击是否重复上报
    var appmodel_id: Int = 0 //point=5 调用Appmodel参数
    var awardCoins: Int? = 0 // default:0 每局游戏领取的金币
    var codeId: String? = ""
    var codeAppId: String? = "" //视频广告的appId
    var adPlatform: String? = ""// 1:广点通
    var icon_url: String? = null //左上角图标
    var description: String? = null
    var adView: NativeUnifiedADData? = null
    /**
     * Fallback items of this same type, not backupsEntity. It defaults to an empty ArrayList, so
     * it can be iterated without a null check unless a caller assigns something else.
     */
    var backups: List<NewsEntity> = ArrayList()
    /**
     * These five tracking lists are non-null and start empty. By contrast, installSucc through
     * deeplinkSucc, showFromFeed, playFromFeed and appActiveSucc default to null, so readers must
     * null-check those.
     */
    var clk_tracking: List<String> = ArrayList()//点击上报
    var imp_tracking: List<String> = ArrayList()//展示上报
    var showfail_tracking: List<String> = ArrayList()//广告展示失败后上报
    var pullsucc_tracking: List<String> = ArrayList()//拉取广告成功后上报
    var pullfail_tracking: List<String> = ArrayList()//拉取失败后上报
    var duration: String? = "" //视频时长，格式为’秒’，如’18秒’
    var appComments: String? = ""
    var appScore: Int? = 0 // 1个五角星最低0.5,5个星型最高10
    var closeViewType: Int? = 0 //仅gdt视频广告间隔插入使用,  //是否可以可以关闭,0不可关闭,1可关闭(默认0)
    var tab_id: String = ""
    /**
     * Defaults to 7, unlike most Int properties here, which start at 0.
     */
    var templateId: Int? = 7
    var slot_id: String? = ""
    var read_num: String? = ""
    var read_coins: String? = ""
    var total_read_coins: String? = ""
    var buttonText: String? = ""
    var author_name: String = ""
    var category: String? = ""
    var timeTrigger: String? = ""  //激励视频 ，视频广告
    var current_nums: Int? = 0 // 1次游戏中领取的金币数量
    var source: String? = ""
    var award_limit: String? = ""
    var sourceUrl: String? = ""
    var url: String? = ""
    var title: String? = ""
    var pubDate: String? = ""
    var tabid: String? = ""
    var image_url: String? = ""
    var deep_url_re: String? = ""
    var alert: String? = ""//弹框点击后的alert文案
    var alertRenderType: String = "" //alert类型,默认0
    var explorerType: String? = "" //default = 1 渐进;2渐进+断点
    var pk: String? = ""
    var pkg: String? = "" //包名
    var total_coins: String? = ""
    var desc: String? = ""
    var status: Int = 0
    var slot_ad_type: Int = 0
    var coins: Int = 0
    var redPacketFlag = 0 //用户点击视频后是否要弹出红包，0不弹出，1弹出
    var redPackageText: String? = ""
    var contentType: String? = ""
    var clickDownX: String? = ""
    var clickDownY: String? = ""
    var clickUpX: String? = ""
    var clickId: String? = ""
    var clickUpY: String? = ""
    var miniProgram: MiniPro? = null
    var progress: String? = ""//完成百分比
    var ts: String? = ""
    var ad_width: String? = ""
    var ad_height: String? = ""
    var adMarkImage: String? = ""
    var adMark: String? = ""
    var label: String? = ""
    var videoAdBody: String? = ""
    var rowKey: String? = ""
    var shareType: String? = ""
    var shareUrl: String? = ""
    /**
     * The type is inferred as Int from the initialiser 0, as it is for opentype.
     */
    var delay //延迟上报2s
            = 0
    var opentype //2跳转app 1app detail 0小程序
            = 0
    var buttonSway: Int? = 0 //default=0立即下载,1限时抢
    var adRenderStyle: Int? = 0 //default = 0为普通样式,1为开屏样式
    var clickViewUpY: String? = ""
    var clickViewUpX: String? = ""
    var clickViewDownY: String? = ""
    var clickViewDownX: String? = ""
    var cornerText: String? = ""
    var from: String? = ""
    var date: String? = ""
    var buttonImg: String? = ""//按钮url
    var countdownSecond: Int? = 0//一键调起倒计时
    /**
     * Null by default, so "no range given" can be told apart from a range that starts or ends at
     * 0. awardRangeStart below is handled the same way.
     */
    var awardRangeEnd: Int? = null // 激励视频对应累计奖励金额结束区间
    var awardRangeStart: Int? = null // 激励视频对应累计奖励金额开始区间
    var incentive_level: Int = 0//激励视频 等级编号
    var awardDesc: Int = 0//激励视频等级提示文案
    var isPlaying: Boolean = false //是否播放完成
    var installSucc: List<String>? = null
    var downloadSucc: List<String>? = null
    var startDownload: List<String>? = null
    var startInstall: List<String>? = null
    var deeplinkSucc: List<String>? = null
    var isStick = 0//#开屏广告置顶属性1：置顶（一直显示在顶部）0：正常
    var quiet = 0//1是静默安装， 2是非静默安装(默认2)
    var isShow: Boolean = false
    var autoPlay = 0
    var isClick: Boolean = false
    var isDowanload: Boolean = false
    var isDowanloaded: Boolean = false
    var isDowanloadSuc: Boolean = false
    var isInstall: Boolean = false
    var isDeeplinkSuc: Boolean = false
    var showFromFeed: List<String>? = null//列表页icon上报地址
    var playFromFeed: List<String>? = null //列表页起播上报地址
    /**
     * String-to-String maps that default to null. Nothing in this class fills them.
     */
    var playParams: Map<String, String>? = null//播放上报数据
    var showParams: Map<String, String>? = null //展示上报数据
    var videoSrc: VideoSrc? = null
    var position: Int = 0//广告出现在feed流的第几项
    var appActiveSucc: List<String>? = null//appActiveSucc：app激活成功上报

    /**
     * Serializable, so it can be serialized along with the miniProgram property that holds it.
     */
    class MiniPro : Serializable {
        var miniPath /*小程序地址*/: String? = ""
        var miniId /*原始id*/: String? = ""
        var appId /*appId*/: String? = ""
    }

    /**
     * Serializable, but no property of NewsEntity has this type.
     */
    class Track : Serializable {
        var replace /* 替换上报地址 */: String? = ""
        var default: String? = ""
    }

    /**
     * The only nested class that does not implement Serializable. Its tracking lists are nullable
     * and default to null, while the matching lists on NewsEntity are non-null.
     */
    class backupsEntity {
        var reqId: String? = ""
        var slotName: String? = ""
        var slotId: String? = ""
        var codeId: String? = ""
        var adType  /*广告类型*/: Int = 0
        var platformId: Int = 0 /*1:广点通,2:ADV,3:公用Cache*/
        var sdkRenderType: Int = 0 //page_position方式
        var codeAppId: String? = ""
        var adPlatform: String? = ""// 1:广点通

        var imp_tracking /*展示上报*/: List<String>? = null
        var clk_tracking /*点击上报*/: List<String>? = null
    }

    /**
     * Every reporting list here is nullable, so a stage with no URLs may be null rather than
     * empty.
     */
    class VideoSrc : Serializable {
        var followVideoImage: String? = null
        var followVideoURL: String? = null
        var followVideoH5: String? = null
        var followButtonText: String? = null
        var videoURL: String? = null
        var loadStart: List<String>? = null//开始加载视频
        var loadSuccess: List<String>? = null//加载视频成功
        var loadFail: List<String>? = null//加载视频失败
        var playStart: List<String>? = null//开始播放视频
        var play14: List<String>? = null //播放至1/4
        var play34: List<String>? = null //播放至3/4
        var play12: List<String>? = null//播放至1/2
        var playComplete: List<String>? = null//播放完成
        var playClose: List<String>? = null//退出播放
        var playCancel: List<String>? = null//取消播放
    }


    /**
     * Compile-time constants in two families, TYPE_* and AD_TYPE_*. Some values occur in both: 2
     * is TYPE_VIDEO and also AD_TYPE_URL, and 5 is TYPE_DSP_AD and also AD_TYPE_WAKEUP. A bare
     * number therefore only has meaning alongside the field it came from.
     */
    companion object {
        const val TYPE_NEWS = 0
        const val TYPE_DRAW_VIDEO_AD = 1//视频
        const val TYPE_VIDEO = 2//视频
        const val TYPE_CMS_AD = 3//后台配置广告
        const val TYPE_DSP_AD = 5//dsp
        const val TYPE_GDT_AD = 141
        const val TYPE_PUMA_AD = 126 //Puma广告
        const val TYPE_SOGOU_AD = 119//搜狗广告
        const val TYPE_FEED_AD = 118 //列表feed广告
        const val TYPE_FEED_VIDEO_AD = 1934//列表广告视频
        const val TYPE_BAIHUI_REWARD_VIDEO_AD = 2263//百会激励视频
        const val TYPE_BAIHUI_FULL_VIDEO_AD = 2264//百会全屏视频
        const val TYPE_KUAISHOU_AD = 2039//快手视频
        const val TYPE_IFYD_VIDEO_AD = 2240//易传媒视频广告
        const val TYPE_SHAHU_VIDEO_AD = 2166//沙狐短视频
        const val TYPE_IFYD_IMG_AD = 2239//易传媒图片广告
        const val TYPE_GDT_VIDEO_AD = 2046//广点通视频广告
        const val TYPE_FULL_VIDEO_AD = 2086//全屏视频广告
        const val TYPE_MEITU_SPLASH_AD = 2296//美图开屏广告
        const val TYPE_KS_AD = 2232//快手开屏广告
        const val AD_TYPE_URL = 2 //url类型
        const val AD_TYPE_SDK = 1 //sdk ,此类广泛分为7小类   Puma：1，gdt：2，TT：3
        const val AD_TYPE_MINI_PROGRAM = 8//小程序
        const val AD_TYPE_API = 3 //api 类型
        const val AD_TYPE_SHARE = 4 //分享类型
        const val AD_TYPE_WAKEUP = 5 //唤醒类型
        const val AD_TYPE_DOWNLOAD = 6 //下载类型
        const val AD_TYPE_APPMODEL = 7 //是否有下载链接
        const val AD_TYPE_VIDEO = 9 //视频
        /**
         * These match the 0 and 1 values described for redPacketFlag.
         */
        const val REDPACKET = 1//是否弹红包，1需要，0不需要
        const val NONE_REDPACKET = 0
    }
}
