package com.ym.library.utils;

import android.util.Log;

/**
 * Logging of the library code; written only while com.ym.modulecommon.utils.LogUtils' switch is on.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        com.ym.modulecommon.utils.LogUtils.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (com.ym.modulecommon.utils.LogUtils.getConfig().getLogSwitch()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        com.ym.modulecommon.utils.LogUtils.e(tag, msg);
    }
}
