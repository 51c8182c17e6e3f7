/*
 * Tests KSADUtils' reward video through its Companion, with one AdCalls recorder as both listener
 * and callback, so load and playback calls share one ordered list. The expected sequence puts
 * loaded before show, reward and close.
 */
package com.ym.admodule.ks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ym.admodule.AdCalls;
import com.ym.modulecommon.module.NewsEntity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** Kuaishou reward video loaded and played at once, as AdManager's waterfall asks for it. */
@RunWith(AppTestRunner.class)
public class KSADUtilsTest {
    private final AppRunner app = new AppRunner();
    private final AdCalls recorder = new AdCalls();
    private final List<String> calls = recorder.calls;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a kuaishou entity with only platform and code id set.
     */
    private static NewsEntity entity(String codeId) {
        NewsEntity entity = new NewsEntity();
        entity.setAdPlatform("kuaishou");
        entity.setCodeId(codeId);
        return entity;
    }

    @Test
    public void rewardComesWhenTheVideoIsWatchedNotWhenItLoads() {
        KSADUtils.Companion.loadRewardVideoAd(activity, entity("700000001"), recorder, recorder);
        // One second of virtual time covers the load and the whole playback.
        app.advance(1000);
        assertEquals(List.of("loaded", "show", "reward", "close"), calls);
    }
}
