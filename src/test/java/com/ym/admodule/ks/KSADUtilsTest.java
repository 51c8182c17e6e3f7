package com.ym.admodule.ks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ym.admodule.config.ZXADCallback;
import com.ym.admodule.listener.ZXADVideoListener;
import com.ym.modulecommon.module.NewsEntity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Kuaishou reward video loaded and played at once, as AdManager's waterfall asks for it. */
@RunWith(AppTestRunner.class)
public class KSADUtilsTest {
    private final AppRunner app = new AppRunner();
    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records the listener's and the waterfall callback's calls. */
    private class Recorder implements ZXADVideoListener, ZXADCallback {
        public void onAdShow() { calls.add("show"); }
        public void onAdVideoBarClick() { calls.add("click"); }
        public void onAdClose() { calls.add("close"); }
        public void onSuccess() { calls.add("reward"); }
        public void onError(String error) { calls.add("error"); }
        public void onAdSuccess() { calls.add("loaded"); }
        public void onAdFail() { calls.add("fail"); }
        public void onADDismissed() { }
    }

    private static NewsEntity entity(String codeId) {
        NewsEntity entity = new NewsEntity();
        entity.setAdPlatform("kuaishou");
        entity.setCodeId(codeId);
        return entity;
    }

    @Test
    public void rewardComesWhenTheVideoIsWatchedNotWhenItLoads() {
        Recorder recorder = new Recorder();
        KSADUtils.Companion.loadRewardVideoAd(activity, entity("700000001"), recorder, recorder);
        app.advance(1000);
        assertEquals(List.of("loaded", "show", "reward", "close"), calls);
    }
}
