/*
 * Robolectric tests drive AdManager end to end through the app. AppTestRunner's shared GameServer
 * answers every ad request: its static adPlatform picks which platform it names, and adFallback
 * makes the first entry's code id fail. Those statics and AdCache outlive a test, so setUp resets
 * the server and caches and tearDown restores the statics. Asynchronous work is awaited with
 * until, which pumps the app's looper. Outcomes are read from the calls list, the cache contents,
 * impression counts from imps, and private SDK fields read through field.
 */
package com.ym.admodule.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.qq.e.comm.managers.GDTADManager;
import com.sigmob.windad.WindAds;
import com.wannuosili.sdk.WNAdSdk;
import com.ym.admodule.hl.MIntegralSDKManager;
import com.ym.admodule.listener.ZXADDrawListener;
import com.ym.admodule.listener.ZXADFullVideoListener;
import com.ym.admodule.listener.ZXADSplashListener;
import com.ym.library.utils.AdUtilsTest;
import com.ym.modulecommon.base.SplashResumeActivity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.GameServer;

/** Ad set-up, splash, interstitial and draw-feed ads through AdManager, against the SDK stand-ins. */
@RunWith(AppTestRunner.class)
public class AdManagerTest {
    private final AppRunner app = new AppRunner();
    /**
     * Shared by every listener in this class. JUnit builds a new instance per test, so each test
     * starts with it empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // The server is reset and the caches cleared so that no entry loaded by an earlier test
        // gets shown. The wait for isInit is needed because init finishes asynchronously, as the
        // first test shows.
        AppTestRunner.server.reset();
        AdUtilsTest.clearCaches();
        until(AdManager.INSTANCE::isInit);
    }

    @After
    public void tearDown() {
        // Leaving a platform or fallback set here would change what the next test's requests
        // receive.
        GameServer.adPlatform = null;
        GameServer.adFallback = false;
        AdUtilsTest.clearCaches();
    }

    /** A private field of a stand-in (what the SDK recorded), read or written. */
    private static Object field(Object owner, String name, Object... value) {
        // An owner that is a Class means a static field, read with a null target. One extra
        // argument writes that value first, so the call returns what was just set; with none it
        // only reads. getDeclaredField sees only fields declared on the owner's own class, and any
        // reflective failure becomes an IllegalStateException that fails the test.
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            Object target = owner instanceof Class ? null : owner;
            if (value.length > 0) f.set(target, value[0]);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void initAsksTheServerForAppIdsAndSetsUpEachSdk() {
        Object[][] recorded = {{GDTADManager.getInstance(), "appId"}, {AdView.class, "appSid"}, {TTAdSdk.class, "config"},
                {WindAds.sharedAds(), "appId"}, {WindAds.sharedAds(), "appKey"}, {WNAdSdk.class, "appId"},
                {KsAdSDK.class, "config"}, {MIntegralSDKFactory.getMIntegralSDK(), "appId"},
                {MIntegralSDKFactory.getMIntegralSDK(), "appKey"}};
        // Clears each recorded value so the asserts below can pass only if init wrote them. The
        // (Object) cast passes one null value; a bare null would be taken as the whole varargs
        // array, and value.length would throw.
        for (Object[] r : recorded) field(r[0], (String) r[1], (Object) null);
        field(MIntegralSDKManager.getInstance(), "initialized", false);
        // Resetting both flags makes init run its full set-up again rather than find it already
        // done.
        AdManager.INSTANCE.setInit(false);

        AdManager.INSTANCE.init(RuntimeEnvironment.getApplication(), "YOUR_AD_APP_ID");
        // init returns before its server request completes, so the flag is still false here.
        assertFalse(AdManager.INSTANCE.isInit());
        // Waits on both flags, because MIntegralSDKManager keeps its own flag apart from
        // AdManager's.
        until(() -> AdManager.INSTANCE.isInit() && MIntegralSDKManager.getInstance().isInitialized());
        assertTrue(AdManager.INSTANCE.isInit());
        // Each expected id is what the server answered for that platform. TTAdSdk and KsAdSDK keep
        // theirs inside a recorded config object, hence the nested field reads.
        assertEquals("1100000001", field(GDTADManager.getInstance(), "appId"));
        assertEquals("b0000001", field(AdView.class, "appSid"));
        assertEquals("5000001", field(field(TTAdSdk.class, "config"), "appId"));
        assertEquals("6000", field(WindAds.sharedAds(), "appId"));
        assertEquals("sigmob-app-key", field(WindAds.sharedAds(), "appKey"));
        assertEquals("ylb-app-1", field(WNAdSdk.class, "appId"));
        assertEquals("500000001", field(field(KsAdSDK.class, "config"), "appId"));
        assertEquals("100001", field(MIntegralSDKFactory.getMIntegralSDK(), "appId"));
        assertEquals("huiliang-app-key", field(MIntegralSDKFactory.getMIntegralSDK(), "appKey"));
        assertTrue(MIntegralSDKManager.getInstance().isInitialized());
    }

    private SplashResumeActivity startSplash() {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), SplashResumeActivity.class));
    }

    @Test
    public void splashShowsInTheContainerOnEachPlatformThenSkips() {
        // Seven platforms, each with and without fallback, give fourteen splash launches, each in
        // a new SplashResumeActivity.
        for (String platform : new String[]{"chuanshanjia", "guangdiantong", "baidu", "kuaishou", "huiliang", "sigmob", "shanhu"}) {
            for (boolean fallback : new boolean[]{false, true}) {
                GameServer.adPlatform = platform;
                GameServer.adFallback = fallback;
                SplashResumeActivity splash = startSplash();
                String what = platform + (fallback ? " after a failing code id" : "");
                ViewGroup container = splash.findViewById(com.ym.admodule.R.id.splash_container);
                until(() -> container.getChildCount() > 0);
                assertTrue(what + "\n" + app.screen(), container.getChildCount() > 0);
                assertEquals(what, View.VISIBLE, container.getVisibility());
                // Six seconds of virtual time must be enough for the splash to move on. By then
                // the activity is finishing and another one is on top.
                app.advance(6000);
                assertTrue(what + "\n" + app.screen(), splash.isFinishing());
                assertNotEquals(what, splash, app.top());
            }
        }
    }

    private final ZXADSplashListener splashListener = new ZXADSplashListener() {
        public void onAdShow() { calls.add("show"); }
        public void onAdSkip() { calls.add("skip"); }
        public void onError(String errorMsg) { calls.add("error " + errorMsg); }
    };

    @Test
    public void splashUsesThePreloadedEntryUntilItTimesOutAndReportsARefusedRequest() {
        GameServer.adPlatform = "guangdiantong";
        AdManager.INSTANCE.loadSplashAd("splash");
        // loadSplashAd with a slot name only preloads. The entry appears under that name once the
        // request completes.
        until(() -> AdCache.splashCacheList.get("splash") != null);
        assertNotNull(AdCache.splashCacheList.get("splash"));
        String cached = AdCache.splashCacheList.get("splash").getCodeId();

        GameServer.adPlatform = "chuanshanjia"; // a fresh request would now answer this platform
        // The splash must use the cached guangdiantong entry, so its code id gets exactly one
        // impression.
        startSplash();
        app.advance(6000);
        assertEquals(1, imps(cached));

        // Back-dates the cache time by exactly TIME_OUT, so an entry of that age already counts as
        // expired. The cached code id stays at one impression, and the first code id the server
        // now lists for the slot gets its first.
        AdCache.splashTime.put("splash", String.valueOf(System.currentTimeMillis() - AdCache.TIME_OUT));
        startSplash();
        app.advance(6000);
        assertEquals("expired: loaded afresh", 1, imps(cached));
        assertEquals(1, imps(AdUtilsTest.codeIds("splash").get(0)));

        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // Empty strings and a null argument make the request fail. That must reach the listener as
        // one error carrying the server-failure message, with no show or skip.
        AdManager.INSTANCE.loadSplashAd(startSplash(), "", "", null, container, splashListener);
        until(() -> !calls.isEmpty());
        assertEquals(List.of("error 请求服务器失败"), calls);
    }

    private void until(BooleanSupplier done) {
        // Runs at most 80 settle rounds and stops early once done holds. It never fails by itself,
        // so the assert after each call is what reports a timeout.
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) app.settle();
    }

    /** Impressions the server's tracking URLs saw for this code id (waiting a little for one to arrive). */
    private int imps(String codeId) {
        // Waits for a first impression, then counts. The result is 0 if none arrives within the
        // rounds.
        until(() -> AdUtilsTest.count(codeId) > 0);
        return AdUtilsTest.count(codeId);
    }

    private final ZXADFullVideoListener videoListener = new ZXADFullVideoListener() {
        public void onAdClose(boolean isSkippedVideo) { calls.add("close " + isSkippedVideo); }
        public void onAdShow() { calls.add("show"); }
        public void onAdVideoBarClick() { calls.add("click"); }
        public void onAdClose() { calls.add("close"); }
        public void onSuccess() { calls.add("success"); }
        public void onError(String error) { calls.add("error " + error); }
        public void onADDismissed() { calls.add("dismissed"); }
    };

    @Test
    public void interstitialShowsThePreloadedAdOrLoadsOne() {
        Activity host = startSplash();
        ZXADSizeConfig size = new ZXADSizeConfig(300, 200);
        GameServer.adPlatform = "chuanshanjia";
        AdManager.INSTANCE.loadInterstitialAd(host, "home_activity_popup", size);
        until(() -> !AdCache.interaList.isEmpty());
        assertEquals(1, AdCache.interaList.size());
        String cached = AdCache.interaList.get(0).getCodeId();
        // Showing takes the preloaded entry instead of requesting a new one. The list empties, and
        // the cached code id gets one impression.
        AdManager.INSTANCE.showInterstitialAd(host, "home_activity_popup", "popup", size, videoListener);
        app.settle();
        assertEquals(1, imps(cached));
        assertTrue(AdCache.interaList.isEmpty());

        GameServer.adPlatform = "guangdiantong"; // nothing cached: loaded and shown at once
        // With nothing cached, show loads and displays directly. Cancelling every showing dialog
        // acts as the user's close, and the listener must get exactly show then close.
        AdManager.INSTANCE.showInterstitialAd(host, "home_activity_popup", "popup", size, videoListener);
        until(() -> calls.contains("show"));
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.cancel(); // the user closes it
        until(() -> calls.contains("close"));
        assertEquals(List.of("show", "close"), calls);

        GameServer.adPlatform = "baidu"; // cached, but no util shows it: each entry fails at once
        AdManager.INSTANCE.loadInterstitialAd(host, "home_activity_popup", size);
        until(() -> !AdCache.interaList.isEmpty());
        // The baidu entry is removed during this call, as the unwaited assert shows. No listener
        // call is added.
        AdManager.INSTANCE.showInterstitialAd(host, "home_activity_popup", "popup", size, videoListener);
        assertTrue(AdCache.interaList.isEmpty());
        assertEquals(List.of("show", "close"), calls);
    }

    @Test
    public void preloadAfterAFailingFirstEntryCachesTheBackupThatLoaded() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameServer.adPlatform = "guangdiantong";
        GameServer.adFallback = true;
        // Rewarded and full-screen preloads run together. Fallback makes each first entry fail, so
        // the wait is for one entry in each map.
        AdManager.INSTANCE.loadNextCacheRewardVideoAd("video", host);
        AdManager.INSTANCE.loadNextCacheFullVideoAd("fullvideo", host);
        until(() -> AdCache.cacheAdMap.size() == 1 && AdCache.cacheAdFullMap.size() == 1);
        // a backup that loaded, not the first entry whose empty code id failed
        assertNotEquals("", AdCache.cacheAdMap.get(AdCache.cacheAdMapKey).getCodeId());
        assertNotEquals("", AdCache.cacheAdFullMap.get(AdCache.cacheAdMapKey).getCodeId());
    }

    @Test
    public void drawFeedHandsTheLoadedAdToTheListener() {
        Activity host = startSplash();
        List<TTDrawFeedAd> ads = new ArrayList<>();
        ZXADDrawListener listener = new ZXADDrawListener() {
            public void onDrawFeedAdLoad(TTDrawFeedAd ad) { ads.add(ad); }
            public void onExpressDrawFeedAdLoad(TTNativeExpressAd ad) { calls.add("express"); }
            public void onError() { calls.add("error"); }
        };
        GameServer.adPlatform = "chuanshanjia";
        AdManager.INSTANCE.loadDrawFeedVideoAd("draw_video", host, listener);
        until(() -> !ads.isEmpty());
        assertEquals(1, ads.size());
        AdManager.INSTANCE.loadExpressDrawFeedAd("draw_video", host, listener);
        until(() -> !calls.isEmpty());
        assertEquals(List.of("express"), calls);
        calls.clear();
        // An empty slot name gives each loader one onError and no ad.
        AdManager.INSTANCE.loadDrawFeedVideoAd("", host, listener);
        AdManager.INSTANCE.loadExpressDrawFeedAd("", host, listener);
        until(() -> calls.size() == 2);
        assertEquals(List.of("error", "error"), calls);
        calls.clear();

        GameServer.adFallback = true; // the first entry's code id fails at the SDK
        // With fallback, the first entry fails and the load reports an error. No second ad reaches
        // the list.
        AdManager.INSTANCE.loadDrawFeedVideoAd("draw_video", host, listener);
        until(() -> !calls.isEmpty());
        assertEquals(List.of("error"), calls);
        assertEquals(1, ads.size());
    }
}
