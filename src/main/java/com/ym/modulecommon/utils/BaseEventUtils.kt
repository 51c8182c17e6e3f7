/*
 * Reports a user action in two ways: as an AES-encrypted "behavior" request whose JSON carries
 * event, action and value keys, and as a MobclickAgent event with the same action and value.
 * onEvent drives both, getJSON builds the base object, and apiClient sends it.
 */
package com.ym.modulecommon.utils

import com.umeng.analytics.MobclickAgent
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.net.EventApiClient
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object BaseEventUtils {

    /**
     * Sent as the "event" field of every payload that getJSON builds; only this object can
     * reassign it.
     */
    var EVENT = "guazinovel"
        private set

    fun onEvent(action: String, value: String) {
        val jsonObject = getJSON(action)
        jsonObject.put("value", value)
        apiClient(jsonObject)
        MobclickAgent.onEvent(AppliContext.get(), action, value)
    }

    fun getJSON(action: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("event", EVENT)
        jsonObject.put("action", action)
        return jsonObject
    }

    private fun apiClient(data: JSONObject) {
        val jsonString = data.toString()
        LogUtils.d("EventUtils", jsonString)
        val encryptContent = AESUtils.encrypt(jsonString)
        LogUtils.d("EventUtils", encryptContent)

        // Runs on the io scheduler with empty callbacks, so onEvent returns at once and a failed
        // upload is silent.
        EventApiClient.getAdApi().requestEvent("behavior", encryptContent)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(response: Any) {

                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }
}
