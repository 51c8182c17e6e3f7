package com.ym.wdxz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ym.admodule.config.AdCache;
import com.ym.admodule.config.AdManager;
import com.ym.admodule.listener.ZXADFullVideoListener;
import com.ym.admodule.listener.ZXADVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stub.server.GameServer;

/** Scratch check of the admodule reward / full-video caches (not committed). */
@RunWith(AppTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ZzAdScratch {
    static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    static class L implements ZXADFullVideoListener {
        final List<String> ev = new ArrayList<>();
        public void onAdShow() { ev.add("show"); }
        public void onAdVideoBarClick() { ev.add("click"); }
        public void onAdClose() { ev.add("close"); }
        public void onAdClose(boolean skipped) { ev.add("close(" + skipped + ")"); }
        public void onSuccess() { ev.add("success"); }
        public void onError(String e) { ev.add("error:" + e); }
        public void onADDismissed() { ev.add("dismissed"); }
    }

    @Test
    public void run() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.ym.modulecommon.AppliContext.init(app);
        com.ym.modulecommon.net.NetConfig.setBase_Url(com.ym.modulecommon.net.NetConfig.Environment.DEV);
        AdManager.INSTANCE.init(app, "x");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 100 && !AdManager.INSTANCE.isInit(); i++) settle(5);
        System.out.println("isInit=" + AdManager.INSTANCE.isInit());
        if (true) { splash(act); return; }
        String[] platforms = System.getProperty("plats", "chuanshanjia,guangdiantong,kuaishou,huiliang,sigmob,youliangbao,shanhu,baidu,news").split(",");
        for (String fb : new String[]{"false", "true"}) {
            System.setProperty("wdxz.adFallback", fb);
            for (String p : platforms) {
                System.setProperty("wdxz.adPlatform", p);
                AdCache.cacheAdMap.clear(); AdCache.cacheAdMapB.clear();
                AdCache.cacheAdFullMap.clear(); AdCache.cacheAdFullMapB.clear();
                AdManager.INSTANCE.setLoadReward(false);
                AdManager.INSTANCE.setLoadFull(false);
                AdManager.INSTANCE.loadNextCacheRewardVideoAd("video", act);
                settle(60);
                String cached = "A=" + AdCache.cacheAdMap.get(AdCache.cacheAdMapKey) + " B=" + AdCache.cacheAdMapB.get(AdCache.cacheAdMapKey);
                L l = new L();
                AdManager.INSTANCE.playRewardAd("video", "", act, l);
                settle(60);
                System.out.println("REWARD " + p + " fallback=" + fb + "\n  cached " + cached + "\n  events " + l.ev
                        + "\n  after A=" + (AdCache.cacheAdMap.get(AdCache.cacheAdMapKey) != null) + " B=" + (AdCache.cacheAdMapB.get(AdCache.cacheAdMapKey) != null));
                L l2 = new L();
                AdManager.INSTANCE.playRewardAd("video", "", act, l2);
                settle(60);
                System.out.println("  second play events " + l2.ev);

                AdManager.INSTANCE.loadNextCacheFullVideoAd("fullvideo", act);
                settle(60);
                String fcached = "A=" + AdCache.cacheAdFullMap.get(AdCache.cacheAdMapKey) + " B=" + AdCache.cacheAdFullMapB.get(AdCache.cacheAdMapKey);
                L f = new L();
                AdManager.INSTANCE.playFullVideoAd("video", "", act, f);
                settle(60);
                System.out.println("FULL " + p + " fallback=" + fb + "\n  cached " + fcached + "\n  events " + f.ev);
            }
        }
    }

    static class SL implements com.ym.admodule.listener.ZXADSplashListener {
        final List<String> ev = new ArrayList<>();
        public void onAdShow() { ev.add("show"); }
        public void onAdSkip() { ev.add("skip"); }
        public void onError(String m) { ev.add("error:" + m); }
    }

    void splash(Activity act) {
        for (String fb : new String[]{"false", "true"}) {
            System.setProperty("wdxz.adFallback", fb);
            for (String p : System.getProperty("splats", "chuanshanjia,shanhu,guangdiantong,sigmob").split(",")) {
                System.setProperty("wdxz.adPlatform", p);
                android.widget.FrameLayout c = new android.widget.FrameLayout(act);
                android.widget.TextView skip = new android.widget.TextView(act);
                SL l = new SL();
                AdManager.INSTANCE.loadSplashAd(act, "splash", "", skip, c, l);
                settle(40);
                String mid = l.ev + " children=" + c.getChildCount() + " skip=" + skip.getText();
                for (int i = 0; i < 8; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000)); settle(3); }
                System.out.println("SPLASH " + p + " fallback=" + fb + " mid " + mid + " end " + l.ev + " skip=" + skip.getText());
                // cached splash path
                AdCache.splashCacheList.clear(); AdCache.splashTime.clear();
                AdManager.INSTANCE.loadSplashAd("splash");
                settle(40);
                SL l2 = new SL();
                android.widget.FrameLayout c2 = new android.widget.FrameLayout(act);
                AdManager.INSTANCE.showSplashAd(act, "splash", "", skip, c2, l2);
                settle(40);
                for (int i = 0; i < 8; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000)); settle(3); }
                System.out.println("  cachedSplash " + (AdCache.splashCacheList.get("splash") != null) + " events " + l2.ev + " children=" + c2.getChildCount());
            }
        }
    }
}
