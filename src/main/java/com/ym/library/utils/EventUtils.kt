/*
 * Reports app behaviour and ad-tracking events to a backend and to Umeng analytics. Named events
 * start as a JSON object from getJSON that holds "event" and "action", and callers add their own
 * fields to it. The private apiClient then turns the object into a string, encrypts it with
 * AESUtils and posts it through EventApiClient on the io scheduler. Most named events also go to
 * Umeng through MobclickAgent. Ad callbacks take a NewsEntity and request only the first URL in
 * the matching tracking list through apiClient(String). Every request is fire-and-forget, and only
 * a failed tracking-URL request leads to any further action.
 */
package com.ym.library.utils

import android.util.Log

import com.umeng.analytics.MobclickAgent
import com.ym.library.module.NewsEntity
import com.ym.library.net.EventApiClient
import com.ym.modulecommon.AppliContext

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONException
import org.json.JSONObject

object EventUtils {

    /**
     * These are var, so callers can reassign them, and getJSON reads EVENT on every call, so a new
     * value changes every payload built after that.
     */
    var EVENT = "guazinovel"
    var ACTION_RECOMMENDLIST = "recommendList"
    var ACTION_SEARCH = "search_data"
    var ACTION_CHANNELCLICK = "channelChange"
    var ACTION_GENDER = "gender"
    var MODEL_BEHAVIOR = "behavior"
    var ACTION_TAB_SWITCH = "tab_imp"
    var ACTION_AD_HOME = "ad_home"
    var ACTION_AD_COLLECT = "ad_collect"
    var ACTION_LOGIN = "clickLogin"
    var ACTION_CLICK_RANKING_LIST = "clickRankingList"
    var ACTION_CLICK_CLASSFICATION = "clickClassification"
    var ACTION_CLICK_LOOK = "clickLook"
    var ACTION_CLICK_END = "clickEnd"
    var ACTION_CLICK_RECOMMEND = "clickRecommend"
    var ACTION_CLICK_BOY = "clickBoy"
    var ACTION_CLICK_GIRL = "clickGirl"
    var ACTION_CLICK_NEW_BOOK = "clickNewBook"
    var ACTION_PAGE_STAY = "pageStay"
    var EVENT_APP_LIST = "applist"
    var BOOKRACK_CLICK = "bookrack_click"
    var DOUBLE_DONG_CLICK = "dongdong_click"
    var INFORMATION_CLICK = "informain_click"//资讯 action
    var TASK_CLICK = "task_click"//任务 action
    var LOOK_CLICK = "look_click"//抢先看 action
    var TEAM_CLICK = "team_click"//团队
    var USER_CLICK = "user_click"//个人中心
    var ZHUAN_CLICK = "zhuanpan_click"//转盘
    var SHAVE_CLICK = "shave_click"//刮刮乐
    var INFORMATION_NEWS = "information_news"//资讯
    var INFORMATION_VIDEO = "information_video"//视频
    var BUBBLE_CLICK = "bubble_click"//气泡
    var HELP_CLICK = "help_click"//新手指引
    var QUICK_DRAW_CLICK = "quick_draw_click"//快速提现
    var HOME_HEALTH_CLICK = "home_health_click"//我的健康
    var HOME_DONGDONG_CLICK = "home_dongdong_click"
    init {
        EVENT = "guazinovel"
        ACTION_RECOMMENDLIST = "recommendList"

        ACTION_SEARCH = "search_data"
        ACTION_CHANNELCLICK = "channelChange"
        ACTION_GENDER = "gender"
        MODEL_BEHAVIOR = "behavior"
        ACTION_TAB_SWITCH = "tab_imp"
        ACTION_AD_HOME = "ad_home"
        ACTION_AD_COLLECT = "ad_collect"
        ACTION_LOGIN = "clickLogin"
        ACTION_CLICK_RANKING_LIST = "clickRankingList"
        ACTION_CLICK_CLASSFICATION = "clickClassification"
        ACTION_CLICK_LOOK = "clickLook"
        ACTION_CLICK_END = "clickEnd"
        ACTION_CLICK_RECOMMEND = "clickRecommend"
        ACTION_CLICK_BOY = "clickBoy"
        ACTION_CLICK_GIRL = "clickGirl"
        ACTION_CLICK_NEW_BOOK = "clickNewBook"
        ACTION_PAGE_STAY = "pageStay"
        EVENT_APP_LIST = "applist"
        BOOKRACK_CLICK = "bookrack_click"
        DOUBLE_DONG_CLICK = "dongdong_click"
        INFORMATION_CLICK = "informain_click"//资讯 action
        TASK_CLICK = "task_click"//任务 action
        LOOK_CLICK = "look_click"//抢先看 action
        TEAM_CLICK = "team_click"//团队
        USER_CLICK = "user_click"//个人中心
        ZHUAN_CLICK = "zhuanpan_click"//转盘
        SHAVE_CLICK = "shave_click"//刮刮乐
        INFORMATION_NEWS = "information_news"//资讯
        INFORMATION_VIDEO = "information_video"//视频
        BUBBLE_CLICK = "bubble_click"//气泡
        HELP_CLICK = "help_click"//新手指引
        QUICK_DRAW_CLICK = "quick_draw_click"//快速提现
        HOME_HEALTH_CLICK = "home_health_click"//我的健康
        HOME_DONGDONG_CLICK = "home_dongdong_click"
    }

