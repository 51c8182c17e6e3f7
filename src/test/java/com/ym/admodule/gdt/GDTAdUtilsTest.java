/*
 * Checks that a GDT reward video whose load fails reports once and leaves no work behind. With an
 * empty code id the load fails, and the callback gets onAdFail only. Afterwards the main looper
 * has no task scheduled, so nothing is still waiting to show the video.
 */
package com.ym.admodule.gdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ym.admodule.config.ZXADCallback;
import com.ym.admodule.listener.ZXADVideoListener;
import com.ym.modulecommon.module.NewsEntity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** GDT reward video loaded and played at once, against the SDK stand-in. */
@RunWith(AppTestRunner.class)
public class GDTAdUtilsTest {
    private final AppRunner app = new AppRunner();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void rewardWhoseLoadFailsReportsOnceAndStopsWaiting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsEntity entity = new NewsEntity();
        entity.setAdPlatform("guangdiantong");
        entity.setAdType(7);
        entity.setCodeId(""); // the SDK fails the load
        GDTAdUtils.INSTANCE.loadRewardVideoAd(activity, entity, new ZXADVideoListener() {
            public void onAdShow() { calls.add("show"); }
            public void onAdVideoBarClick() { }
            public void onAdClose() { calls.add("close"); }
            public void onSuccess() { calls.add("reward"); }
            public void onError(String errorMsg) { calls.add("error"); }
            public void onADDismissed() { }
        }, new ZXADCallback() {
            public void onAdSuccess() { calls.add("success"); }
            public void onAdFail() { calls.add("fail"); }
        });
        // One second of virtual time runs the load and anything it posts.
        app.advance(1000);
        // Only fail is recorded: the video listener gets neither error nor show, and success never
        // comes.
        assertEquals(List.of("fail"), calls);
        // A zero next-task time means the main looper's queue is empty, so no retry or wait loop
        // is left posted.
        assertEquals("nothing left to run", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
