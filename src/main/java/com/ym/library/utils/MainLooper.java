package com.ym.library.utils;

import android.os.Handler;

/**
 * The Handler on the main looper (com.ym.modulecommon.utils.MainLooper).
 */
public class MainLooper {

    public static Handler get() {
        return com.ym.modulecommon.utils.MainLooper.get();
    }
}
