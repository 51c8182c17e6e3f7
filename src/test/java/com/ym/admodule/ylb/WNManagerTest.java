package com.ym.admodule.ylb;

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

/** Youliangbao reward video loaded and played at once, as AdManager's waterfall asks for it. */
@RunWith(AppTestRunner.class)
public class WNManagerTest {
    private final AppRunner app = new AppRunner();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void aWatchedRewardVideoGivesTheReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsEntity entity = new NewsEntity();
        entity.setAdPlatform("youliangbao");
        entity.setCodeId("ylb-reward-1");
        class Recorder implements ZXADVideoListener, ZXADCallback {
            public void onAdShow() { calls.add("show"); }
            public void onAdVideoBarClick() { calls.add("click"); }
            public void onAdClose() { calls.add("close"); }
            public void onSuccess() { calls.add("reward"); }
            public void onError(String error) { calls.add("error"); }
            public void onADDismissed() { }
            public void onAdSuccess() { calls.add("loaded"); }
            public void onAdFail() { calls.add("fail"); }
        }
        Recorder recorder = new Recorder();
        WNManager.INSTANCE.loadRewardVideoAd(activity, entity, recorder, recorder);
        app.advance(1000);
        assertEquals(List.of("show", "loaded", "reward", "close"), calls);
    }
}
