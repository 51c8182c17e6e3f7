/*
 * Wraps one private SharedPreferences file as static string getters and setters, with one key
 * constant per stored value. Every accessor goes through sp(), then get() or put(). Because put()
 * turns null into "" and get() defaults to "", the file never hands a null back to callers.
 * getLoginUserId is the only derived value: it parses the stored uid. Other code, such as
 * PhoneUtils.addCommonParam, reads these values instead of querying the system each time.
 */
package com.ym.modulecommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ym.modulecommon.AppliContext;

/**
 * Device, app and login values kept in the SharedPreferences file "ad_preference". Getters never
 * return null: a value not yet stored reads as "". getUserAgent/getUA have no writer in the app,
 * so they read "" and the clients keep their own User-Agent.
 */
public class AdPreference {

    /**
     * These strings are the key names on disk; renaming one orphans its old value, and the getter
     * then reads "" until the setter writes it again.
     */
    private static final String FILE = "ad_preference";
    private static final String KEY_ANDROID_ID = "android_id";
    private static final String KEY_USER_AGENT = "user_agent";
    private static final String KEY_UA = "ua";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_MAC = "mac";
    private static final String KEY_CARRIER = "carrier";
    private static final String KEY_W = "w";
    private static final String KEY_H = "h";
    private static final String KEY_IP = "ip";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_MODEL = "model";
    private static final String KEY_VN = "vn";
    private static final String KEY_NTT = "ntt";
    private static final String KEY_VC = "vc";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_SVN = "svn";
    private static final String KEY_SSID = "ssid";

    private static SharedPreferences sp() {
        // AppliContext.get() is null until AppliContext.init has run, so calling any accessor
        // earlier throws a NullPointerException here. The file is looked up on every call rather
        // than held in a field.
        return AppliContext.get().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // The "" default covers a key never written; the null check also covers a null that some
        // other writer of the same file could have stored.
        String value = sp().getString(key, "");
        return value == null ? "" : value;
    }

    private static void put(String key, String value) {
        // commit() finishes the disk write before it returns, so the calling thread blocks for it;
        // a null value is stored as "".
        sp().edit().putString(key, value == null ? "" : value).commit();
    }

    /**
     * The logged-in user's numeric id, taken from the stored uid; 0 when nobody is logged in or
     * the uid is not a number.
     */
    public static int getLoginUserId() {
        try {
            // Worked cases: a stored " 42 " trims to 42; "" (logged out), "abc" or "3000000000"
            // (beyond int range) throw NumberFormatException and give 0.
            return Integer.parseInt(getUid().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getAndroidId() {
        return get(KEY_ANDROID_ID);
    }

    public static void setAndroidId(String value) {
        put(KEY_ANDROID_ID, value);
    }

    public static String getUserAgent() {
        return get(KEY_USER_AGENT);
    }

    public static String getUA() {
        return get(KEY_UA);
    }

    public static String getUid() {
        return get(KEY_UID);
    }

    /**
     * This value feeds getLoginUserId and the uid entry that PhoneUtils.addCommonParam sends.
     */
    public static void setUid(String value) {
        put(KEY_UID, value);
    }

    public static String getToken() {
        return get(KEY_TOKEN);
    }

    /**
     * PhoneUtils.addCommonParam sends this as the token parameter; a token never stored goes out
     * as an empty value rather than being left out.
     */
    public static void setToken(String value) {
        put(KEY_TOKEN, value);
    }

    /**
     * Package-private, unlike the other getters; PhoneUtils.addCommonParam in this same package
     * reads it for the oaid parameter.
     */
    static String getOaid() {
        return get(KEY_OAID);
    }

    public static void setOaid(String value) {
        put(KEY_OAID, value);
    }

    public static String getImei() {
        return get(KEY_IMEI);
    }

    public static void setImei(String value) {
        put(KEY_IMEI, value);
    }

    public static String getDevice() {
        return get(KEY_DEVICE);
    }

    public static void setDevice(String value) {
        put(KEY_DEVICE, value);
    }

    public static String getMac() {
        return get(KEY_MAC);
    }

    public static void setMac(String value) {
        put(KEY_MAC, value);
    }

    public static String getCarrier() {
        return get(KEY_CARRIER);
    }

    public static void setCarrier(String value) {
        put(KEY_CARRIER, value);
    }

    public static String getW() {
        return get(KEY_W);
    }

    public static void setW(String value) {
        put(KEY_W, value);
    }

    public static String getH() {
        return get(KEY_H);
    }

    public static void setH(String value) {
        put(KEY_H, value);
    }

    public static String getIp() {
        return get(KEY_IP);
    }

    public static void setIp(String value) {
        put(KEY_IP, value);
    }

    public static String getImsi() {
        return get(KEY_IMSI);
    }

    public static void setImsi(String value) {
        put(KEY_IMSI, value);
    }

    public static String getModel() {
        return get(KEY_MODEL);
    }

    public static void setModel(String value) {
        put(KEY_MODEL, value);
    }

    public static String getVN() {
        return get(KEY_VN);
    }

    public static void setVN(String value) {
        put(KEY_VN, value);
    }

    public static String getNTT() {
        return get(KEY_NTT);
    }

    public static void setNTT(String value) {
        put(KEY_NTT, value);
    }

    public static String getVC() {
        return get(KEY_VC);
    }

    public static void setVC(String value) {
        put(KEY_VC, value);
    }

    public static String getSource() {
        return get(KEY_SOURCE);
    }

    public static void setSource(String value) {
        put(KEY_SOURCE, value);
    }

    public static String getSVN() {
        return get(KEY_SVN);
    }

    public static void setSVN(String value) {
        put(KEY_SVN, value);
    }

    public static void setSsid(String value) {
        put(KEY_SSID, value);
    }
}
