/*
 * Thin wrappers over android.util.Log for debug and error output. One static Config, shared by
 * every caller and switched on at start, gates both methods; calling code turns output off through
 * getConfig().
 */
package com.ym.modulecommon.utils;

import android.util.Log;

/**
 * Logging through android.util.Log, written only while getConfig().getLogSwitch() is true.
 */
public class LogUtils {

    public static class Config {
        private boolean logSwitch = true;

        public boolean getLogSwitch() {
            return logSwitch;
        }

        public void setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
        }
    }

    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(String tag, String msg) {
        if (CONFIG.logSwitch) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (CONFIG.logSwitch) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
