/*
 * Tests SHADUtils' splash and reward video with one shanhu entity whose code id is 1. The entity
 * is set in the instance initializer, so each test gets a fresh one. Calls from listeners and
 * callbacks land in one list in the order they happen.
 */
package com.ym.admodule.sh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ym.admodule.AdCalls;
import com.ym.admodule.config.ZXADCallback;
import com.ym.admodule.listener.ZXADSplashListener;
import com.ym.modulecommon.module.NewsEntity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** Coral ("shanhu") splash and reward video as AdManager's waterfall shows them. */
@RunWith(AppTestRunner.class)
public class SHADUtilsTest {
    private final AppRunner app = new AppRunner();
    private final AdCalls recorder = new AdCalls();
    private final List<String> calls = recorder.calls;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final NewsEntity entity = new NewsEntity();

    {
        entity.setAdPlatform("shanhu");
        entity.setCodeId("1");
    }

    @Test
    public void splashCountsDownAndMovesOnOnce() {
        ZXADSplashListener listener = new ZXADSplashListener() {
            public void onAdShow() { calls.add("show"); }
            public void onAdSkip() { calls.add("skip"); }
            public void onError(String msg) { calls.add("error"); }
        };
        ZXADCallback callback = new ZXADCallback() {
            public void onAdSuccess() { calls.add("loaded"); }
            public void onAdFail() { calls.add("fail"); }
        };
        SHADUtils.INSTANCE.loadSplashAd(entity, activity, new FrameLayout(activity), listener, new TextView(activity), callback);
        // Seven one-second steps run the splash well past its countdown. The list must still hold
        // a single skip, so the splash moves on exactly once.
        for (int i = 0; i < 7; i++) app.advance(1000);
        // In the splash, show is recorded before loaded, the reverse of the reward order below.
        assertEquals(List.of("show", "loaded", "skip"), calls);
    }

    @Test
    public void rewardComesWhenTheVideoIsWatchedNotWhenItLoads() {
        SHADUtils.INSTANCE.loadRewardVideoAd(activity, entity, recorder, recorder);
        app.advance(1000);
        // As with the other platforms, loaded comes first and the reward sits between show and
        // close.
        assertEquals(List.of("loaded", "show", "reward", "close"), calls);
    }
}
