package com.ym.modulecommon.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main looper, for posting work to the UI thread.
 */
public class MainLooper extends Handler {

    private static volatile MainLooper instance;

    private MainLooper(Looper looper) {
        super(looper);
    }

    public static MainLooper get() {
        if (instance == null) {
            synchronized (MainLooper.class) {
                if (instance == null) {
                    instance = new MainLooper(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }
}
