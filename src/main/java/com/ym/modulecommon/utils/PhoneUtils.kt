/*
 * Reads device, network and app facts from Android system services, and builds the map of common
 * request parameters. addCommonParam prefers the values already stored in AdPreference and falls
 * back to live reads for model, android id, screen size, version and channel. It then overlays
 * AdConstant.commParams, which addOtherParams fills. addParam copies the resulting map into an
 * OkHttp URL builder. Both sides of commParams lock on the map object itself, so a write and a
 * read from different threads do not interleave.
 */
package com.ym.modulecommon.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import com.ym.modulecommon.AdConstant
import com.ym.modulecommon.AppliContext
import java.net.Inet4Address
import java.net.NetworkInterface
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Device and app values, and the common query parameters sent with app requests. Values that need
 * a permission the app lacks read as "".
 */
object PhoneUtils {

    /* Network types as sent in "ntt". */
    private const val NETWORK_NONE = 0
    /**
     * These are the values getNetworkType returns; addCommonParam itself sends whatever is stored
     * through AdPreference.setNTT.
     */
    private const val NETWORK_WIFI = 1
    private const val NETWORK_2G = 2
    private const val NETWORK_3G = 3
    private const val NETWORK_4G = 4
    private const val NETWORK_5G = 5
    private const val NETWORK_MOBILE = 6

    /**
     * The safe call yields "" when AppliContext has not been initialised yet.
     */
    fun getAppPackage(): String = AppliContext.get()?.packageName ?: ""

    /**
     * Adds the common parameters (addCommonParam) to builder, skipping names the request's URL
     * already carries.
     */
    fun addParam(request: Request, builder: HttpUrl.Builder) {
        // The map is rebuilt for each request, so ts is fresh every time. A name already in the
        // URL keeps the caller's value: a URL carrying uid=7 keeps 7, and the stored uid is not
        // added.
        val url = request.url()
        for ((key, value) in addCommonParam()) {
            if (url.queryParameter(key) == null) {
                builder.addQueryParameter(key, value)
            }
        }
    }

    /**
     * The common request parameters, keyed by the AdConstant.Device names, plus whatever
     * addOtherParams has stored in AdConstant.commParams (for example the blackBox token).
     */
    fun addCommonParam(): HashMap<String, String> {
        val map = HashMap<String, String>()
        val context = AppliContext.get()
        map[AdConstant.Device.pkg] = getAppPackage()
        map[AdConstant.Device.vendor] = Build.MANUFACTURER ?: ""
        map[AdConstant.Device.svn] = "${Build.VERSION.SDK_INT}"
        map[AdConstant.Device.platform] = "android"
        // Wall-clock milliseconds at the moment the map is built.
        map[AdConstant.Device.ts] = "${System.currentTimeMillis()}"
        // ifEmpty prefers the stored value; only a stored "" falls back to the live Build.MODEL.
        map[AdConstant.Device.model] = AdPreference.getModel().ifEmpty { getModel() }
        map[AdConstant.Device.uid] = AdPreference.getUid()
        map[AdConstant.Device.token] = AdPreference.getToken()
        map[AdConstant.Device.oaid] = AdPreference.getOaid()
        map[AdConstant.Device.imei] = AdPreference.getImei()
        map[AdConstant.Device.device] = AdPreference.getDevice()
        map[AdConstant.Device.mac] = AdPreference.getMac()
        map[AdConstant.Device.imsi] = AdPreference.getImsi()
        map[AdConstant.Device.carrier] = AdPreference.getCarrier()
        map[AdConstant.Device.ip] = AdPreference.getIp()
        map[AdConstant.Device.ntt] = AdPreference.getNTT()
        // Without a context, the aid, w, h, vc, vn and source keys are left out of the map
        // entirely rather than sent empty.
        if (context != null) {
            map[AdConstant.Device.aid] = AdPreference.getAndroidId().ifEmpty { getAndroidID(context) }
            map[AdConstant.Device.w] = AdPreference.getW().ifEmpty { "${getScreenWidth(context)}" }
            map[AdConstant.Device.h] = AdPreference.getH().ifEmpty { "${getScreenHeight(context)}" }
            map[AdConstant.Device.vc] = AdPreference.getVC().ifEmpty { "${getAppVersionCode(context)}" }
            map[AdConstant.Device.vn] = AdPreference.getVN().ifEmpty { getAppVersionName(context) }
            map[AdConstant.Device.source] = AdPreference.getSource().ifEmpty { Utils.getChannel(context) }
        }
        // This runs last, so a commParams entry replaces any same-named value set above. A null
        // value is sent as "".
        synchronized(AdConstant.commParams) {
            for ((key, value) in AdConstant.commParams) {
                map[key] = value ?: ""
            }
        }
        return map
    }

    /**
     * Keeps the given parameters in AdConstant.commParams, so addParam sends them with every later
     * request.
     */
    fun addOtherParams(map: HashMap<String, String>): HashMap<String, String> {
        synchronized(AdConstant.commParams) {
            // putAll overwrites entries with the same name. Nothing shown here removes an entry,
            // so each one stays in every later map. The argument map itself is returned.
            AdConstant.commParams.putAll(map)
        }
        return map
    }

