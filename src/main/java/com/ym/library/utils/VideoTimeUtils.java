package com.ym.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ym.modulecommon.AppliContext;

/**
 * Keeps reward videos apart: after one has been watched (setVideoTime), the next may only start
 * MIN_INTERVAL ms later.
 */
public class VideoTimeUtils {
    private static final String PREFS = "video_setting";
    private static final String KEY_TIME = "video_time";
    /** shortest time between two reward videos */
    public static final long MIN_INTERVAL = 10 * 1000L;

    /**
     * Records now as the time the last reward video was watched.
     */
    public static void setVideoTime() {
        prefs().edit().putLong(KEY_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * @return true when at least MIN_INTERVAL ms have passed since the last reward video.
     */
    public static boolean isCanShowReward() {
        long last = prefs().getLong(KEY_TIME, 0L);
        long now = System.currentTimeMillis();
        return now < last || now - last >= MIN_INTERVAL;
    }

    private static SharedPreferences prefs() {
        return AppliContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
