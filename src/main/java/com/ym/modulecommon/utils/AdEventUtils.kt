/*
 * Reports ad lifecycle events (pull error, pull success, show, show failure, click, play
 * completion) to up to three sinks. Each lifecycle method first requests the first tracking URL
 * carried on the NewsEntity. It then builds a JSON record starting from getJSON and posts it
 * encrypted through the behavior endpoint. When the entity has an actionName, it also logs the
 * record to Umeng with that name as the event id. Both private apiClient overloads subscribe on
 * the RxJava io scheduler and return at once, so callers never wait for delivery, and no state is
 * kept between calls.
 */
package com.ym.modulecommon.utils

import android.text.TextUtils
import com.umeng.analytics.MobclickAgent
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.EventApiClient
import com.ym.modulecommon.net.TrackingApiClient
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object AdEventUtils {
    val EVENT = "ad"
    val AD_MODEL_SPLAH = "splash"
    val AD_MODEL_REWARD = "reward"
    val AD_MODEL_FULL_VIDEO = "fullvideo"
    val AD_MODEL_BIGIMG = "bigimg"
    val AD_MODEL_SCREEN = "fullscreen"

    /**
     * Base record shared by every event; e.g. getJSON("click") gives
     * {"event":"ad","action":"click"}, to which callers add their fields.
     */
    fun getJSON(action: String): JSONObject {
        val json = JSONObject()
        json.put("event", EVENT)
        json.put("action", action)
        return json
    }

    /**
     * A pull error sends only the encrypted behavior record, with no tracking URL and no Umeng
     * event; JSONObject.put with a null value removes the key, so a null errorMsg or errorCode is
     * simply absent.
     */
    fun onEvent(newsEntity: NewsEntity, errorCode: Any?, errorMsg: String?) {
        val json = getJSON("pull_ad_error")
        json.put("codeId", newsEntity.codeId)
        json.put("reqId", newsEntity.reqId)
        json.put("errorMsg", errorMsg)
        json.put("errorCode", errorCode)
        apiClient(json)
    }

    fun onEventPullSuccess(entity: NewsEntity, ad_model: String?) {
        LogUtils.d("EventUtils", "拉取成功： ")
        // Only the first URL of the list is requested; with two URLs the second is never hit, and
        // a null or empty list skips straight to the JSON record.
        if (entity.pullsucc_tracking != null && entity.pullsucc_tracking.size > 0) {
            apiClient(entity.pullsucc_tracking.get(0))
        }
        val json = getJSON("pull_success")
        // slotName is put as-is, so a null slotName drops the key, while the other three fields
        // fall back to an empty string and are always present.
        json.put("ad_model", entity.slotName)
        json.put("ad_plantform", entity.adPlatform ?: "")
        json.put("code_id", entity.codeId ?: "")
        json.put("slot", entity.actionName ?: "")
        apiClient(json)
        // The Umeng event uses actionName as its id and the whole JSON as its label, so it is
        // skipped when actionName is null or empty.
        if (!TextUtils.isEmpty(entity.actionName))
            MobclickAgent.onEvent(AppliContext.get(),entity.actionName,json.toString())
    }

    fun onEventPullFail(entity: NewsEntity, ad_model: String) {
    }

    /**
     * Same three-step report as onEventPullSuccess, driven by imp_tracking and the action "show";
     * onEventShowFail, onEventClick and onEventComplete follow it with their own tracking list and
     * action.
     */
    fun onEventShow(entity: NewsEntity) {
        if (entity.imp_tracking != null && entity.imp_tracking.size > 0) {
            apiClient(entity.imp_tracking.get(0))
        }
        val json = getJSON("show")
        json.put("ad_model", entity.slotName)
        json.put("ad_plantform", entity.adPlatform ?: "")
        json.put("code_id", entity.codeId ?: "")
        json.put("slot", entity.actionName ?: "")
        apiClient(json)
        if (!TextUtils.isEmpty(entity.actionName))
            MobclickAgent.onEvent(AppliContext.get(),entity.actionName,json.toString())
    }

    fun onEventShowFail(entity: NewsEntity, ad_model: String?) {
        if (entity.showfail_tracking != null && entity.showfail_tracking.size > 0) {
            apiClient(entity.showfail_tracking.get(0))
        }
        val json = getJSON("showfail")
        json.put("ad_model", entity.slotName)
        json.put("ad_plantform", entity.adPlatform ?: "")
        json.put("code_id", entity.codeId ?: "")
        json.put("slot", entity.actionName ?: "")
        apiClient(json)
        if (!TextUtils.isEmpty(entity.actionName))
            MobclickAgent.onEvent(AppliContext.get(),entity.actionName,json.toString())
    }

    fun onEventClick(entity: NewsEntity, ad_model: String?) {
        if (entity.clk_tracking != null && entity.clk_tracking.size > 0) {
            apiClient(entity.clk_tracking.get(0))
        }
        val json = getJSON("click")
        json.put("ad_model", entity.slotName)
        json.put("ad_plantform", entity.adPlatform ?: "")
        json.put("code_id", entity.codeId ?: "")
        json.put("slot", entity.actionName ?: "")
        apiClient(json)
        if (!TextUtils.isEmpty(entity.actionName))
            MobclickAgent.onEvent(AppliContext.get(),entity.actionName,json.toString())
    }

    fun onEventComplete(entity: NewsEntity, ad_model: String?) {
        if (entity.playcomplete_trackings != null && entity.playcomplete_trackings.size > 0) {
            apiClient(entity.playcomplete_trackings.get(0))
        }
        val json = getJSON("complete")
        json.put("ad_model", entity.slotName)
        json.put("ad_plantform", entity.adPlatform ?: "")
        json.put("code_id", entity.codeId ?: "")
        json.put("slot", entity.actionName ?: "")
        apiClient(json)
        if (!TextUtils.isEmpty(entity.actionName))
            MobclickAgent.onEvent(AppliContext.get(),entity.actionName,json.toString())
    }

    /**
     * Sends one tracking URL through TrackingApiClient; null or empty URLs are dropped without any
     * report.
     */
    private fun apiClient(url: String?) {
        if (url != null && url != "") {
            try {
                // Without observeOn, the observer callbacks run on an io thread; a request failure
                // is logged to Umeng as zxad_report_fail with the URL as label, while exceptions
                // thrown while building the call are only printed.
                TrackingApiClient.getAdApi().requestEvent(url)
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Observer<Any> {
                            override fun onComplete() {
                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(t: Any) {
                            }

                            override fun onError(e: Throwable) {
                                onEventUM("zxad_report_fail", url)
                            }

                        })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun apiClient(data: JSONObject) {
        // The serialized record is encrypted with AESUtils first, and only that encrypted string
        // is posted under the behavior type.
        val encrypt = AESUtils.encrypt(data.toString())
        try {
            EventApiClient.getAdApi().requestEvent("behavior", encrypt)
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<Any> {
                        // Delivery errors are ignored here, unlike the URL overload, so a failed
                        // behavior post produces no Umeng report.
                        override fun onError(e: Throwable) {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Any) {
                        }

                        override fun onComplete() {
                        }

                    })
        } catch (e: Exception) {
        }
    }

    /**
     * Logs to Umeng with the application context; apiClient uses it to record tracking failures.
     */
    fun onEventUM(action: String, value: String) {
        MobclickAgent.onEvent(AppliContext.get(), action, value)
    }
}
