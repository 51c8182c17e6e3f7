/*
 * Tests HLAdUtils' reward videos through one AdCalls recorder that serves as both video listener
 * and load callback, so calls holds both streams in a single order. Each test advances a second of
 * virtual time after each step before checking the sequence.
 */
package com.ym.admodule.hl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ym.admodule.AdCalls;
import com.ym.modulecommon.module.NewsEntity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/** Huiliang (Mintegral) reward videos as AdManager's waterfall loads and plays them. */
@RunWith(AppTestRunner.class)
public class HLAdUtilsTest {
    private final AppRunner app = new AppRunner();
    private final AdCalls recorder = new AdCalls();
    private final List<String> calls = recorder.calls;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a huiliang entity for a code id with a fixed code category. An empty id makes the
     * load fail.
     */
    private static NewsEntity entity(String codeId) {
        NewsEntity entity = new NewsEntity();
        entity.setAdPlatform("huiliang");
        entity.setCodeCategory("100002");
        entity.setCodeId(codeId);
        return entity;
    }

    @Test
    public void rewardComesWhenTheVideoIsWatchedNotWhenItLoads() {
        HLAdUtils.INSTANCE.loadRewardVideoAd(activity, entity("hl-reward-0"), recorder, recorder);
        app.advance(1000);
        // loaded comes before show and reward, so the reward follows playback, not the load.
        assertEquals(List.of("loaded", "show", "reward", "close"), calls);
    }

    @Test
    public void aFailedRewardLoadStopsWaitingForTheVideo() {
        HLAdUtils.INSTANCE.loadRewardVideoAd(activity, entity(""), recorder, recorder);
        app.advance(1000);
        assertEquals(List.of("fail", "error"), calls);
        // After fail and error the queue must be empty, so nothing keeps polling for a video that
        // never loaded.
        assertEquals("nothing left to run", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aCachedVideoThatFailsToShowIsReportedAfterOneThatShowed() {
        HLAdUtils.INSTANCE.loadCacheRewardAd(activity, entity("hl-reward-1"), recorder);
        HLAdUtils.INSTANCE.loadCacheRewardAd(activity, entity("hl-reward-2-expired"), recorder);
        app.advance(1000);
        HLAdUtils.INSTANCE.playCacheRewardAd(entity("hl-reward-1"), recorder, recorder);
        app.advance(1000);
        HLAdUtils.INSTANCE.playCacheRewardAd(entity("hl-reward-2-expired"), recorder, recorder);
        app.advance(1000);
        // The two cache loads each report loaded. The first play gives show, reward and close; the
        // second, for the expired entry, adds fail then error.
        assertEquals(List.of("loaded", "loaded", "show", "reward", "close", "fail", "error"), calls);
    }
}
