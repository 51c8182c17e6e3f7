/*
 * Tests SMADUtils' reward and full-screen videos, played directly and from its caches, with one
 * AdCalls recorder as both listener and callback. Cached plays use entries loaded a second
 * earlier. playCacheFullAd takes the entity to play, while playCacheRewardAd does not.
 */
package com.ym.admodule.sm;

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

/** Sigmob reward and full-screen videos as AdManager's waterfall plays them. */
@RunWith(AppTestRunner.class)
public class SMADUtilsTest {
    private final AppRunner app = new AppRunner();
    private final AdCalls recorder = new AdCalls();
    private final List<String> calls = recorder.calls;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a sigmob entity with only platform and code id set.
     */
    private static NewsEntity entity(String codeId) {
        NewsEntity entity = new NewsEntity();
        entity.setAdPlatform("sigmob");
        entity.setCodeId(codeId);
        return entity;
    }

    @Test
    public void rewardShowsOnceItHasLoaded() { // the stand-in's load takes longer than the first 20 ms check
        SMADUtils.INSTANCE.loadRewardVideoAd(activity, entity("sm-reward-1"), recorder, recorder);
        for (int i = 0; i < 5; i++) app.advance(200); // the code reads the wall clock too
        // On this direct path, show is recorded before loaded, the reverse of the cached path
        // below.
        assertEquals(List.of("show", "loaded", "reward", "close"), calls);
    }

    @Test
    public void cachedRewardComesWhenTheVideoIsWatched() {
        // Empties the singleton's reward cache so that an entry left by another test cannot be the
        // one played.
        SMADUtils.INSTANCE.cleanRewardCache();
        SMADUtils.INSTANCE.loadCacheRewardAd(activity, entity("sm-reward-2"), recorder);
        app.advance(1000);
        SMADUtils.INSTANCE.playCacheRewardAd(activity, recorder, recorder);
        app.advance(1000);
        assertEquals(List.of("loaded", "show", "reward", "close"), calls);
    }

    @Test
    public void cachedFullVideoPlaysOnceThenTheNextIsLoadedAfresh() {
        SMADUtils.INSTANCE.loadFullScreenAd(activity, entity("sm-full-1"), recorder);
        app.advance(1000);
        SMADUtils.INSTANCE.playCacheFullAd(activity, entity("sm-full-1"), recorder, recorder);
        app.advance(1000);
        // A second play of the same entity shows again, without another loaded call reaching the
        // recorder.
        SMADUtils.INSTANCE.playCacheFullAd(activity, entity("sm-full-1"), recorder, recorder);
        app.advance(1000);
        assertEquals(List.of("loaded", "show", "close", "show", "close"), calls);
    }

    @Test
    public void aCachedFullVideoThatIsNotReadyIsReportedAsFailed() {
        // both loads answer the listener set last, which caches its own request twice
        SMADUtils.INSTANCE.loadFullScreenAd(activity, entity("sm-full-a"), recorder);
        SMADUtils.INSTANCE.loadFullScreenAd(activity, entity("sm-full-b"), recorder);
        app.advance(1000);
        // The first play of b shows and closes. The second finds no ready video and ends with fail
        // alone, with no show and no error.
        SMADUtils.INSTANCE.playCacheFullAd(activity, entity("sm-full-b"), recorder, recorder);
        app.advance(1000);
        SMADUtils.INSTANCE.playCacheFullAd(activity, entity("sm-full-b"), recorder, recorder);
        app.advance(1000);
        assertEquals(List.of("loaded", "loaded", "show", "close", "fail"), calls);
    }
}
