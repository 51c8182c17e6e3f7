package com.ym.modulecommon.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar styling.
 */
public class StatusBarUtil {

    /**
     * Dark status bar icons and text, for screens with a light top area (API 23+).
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
