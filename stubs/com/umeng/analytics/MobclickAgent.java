/*
 * Stand-in for Umeng analytics (com.umeng.umsdk:common, MobclickAgent). The real SDK's bytecode cannot be
 * verified on a JVM (Robolectric) and it reports to Umeng's servers; this one keeps the page and event calls in
 * memory, in the order they came, so a run can see what would have been reported.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** "resume", "pause" or "event <id>[ <value>]", oldest first. */
    public static final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public static void onResume(Context context) {
        log.add("resume");
    }

    public static void onPause(Context context) {
        log.add("pause");
    }

    public static void onEvent(Context context, String eventId) {
        log.add("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log.add("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log.add("event " + eventId + " " + map);
    }
}