    /**
     * The file path behind a file:// or content:// uri, "" when it has none.
     */
    fun getRealFilePath(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        val scheme = uri.scheme
        if (scheme == null || ContentResolver.SCHEME_FILE == scheme) {
            return uri.path ?: ""
        }
        if (ContentResolver.SCHEME_CONTENT == scheme) {
            try {
                // use closes the cursor on every path, including the early return inside the
                // block.
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                    if (it.moveToFirst()) {
                        val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                        // getColumnIndex gives -1 when the provider has no DATA column, and that
                        // case ends in "".
                        if (index > -1) return it.getString(index) ?: ""
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("PhoneUtils", "getRealFilePath $e")
            }
        }
        // Reached for other schemes such as http, for an empty cursor, for a missing column, or
        // after a failed query.
        return ""
    }

    fun getModel(): String = Build.MODEL ?: ""

    @SuppressLint("HardwareIds")
    fun getAndroidID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getOperator(context: Context): String {
        // The as? cast gives null when the service is missing, and the name then reads as "".
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return tm?.networkOperatorName ?: ""
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceId(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.deviceId ?: ""
    } catch (e: Exception) {
        ""
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context): String = try {
        // On API 26 and above this reads tm.imei, and below that deviceId. A SecurityException
        // raised without the phone-state permission is caught and gives "".
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm?.imei else tm?.deviceId) ?: ""
    } catch (e: Exception) {
        ""
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMSI(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.subscriberId ?: ""
    } catch (e: Exception) {
        ""
    }

    @SuppressLint("MissingPermission")
    fun getBSSID(context: Context): String = try {
        // The Wi-Fi service is taken from the application context rather than the context passed
        // in.
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifi?.connectionInfo?.bssid ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * The hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", "" when it cannot be read.
     */
    fun getMac(context: Context): String {
        try {
            // The first interface named wlan0, compared without case, is used; a device without
            // one gives "".
            val nif = NetworkInterface.getNetworkInterfaces()?.toList()
                ?.firstOrNull { it.name.equals("wlan0", ignoreCase = true) }
            val bytes = nif?.hardwareAddress
            if (bytes != null && bytes.isNotEmpty()) {
                // %02x prints a signed byte as its unsigned value, so the bytes {0x02, -1} join to
                // "02:ff".
                return bytes.joinToString(":") { String.format("%02x", it) }
            }
        } catch (e: Exception) {
            LogUtils.e("PhoneUtils", "getMac $e")
        }
        return ""
    }

    fun getAppVersionCode(context: Context): Long = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28, longVersionCode is used, which also carries the major version in its high
        // 32 bits; a failed package lookup gives 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    } catch (e: Exception) {
        0L
    }

    fun getAppVersionName(context: Context): String = try {
        // A failed package lookup is caught, as is a null versionName, and both give "".
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * One of NETWORK_NONE, NETWORK_WIFI, NETWORK_2G/3G/4G/5G, or NETWORK_MOBILE for another mobile
     * type.
     */
    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context): Int {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val info = cm?.activeNetworkInfo
            // With no active network, or one that is not yet connected, this returns 0.
            if (info == null || !info.isConnected) return NETWORK_NONE
            if (info.type == ConnectivityManager.TYPE_WIFI) return NETWORK_WIFI
            // Types other than Wi-Fi and mobile, such as Ethernet, are also reported as
            // NETWORK_NONE.
            if (info.type != ConnectivityManager.TYPE_MOBILE) return NETWORK_NONE
            // Worked cases: subtype LTE gives 4, HSPAP gives 3, NR gives 5, and any subtype not
            // listed gives 6.
            return when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN -> NETWORK_2G
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPAP -> NETWORK_3G
                TelephonyManager.NETWORK_TYPE_LTE -> NETWORK_4G
                TelephonyManager.NETWORK_TYPE_NR -> NETWORK_5G
                else -> NETWORK_MOBILE
            }
        } catch (e: Exception) {
            return NETWORK_NONE
        }
    }

    /**
     * The first non-loopback address of this device: IPv4 when useIPv4, otherwise IPv6 (without
     * the zone suffix). "" when there is none.
     */
    fun getIPAddress(useIPv4: Boolean): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
            for (nif in interfaces.toList()) {
                // Interfaces that are down, or are loopback, are skipped; the result is the first
                // match in the system's enumeration order.
                if (!nif.isUp || nif.isLoopback) continue
                for (address in nif.inetAddresses.toList()) {
                    if (address.isLoopbackAddress) continue
                    val host = address.hostAddress ?: continue
                    val isIPv4 = address is Inet4Address
                    if (useIPv4 && isIPv4) return host
                    if (!useIPv4 && !isIPv4) {
                        val index = host.indexOf('%')
                        // The zone suffix is cut off and the rest upper-cased, so "fe80::1%wlan0"
                        // becomes "FE80::1".
                        return if (index < 0) host.uppercase() else host.substring(0, index).uppercase()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e("PhoneUtils", "getIPAddress $e")
        }
        return ""
    }

    fun getScreenWidth(context: Context): Int = displayMetrics(context).widthPixels

    fun getScreenHeight(context: Context): Int = displayMetrics(context).heightPixels

    private fun displayMetrics(context: Context): DisplayMetrics {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val metrics = DisplayMetrics()
        if (wm != null) {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(metrics)
            return metrics
        }
        // Used only when the WindowManager cannot be obtained from this context.
        return context.resources.displayMetrics
    }
}
