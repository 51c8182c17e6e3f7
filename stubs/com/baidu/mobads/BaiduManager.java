// Stand-in for Baidu Mobads SDK (SDK manager): init records the application context only.
package com.baidu.mobads;

import android.content.Context;

public final class BaiduManager {
    private static Context appContext;

    private BaiduManager() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
