package com.ym.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling of the library screens.
 */
public class StatusBarUtil {

    /**
     * Dark status bar icons, for light screens (com.ym.modulecommon.utils.StatusBarUtil).
     */
    public static void setLightMode(Activity activity) {
        com.ym.modulecommon.utils.StatusBarUtil.setLightMode(activity);
    }

    /**
     * Lays the content out under the status bar and paints the bar in color (e.g. transparent).
     * Works before and after setContentView.
     */
    public static void transportStatus(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    /**
     * Same as {@link #transportStatus(Activity, int)}: the page reaches up under a status bar of
     * the given color.
     */
    public static void setTranslucent(Activity activity, int color) {
        transportStatus(activity, color);
    }

    /**
     * @return the status bar height in px, 0 when unknown.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
