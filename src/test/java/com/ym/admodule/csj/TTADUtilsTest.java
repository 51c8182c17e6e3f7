/*
 * Checks that TTADUtils bounds its two preload caches: nine feed loads and nine interaction loads
 * for one chuanshanjia code id leave six entries in each list. The caches are private, so cache
 * reads them by reflection from the INSTANCE singleton. They are cleared first because they
 * persist across tests.
 */
package com.ym.admodule.csj;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ym.admodule.config.ZXADCallback;
import com.ym.admodule.config.ZXADSizeConfig;
import com.ym.modulecommon.module.NewsEntity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

/** Pangle (TT) ads preloaded into TTADUtils' caches, against the SDK stand-in. */
@RunWith(AppTestRunner.class)
public class TTADUtilsTest {
    private final AppRunner app = new AppRunner();

    /**
     * Reads a private instance field of the TTADUtils singleton; the cast assumes the field holds
     * a List.
     */
    private static List<?> cache(String name) throws ReflectiveOperationException {
        Field f = TTADUtils.class.getDeclaredField(name);
        f.setAccessible(true);
        return (List<?>) f.get(TTADUtils.INSTANCE);
    }

    @Test
    public void preloadedFeedAndInteractionAdsKeepAtMostSixOnceTheOldestIsDestroyed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsEntity entity = new NewsEntity();
        entity.setAdPlatform("chuanshanjia");
        entity.setCodeId("chuanshanjia-bigimage-1");
        ZXADSizeConfig size = new ZXADSizeConfig(300, 200);
        ZXADCallback callback = new ZXADCallback() {
            public void onAdSuccess() { }
            public void onAdFail() { }
        };
        cache("mFeedAdCacheMap").clear();
        cache("mInterAdCacheMap").clear();
        // Nine loads of each kind, three more than the six kept, so the oldest entries have to go.
        for (int i = 0; i < 9; i++) {
            TTADUtils.INSTANCE.loadFeedAd(activity, entity, size, callback);
            TTADUtils.INSTANCE.loadCacheInteractionAd(activity, entity, size, callback);
        }
        // One settle lets all eighteen requests complete before the sizes are read.
        app.settle();
        assertEquals(6, cache("mFeedAdCacheMap").size());
        assertEquals(6, cache("mInterAdCacheMap").size());
    }
}