    /**
     * The backend gets {"event": EVENT, "action": action}, and Umeng gets the same action with no
     * value.
     */
    fun onEvent(action: String) {
        apiClient(getJSON(action))
        MobclickAgent.onEvent(AppliContext.get(), action)
    }

    /**
     * For example, onEvent("share", "x") posts {"event":"guazinovel","action":"share","value":"x"}
     * and sends "share" with value "x" to Umeng.
     */
    fun onEvent(action: String, value: String) {
        val data = getJSON(action)
        data.put("value", value)
        apiClient(data)
        MobclickAgent.onEvent(AppliContext.get(), action, value)
    }

    /**
     * Set to the wall-clock milliseconds each time starPageTime runs.
     */
    private var time: Long = 0
    /**
     * Maps a tab label to its action constant. Any other label gives "", and onClick still sends
     * that as the action.
     */
    private fun getAction(text: String): String {
        val action: String
        action = when (text) {
            "爆品新书" -> ACTION_CLICK_NEW_BOOK
            "男频" -> ACTION_CLICK_BOY
            "女频" -> ACTION_CLICK_GIRL
            "抢先看" -> ACTION_CLICK_LOOK
            "排行榜" -> ACTION_CLICK_RANKING_LIST
            "推荐" -> ACTION_CLICK_RECOMMEND
            "分类" -> ACTION_CLICK_CLASSFICATION
            "完结" -> ACTION_CLICK_END
            else -> ""
        }
        println("getAction:$text")
        return action
    }

    /**
     * Requests only the first pull-success URL. A null or empty list sends nothing, and any later
     * URLs are ignored. The four NewsEntity callbacks below follow the same pattern, each with its
     * own tracking list.
     */
    fun onEventPullSuccess(entity: NewsEntity) {
        Log.d("EventUtils", "拉取成功： ")
        val pullsucc_tracking = entity.pullsucc_tracking
        if (pullsucc_tracking != null && pullsucc_tracking.size > 0) {
            apiClient(pullsucc_tracking[0])
        }
    }

    fun onEventPullFail(entity: NewsEntity) {
        Log.d("EventUtils", "拉取失败： ")
        val pullfail_tracking = entity.pullfail_tracking
        if (pullfail_tracking != null && pullfail_tracking.size > 0) {
            apiClient(pullfail_tracking[0])
        }
    }

    /**
     * Reports a failed ad display through the first showfail_tracking URL.
     */
    fun onEventShowFail(entity: NewsEntity) {
        val showfail_tracking = entity.showfail_tracking
        if (showfail_tracking != null && showfail_tracking.size > 0) {
            apiClient(showfail_tracking[0])
        }
    }

    /**
     * Reports an impression through the first imp_tracking URL.
     */
    fun onEventShow(entity: NewsEntity) {
        val imp_tracking = entity.imp_tracking
        if (imp_tracking != null && imp_tracking.size > 0) {
            apiClient(imp_tracking[0])
        }
    }

