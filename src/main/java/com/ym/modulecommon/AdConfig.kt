/*
 * Reads device, network, screen, channel and app-version details through PhoneUtils, Utils and
 * Build and stores each one in AdPreference, where other code such as UserApiClient's header
 * interceptor reads them. The work runs on a background thread started by anko's doAsync. An
 * exception from any call ends the remaining writes without notice, so later fields keep whatever
 * values were stored before.
 */
package com.ym.modulecommon

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.ym.modulecommon.utils.AdPreference
import com.ym.modulecommon.utils.PhoneUtils
import com.ym.modulecommon.utils.Utils
import org.jetbrains.anko.doAsync

class AdConfig {
    companion object {
        fun init(context: Context) {
            // init returns at once, so code that reads AdPreference right after calling it may
            // still see old or empty values until the worker thread finishes.
            doAsync {
                try {
                    if (TextUtils.isEmpty(AdPreference.getUid())) {
                        AdPreference.setUid(AdPreference.getUid())
                    }
                    AdPreference.setModel(PhoneUtils.getModel())
                    AdPreference.setAndroidId(PhoneUtils.getAndroidID(context))
                    AdPreference.setCarrier(PhoneUtils.getOperator(context))
                    // Screen sizes are stored as strings, so a width of 1080 is saved as "1080".
                    AdPreference.setW("${PhoneUtils.getScreenWidth(context)}")
                    AdPreference.setH("${PhoneUtils.getScreenHeight(context)}")
                    AdPreference.setDevice(PhoneUtils.getDeviceId(context))
                    AdPreference.setImei(PhoneUtils.getImei(context))
                    AdPreference.setSsid(PhoneUtils.getBSSID(context))
                    AdPreference.setImsi(PhoneUtils.getIMSI(context))
                    AdPreference.setMac(PhoneUtils.getMac(context))
                    AdPreference.setVC("${PhoneUtils.getAppVersionCode(context)}")
                    AdPreference.setVN(PhoneUtils.getAppVersionName(context))
                    AdPreference.setNTT(PhoneUtils.getNetworkType(context).toString())
                    AdPreference.setMac(PhoneUtils.getMac(context))
                    AdPreference.setIp(PhoneUtils.getIPAddress(false))
                    AdPreference.setSource(Utils.getChannel(context))
                    AdPreference.setSVN("${Build.VERSION.SDK_INT}")
                } catch (e: Exception) {
                }
            }
        }
    }
}
