/*
 * Holds process-wide values for building device and request parameters: one mutable map, a nested
 * holder of writable string values, a nested set of fixed key names and two default colour
 * strings. The fields in param are static and writable, so any assignment changes what every later
 * reader sees. Three of them are computed once, when param is first initialized. BaseFragment
 * reads param.ReportSessionId on every resume and pause.
 */
package com.ym.modulecommon;

import android.os.Build;

import com.ym.modulecommon.utils.PhoneUtils;

import java.util.HashMap;

/**
 * @Description: 常量
 */

public class AdConstant {

    /**
     * A single mutable map of string pairs shared by every caller in the process through this
     * static field; nothing in this class puts entries into it.
     */
    public static HashMap<String, String> commParams = new HashMap<>();

    /**
     * Every field here is static and non-final, so values start as the literals or computed
     * results below and stay until some caller reassigns them.
     */
    public static class param{
        public static String keyA = "KEY_A_PLACEHOLDER";
        public static String appLs = "APP_LS_PLACEHOLDER";
        public static String appkey = "APP_KEY_PLACEHOLDER";
        public static String keyB = "KEY_B_PLACEHOLDER";
        public static String env = "";
        /**
         * Evaluated once, when param is first loaded. Later reads return that first result unless
         * the field is reassigned.
         */
        public static String mPacketName = PhoneUtils.INSTANCE.getAppPackage();
        public static String vendor = Build.MANUFACTURER;
        /**
         * Concatenating with an empty string turns the int API level into its decimal text, for
         * example 30 becomes "30".
         */
        public static String svn = "" + Build.VERSION.SDK_INT;
        public static String androidId = "";
        public static String carrier = "";
        public static String h = "";
        public static String w = "";
        public static String model = "";
        public static String source = "";
        public static String vc = "";
        public static String vn = "";
        public static String device = "";
        public static String mac = "";
        public static String imei = "";
        public static String ua = "";
        public static String ntt = "";
        public static String userAgent = "";
        public static String imsi = "";
        public static String ssid = "";
        public static String md5 = "";
        public static String uid = "";
        public static String token = "";
        public static String sec_desc = "";
        public static String lat = "";
        public static String lon = "";
        public static String city = "";
        public static String locationType = "";
        /**
         * Read anew by BaseFragment in onResume and onPause, so each page event carries whatever
         * value this field holds at that moment.
         */
        public static String ReportSessionId = "";
    }

    /**
     * Unlike param, these are final constants holding fixed key names, and their values equal
     * their field names.
     */
    public static class Device {
        public static final String env="env";
        public static final String pkg = "pkg";
        public static final String vendor = "vendor";
        public static final String svn = "svn";
        public static final String aid = "aid";
        public static final String carrier = "carrier";
        public static final String h = "h";
        public static final String w = "w";
        public static final String model = "model";
        public static final String platform = "platform";
        public static final String source = "source";
        public static final String vc = "vc";
        public static final String vn = "vn";
        public static final String ip = "ip";
        public static final String ts = "ts";
        public static final String cv = "cv";
        public static final String device = "device";
        public static final String mac = "mac";
        public static final String imei = "imei";
        public static final String ua = "ua";
        public static final String ntt = "ntt";
        public static final String imsi = "imsi";
        public static final String ssid = "ssid";
        public static final String oaid = "oaid";
        public static final String blackBox = "blackBox";
        public static final String lat = "lat";
        public static final String lon = "lon";
        public static final String uid = "uid";
        public static final String token = "token";
        public static final String city = "city";
        public static final String locationtype = "locationtype";
    }

    /**
     * Colours are "#RRGGBB" strings: "#FFFFFF" is white. Both fields are writable, so callers can
     * swap the theme at runtime.
     */
    public static class WebTheme {
        public static String themeColor = "#639BF0";
        public static String textColor = "#FFFFFF";
    }
}