    /**
     * Reports a click through the first clk_tracking URL.
     */
    fun onEventClick(entity: NewsEntity) {
        val clk_tracking = entity.clk_tracking
        if (clk_tracking != null && clk_tracking.size > 0) {
            apiClient(clk_tracking[0])
        }
    }

    /**
     * Sends to Umeng only and makes no backend request.
     */
    fun onEventUM(action: String, value: String) {
        MobclickAgent.onEvent(AppliContext.get(), action, value)
    }

    /**
     * The backend payload gets viewTime and videoId but not value, which goes only to Umeng.
     */
    @Throws(JSONException::class)
    fun onVideoEvent(action: String, id: String, viewTime: Int, value: String) {
        val data = getJSON(action)
        data.put("viewTime", viewTime)
        data.put("videoId", id)
        apiClient(data)
        MobclickAgent.onEvent(AppliContext.get(), action, value)
    }

    /**
     * Sends to the backend only, with no Umeng event.
     */
    fun onClick(text: String) {
        apiClient(getJSON(getAction(text)))
    }

    @Throws(JSONException::class)
    fun starPageTime(page: String, start: String, session: String, bookName: String) {
        time = System.currentTimeMillis()
        val data = getJSON(ACTION_PAGE_STAY)
        data.put("page", page)
        data.put("start", start)
        data.put("session", session)
        data.put("bookName", bookName)
        apiClient(data)
    }

    /**
     * Builds a new object on every call, so callers can put() extra fields without affecting other
     * events.
     */
    fun getJSON(action: String): JSONObject {
        val data = JSONObject()
        data.put("event", EVENT)
        data.put("action", action)
        return data
    }

    /**
     * The whole JSON text is encrypted and posted under the fixed module "behavior". Both the
     * plain JSON and the ciphertext are written to the log.
     */
    private fun apiClient(data: JSONObject) {
        val json = data.toString()
        Log.d("EventUtils", json)
        val str = AESUtils.encrypt(json)
        Log.d("EventUtils", str)
        // subscribeOn(Schedulers.io()) keeps the network call off the caller's thread, so this
        // method returns at once.
        EventApiClient.getCfgApi()
                .requestEvent("behavior", str)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    // The Disposable is not kept, so a request in flight cannot be cancelled from
                    // here.
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(o: Any) {
                    }

                    // Errors are ignored, and a failed behaviour post is not retried or recorded.
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Requests a raw tracking URL. A null or empty URL does nothing.
     */
    fun apiClient(url: String?) {
        Log.d("EventUtils", "url =" + url)
        if (url != null && url != "") {
            // The catch only covers exceptions thrown while the request is being built or
            // subscribed to. Network failures arrive later in onError.
            try {
                EventApiClient.getCfgApi()
                        .requestEvent(url)
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Observer<Any> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(o: Any) {

                            }

                            override fun onError(e: Throwable) {
                                // A failed tracking request is logged as the Umeng event
                                // "zxad_report_fail", with the URL as its value.
                                onEventUM("zxad_report_fail", url)
                            }

                            override fun onComplete() {}
                        })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Types 1 to 4 each map to a share-target label. Any other type leaves value as "" and still
     * sends a "share" event with that empty value.
     */
    fun onShare(type: Int) {
        Log.d("onShare", "onShare:----------$type")
        var value = ""
        //type=1:QQ好友；2:微信好友 ；4:QQ空间："，3:微信朋友圈
        when (type) {
            1 -> value = "QQ好友"
            2 -> value = "微信好友"
            3 -> value = "微信朋友圈"
            4 -> value = "QQ空间"
        }
        onEvent("share", value)
    }

    @Throws(JSONException::class)
    fun apiAppUpload(module: String, event: String, data: JSONObject) {
        data.put("event", event)
        var json = data.toString()
        // Logs through LogUtils instead of android.util.Log.
        LogUtils.d("EventUtils", json)
        val str = AESUtils.encrypt(json)
        LogUtils.d("EventUtils", str)
        EventApiClient.getCfgApi()
                .requestEvent(module, str)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(o: Any) {
                    }

                    // As with the behaviour post, failures here are ignored.
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {}
                })
    }
}
