package com.ym.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ym.modulecommon.AppliContext;

/**
 * Counts the reward videos watched today (kept in SharedPreferences, restarts each day).
 */
public class VideoNumberUtils {
    private static final String PREFS = "video_setting";
    private static final String KEY_DATE = "video_number_date";
    private static final String KEY_NUMBER = "video_number";

    /**
     * Adds one watched video to today's count.
     */
    public static void setVideoNumber() {
        SharedPreferences sp = AppliContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String today = Utils.getNowDate();
        int number = today.equals(sp.getString(KEY_DATE, "")) ? sp.getInt(KEY_NUMBER, 0) : 0;
        sp.edit().putString(KEY_DATE, today).putInt(KEY_NUMBER, number + 1).apply();
    }
}
