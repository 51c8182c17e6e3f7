/*
 * Loads a reward video through the WNManager singleton for an entity naming an ad platform and a
 * code id, then checks the order of callbacks the recorder saw. One AdCalls object is passed as
 * both listener arguments, so every callback from both lands in one list.
 */
package com.ym.admodule.ylb;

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

/** Youliangbao reward video loaded and played at once, as AdManager's waterfall asks for it. */
@RunWith(AppTestRunner.class)
public class WNManagerTest {
    private final AppRunner app = new AppRunner();
    private final AdCalls recorder = new AdCalls();
    /**
     * An alias of the recorder's list, so the assertion reads every call recorded during the test.
     */
    private final List<String> calls = recorder.calls;

    @Test
    public void aWatchedRewardVideoGivesTheReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsEntity entity = new NewsEntity();
        entity.setAdPlatform("youliangbao");
        entity.setCodeId("ylb-reward-1");
        WNManager.INSTANCE.loadRewardVideoAd(activity, entity, recorder, recorder);
        // One second of app clock gives the load and the playback time to finish before the order
        // is checked.
        app.advance(1000);
        assertEquals(List.of("show", "loaded", "reward", "close"), calls);
    }
}
