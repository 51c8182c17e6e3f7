package com.ym.library.utils;

import android.app.Activity;

/**
 * Other name of {@link StatusBarUtil}, used by the clock-in withdraw screen.
 */
public class StatusBarUtils {

    public static void transportStatus(Activity activity, int color) {
        StatusBarUtil.transportStatus(activity, color);
    }
}
