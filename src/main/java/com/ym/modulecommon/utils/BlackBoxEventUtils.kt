/*
 * Sends a fixed "checkDevice" action as an AES-encrypted "behavior" event, through the same
 * EventApiClient request that BaseEventUtils uses but without any Umeng report.
 */
package com.ym.modulecommon.utils

import com.ym.modulecommon.net.EventApiClient
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.HashMap

object BlackBoxEventUtils {

    fun onEventBlackBox(blackBox: String) {
        val jsonObject = JSONObject()
        jsonObject.put("event", "")
        jsonObject.put("action", "checkDevice")
        jsonObject.put("data", "")
        apiClient(jsonObject, blackBox)
    }

    private fun apiClient(data: JSONObject, blackBox: String) {
        val jsonString = data.toString()
        LogUtils.d("EventUtils", jsonString)
        // Both the plain and the encrypted payload are written to the debug log before the request
        // is made.
        val encryptContent = AESUtils.encrypt(jsonString)
        LogUtils.d("EventUtils", encryptContent)
        val map = HashMap<String, String>()
        map["blackBox"] = blackBox
        PhoneUtils.addOtherParams(map)
        // Subscribed on the io scheduler with empty callbacks, so the caller never learns whether
        // the request succeeded or failed.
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
