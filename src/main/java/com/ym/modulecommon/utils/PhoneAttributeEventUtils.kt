/*
 * Reports device facts as events. Each public method builds a JSON object whose event and action
 * fields name the event. apiClient then serializes the object, logs it, encrypts it with AESUtils
 * and posts it under the attribute model through EventApiClient on an IO thread.
 */
package com.ym.modulecommon.utils

import com.umeng.analytics.MobclickAgent
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.net.EventApiClient

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

object PhoneAttributeEventUtils {
    val MODEL_ATTRIBUTE = "attribute"
    val DEVICE_ENV = "device_env"
    val APPLIST = "applist"
    /**
     * 上报应用包名列表
     */
    fun onEventAppList(value: String) {
        val data = JSONObject()
        data.put("event", APPLIST)
        data.put("action", APPLIST)
        data.put("data", value)
        apiClient(data)
        // The app list is also sent to Umeng analytics, with applist as the event id and the whole
        // list string as the label.
        MobclickAgent.onEvent(AppliContext.get(), APPLIST, value)
    }

    /**
     * 设备环境上报
     */
    fun onEventDevice(root: Int, hook: Int, emulator: Int, assist: Int) {
        val data = JSONObject()
        data.put("event", DEVICE_ENV)
        data.put("action", DEVICE_ENV)
        data.put("root", root)
        data.put("hook", hook)
        data.put("emulator", emulator)
        data.put("assist", assist)
        apiClient(data)
    }

    /**
     * Fire and forget: nothing is returned, and the empty Observer bodies mean no response or
     * error ever reaches the caller. Both the plain JSON and its encrypted form are written to the
     * debug log.
     */
    private fun apiClient(data: JSONObject) {
        val resdata = data.toString()
        LogUtils.d("EventUtils", resdata)
        val srcKey = AESUtils.encrypt(resdata)
        LogUtils.d("EventUtils", srcKey)
        EventApiClient.getAdApi().requestEvent(MODEL_ATTRIBUTE, srcKey)
                .subscribeOn(Schedulers.io()).subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {

                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }
}
