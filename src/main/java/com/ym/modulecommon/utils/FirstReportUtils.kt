package com.ym.modulecommon.utils

import android.content.Context
import android.text.TextUtils
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.net.EventApiClient
import com.ym.modulecommon.net.Response
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Device activation report: the first call after install sends an "activate" behaviour event with
 * the common device parameters. Once the server has answered with status "200" it is not sent
 * again; a failed report is retried on the next call.
 */
object FirstReportUtils {
    private const val FILE = "first_report"
    private const val KEY_REPORTED = "reported"

    @Volatile
    private var sending = false

    fun firstReport() {
        val sp = AppliContext.get().getSharedPreferences(FILE, Context.MODE_PRIVATE)
        if (sp.getBoolean(KEY_REPORTED, false) || sending) {
            return
        }
        sending = true
        val json = BaseEventUtils.getJSON("activate")
        json.put("data", JSONObject(PhoneUtils.addCommonParam() as Map<*, *>))
        val encrypt = AESUtils.encrypt(json.toString())
        EventApiClient.getAdApi().requestEvent("behavior", encrypt)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: Response<Any>) {
                    if (TextUtils.equals(response.status, "200")) {
                        sp.edit().putBoolean(KEY_REPORTED, true).apply()
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtils.e("FirstReportUtils", "activate report failed: $e")
                    sending = false
                }

                override fun onComplete() {
                    sending = false
                }
            })
    }
}
