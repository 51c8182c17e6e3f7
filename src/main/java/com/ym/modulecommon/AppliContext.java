package com.ym.modulecommon;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no Context at hand. BaseApplication.onCreate
 * calls init first, before anything reads get().
 */
public class AppliContext {

    public static Context mAppContext;

    public static void init(Application application) {
        mAppContext = application.getApplicationContext();
        if (mAppContext == null) {
            mAppContext = application;
        }
    }

    public static Context get() {
        return mAppContext;
    }
}
