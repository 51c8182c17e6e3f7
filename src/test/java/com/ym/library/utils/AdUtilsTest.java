/*
 * Plays reward, full-screen and feed ads through AdUtils against the stub GameServer, setting
 * GameServer.adPlatform per test to choose the platform the served ads come from, and adFallback
 * to make a head code id fail. Each test settles the app until an outcome appears: Listener
 * records close or error callbacks in calls, videoCount reads the server's watched-video count,
 * and count and shown tally impression tracking hits per code id. Preload tests fill the AdCache A
 * and B maps, then check which group plays, that the played entry leaves its map, and that an
 * expired entry is bypassed. setUp and tearDown clear the static caches and server flags so no
 * test leaks into the next.
 */
package com.ym.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ym.admodule.config.AdCache;
import com.ym.admodule.config.AdManager;
import com.ym.library.listener.IAdVideoListener;
import com.ym.library.listener.IFullAdVideoListener;
import com.ym.modulecommon.module.NewsEntity;
import com.ym.modulecommon.utils.AESUtils;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stub.server.GameServer;

/** Reward, full-screen and feed ads as the game plays them through AdUtils, on every platform each dispatch handles. */
@RunWith(AppTestRunner.class)
public class AdUtilsTest {
    private final AppRunner app = new AppRunner();
    /**
     * Each callback appends one entry, so a good run leaves exactly [close] and a failed one a
     * single error entry.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    /** Records what the game's listener is told. */
    private class Listener implements IAdVideoListener, IFullAdVideoListener {
        public void onAdClose() { calls.add("close"); }
        public void onError(String errorMsg) { calls.add("error " + errorMsg); }
    }

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
        // The caches are static and a cached ad is played before any fresh load, so leftovers from
        // another test would change which ad plays.
        clearCaches();
        for (int i = 0; i < 40 && !AdManager.INSTANCE.isInit(); i++) app.settle(); // the application's AdManager.init
        assertTrue(AdManager.INSTANCE.isInit());
        // A plain Activity taken through its full lifecycle serves as the context for every ad
        // call.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Both server flags are static and would otherwise carry over to later tests in the same
        // JVM.
        GameServer.adPlatform = null;
        GameServer.adFallback = false;
        clearCaches();
    }

    public static void clearCaches() {
        AdCache.cacheAdMap.clear();
        AdCache.cacheAdMapB.clear();
        AdCache.cacheAdFullMap.clear();
        AdCache.cacheAdFullMapB.clear();
        AdCache.nativeCacheList.clear();
        AdCache.nativeCacheListB.clear();
        AdCache.nativeCacheTime.clear();
        AdCache.rewardList.clear();
        AdCache.interactionList.clear();
        AdCache.splashCacheList.clear();
        AdCache.splashTime.clear();
        AdCache.interaList.clear();
        AdCache.adCacheTimeOutList.clear();
    }

    /** Waits until the server has counted at least this many videos, then gives its count. */
    private int videoCount(int atLeast) {
        int n = videoCount();
        // Polls for up to 40 settles and may still return less than atLeast; the caller's
        // assertEquals then reports the short count.
        for (int i = 0; i < 40 && n < atLeast; i++, n = videoCount()) app.settle();
        return n;
    }

    /** Videos the server has counted as watched (home_info acceleratorsVideoNum, read back through its API). */
    static int videoCount() {
        // Reads the count straight from the server's home_info endpoint, whose body is
        // AES-encrypted JSON carrying result.data.acceleratorsVideoNum.
        try (InputStream in = new URL(AppTestRunner.server.url() + "app/v1/game/ddcy/home_info").openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return JsonParser.parseString(AESUtils.decrypt(body)).getAsJsonObject().getAsJsonObject("result")
                    .getAsJsonObject("data").get("acceleratorsVideoNum").getAsInt();
        } catch (Exception e) {
            // Any network or parse failure becomes an unchecked exception, failing the test at
            // once.
            throw new IllegalStateException(e);
        }
    }

    /** Settles until done (network answers may come late on a busy machine). */
    private void until(BooleanSupplier done) {
        // 80 passes, twice the other loops; callers still assert afterwards, so a timeout shows up
        // as a wrong result and not as a hang.
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) app.settle();
    }

    /** Ad impressions the server's tracking URLs saw for this code id (waiting a little for one to arrive). */
    private int shown(String codeId) {
        until(() -> count(codeId) > 0);
        return count(codeId);
    }

    public static int count(String codeId) {
        int n = 0;
        for (String t : AppTestRunner.server.tracked()) {
            // The trailing comma keeps a code id from matching a longer one with the same prefix:
            // for a1 the search is codeId=a1, which does not match codeId=a12,.
            if (t.startsWith("imp?") && t.contains("codeId=" + codeId + ",")) n++;
        }
        return n;
    }

    /** Lets the ad run to its end; the news reader's close button is pressed once its countdown has run out. */
    private void watch() {
        // Each pass advances one second; when an ad screen is on top, it also advances 31 s and
        // clicks close. The loop ends once the listener has heard something or after 40 passes,
        // then 3 s more lets late reports arrive.
        for (int i = 0; i < 40 && calls.isEmpty(); i++) {
            app.advance(1000);
            if (app.top() != null) {
                app.advance(31000);
                app.click("id_ad_news_close");
            }
        }
        app.advance(3000);
    }

    @Test
    public void rewardPlaysOnEveryPlatformThenClosesAndReports() {
        // Each round clears calls and reads the count afresh, so every platform is judged on its
        // own single play.
        String[] platforms = {"chuanshanjia", "guangdiantong", "kuaishou", "baidu", "huiliang", "sigmob", "shanhu",
                "youliangbao", "news"};
        for (String platform : platforms) {
            GameServer.adPlatform = platform;
            calls.clear();
            int before = videoCount();
            AdUtils.INSTANCE.playRewardAd(activity, "reward_heal", new Listener());
            watch();
            assertEquals(platform, List.of("close"), calls);
            // Exactly one more watched video per play: with before = 3, the server must report 4.
            assertEquals(platform, before + 1, videoCount(before + 1));
        }
    }

    @Test
    public void rewardFallsBackToTheBackupsWhenACodeIdFails() {
        // With fallback on, the head code id fails, so the impression must go to the first backup,
        // index 1 in codeIds order.
        GameServer.adFallback = true;
        for (String platform : new String[]{"chuanshanjia", "kuaishou", "sigmob"}) {
            GameServer.adPlatform = platform;
            calls.clear();
            AdUtils.INSTANCE.playRewardAd(activity, "reward_heal", new Listener());
            watch();
            assertEquals(platform, List.of("close"), calls);
            assertEquals(platform, 1, shown(codeIds("video").get(1)));
        }
    }

    @Test
    public void rewardWithoutAnyAdEndsInError() {
        GameServer.adPlatform = "ruishi"; // a platform no util plays
        AdUtils.INSTANCE.playRewardAd(activity, "reward_heal", new Listener());
        watch();
        // One callback only, and it is an error rather than a close.
        assertEquals(1, calls.size());
        assertTrue(calls.toString(), calls.get(0).startsWith("error"));
    }

    /** The code ids the server hands out for a slot now: the head, its backups, then the B group and its backups. */
    public static List<String> codeIds(String slot) {
        // Only the first entry of data is read. A slot without a bgroup or backups array raises
        // inside the loop, which surfaces as IllegalStateException.
        try (InputStream in = new URL(AppTestRunner.server.url() + "v4/ads?slotName=" + slot).openStream()) {
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            JsonObject head = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("result")
                    .getAsJsonArray("data").get(0).getAsJsonObject();
            List<String> ids = new ArrayList<>();
            for (JsonObject e : new JsonObject[]{head, head.getAsJsonObject("bgroup")}) {
                ids.add(e.get("codeId").getAsString());
                for (JsonElement b : e.getAsJsonArray("backups")) ids.add(b.getAsJsonObject().get("codeId").getAsString());
            }
            return ids;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void preloadedRewardPlaysFromTheCacheTheHigherPricedGroupFirst() {
        GameServer.adPlatform = "guangdiantong";
        // Preloading fills one entry in each group under cacheAdMapKey; the first play needs A
        // priced above B.
        AdUtils.INSTANCE.loadNextCacheRewardVideoAd(activity);
        until(() -> AdCache.cacheAdMap.size() + AdCache.cacheAdMapB.size() == 2);
        NewsEntity a = AdCache.cacheAdMap.get(AdCache.cacheAdMapKey);
        NewsEntity b = AdCache.cacheAdMapB.get(AdCache.cacheAdMapKey);
        assertNotNull("A group cached", a);
        assertNotNull("B group cached", b);
        assertTrue(a.getCodePrice() > b.getCodePrice());

        GameServer.adPlatform = "chuanshanjia"; // a fresh load would now come from here
        AdUtils.INSTANCE.playRewardAd(activity, "reward_heal", new Listener());
        watch();
        assertEquals(List.of("close"), calls);
        // The impression goes to A's code id because the higher price wins; A then leaves its map
        // while B stays cached for the next round.
        assertEquals(1, shown(a.getCodeId()));
        assertNull("A was played", AdCache.cacheAdMap.get(AdCache.cacheAdMapKey));
        calls.clear();

        // equal prices: B wins the tie
        AdUtils.INSTANCE.loadNextCacheRewardVideoAd(activity);
        // Reloading refills only the emptied A slot, this time from chuanshanjia.
        until(() -> AdCache.cacheAdMap.size() == 1);
        a = AdCache.cacheAdMap.get(AdCache.cacheAdMapKey);
        assertNotNull(a);
        assertEquals("chuanshanjia", a.getAdPlatform());
        // Equal prices make the tie case; the play then goes to B, and A remains cached.
        a.setCodePrice(b.getCodePrice());
        AdUtils.INSTANCE.playRewardAd(activity, "reward_heal", new Listener());
        watch();
        assertEquals(1, shown(b.getCodeId()));
        assertNull("B was played", AdCache.cacheAdMapB.get(AdCache.cacheAdMapKey));
        assertNotNull(AdCache.cacheAdMap.get(AdCache.cacheAdMapKey));
        assertEquals(List.of("close"), calls);
        calls.clear();

        // an entry cached TIME_OUT ago has expired: the ad is loaded afresh from the server's current platform
        GameServer.adPlatform = "sigmob";
        // A timeout exactly TIME_OUT in the past already counts as expired, so the play ignores A.
        a.setTimeOut(System.currentTimeMillis() - AdCache.TIME_OUT);
        AdUtils.INSTANCE.playRewardAd(activity, "reward_heal", new Listener());
        watch();
        assertEquals(List.of("close"), calls);
        // The fresh load's head code id, index 0, gets the impression, and A's code id gets none.
        assertEquals(1, shown(codeIds("video").get(0)));
        assertEquals(0, count(a.getCodeId()));
    }

    @Test
    public void preloadedRewardWhoseBWinnerFailsFallsBackWithoutError() {
        // B wins the bid but its ad cannot be played any more: the game still gets its video, and no error
        GameServer.adPlatform = "chuanshanjia";
        AdUtils.INSTANCE.loadNextCacheRewardVideoAd(activity);
        until(() -> AdCache.cacheAdMapB.size() == 1);
        NewsEntity b = AdCache.cacheAdMapB.get(AdCache.cacheAdMapKey);
        assertNotNull(b);
        // A price of 1000 makes B the bid winner, and the changed code id leaves it with nothing
        // to play.
        b.setCodePrice(1000);
        b.setCodeId("chuanshanjia-video-gone"); // its SDK ad is not in the cache
        AdUtils.INSTANCE.playRewardAd(activity, "reward_heal", new Listener());
        watch();
        // Only close, no error: the unplayable B winner is replaced without the listener hearing
        // of it.
        assertEquals(List.of("close"), calls);
    }

    @Test
    public void fullVideoPlaysOnEachPlatformAndReportsTheCompletedVideo() {
        for (String platform : new String[]{"chuanshanjia", "guangdiantong", "sigmob"}) {
            GameServer.adPlatform = platform;
            calls.clear();
            int before = videoCount();
            // A full-screen play on the reward_heal slot is also counted by the server as a
            // watched video.
            AdUtils.INSTANCE.playFullAd(activity, "reward_heal", new Listener());
            watch();
            assertEquals(platform, List.of("close"), calls);
            assertEquals(platform, before + 1, videoCount(before + 1));
        }
    }

    @Test
    public void preloadedFullVideoPlaysFromTheCache() {
        GameServer.adPlatform = "guangdiantong";
        // The full-video preload goes through AdManager with ADConfig's full-video slot and fills
        // cacheAdFullMap and cacheAdFullMapB.
        AdManager.INSTANCE.loadNextCacheFullVideoAd(ADConfig.INSTANCE.getAD_FULL_VIDEO(), activity);
        until(() -> AdCache.cacheAdFullMap.size() + AdCache.cacheAdFullMapB.size() == 2);
        NewsEntity a = AdCache.cacheAdFullMap.get(AdCache.cacheAdMapKey);
        assertNotNull("A group cached", a);
        assertNotNull("B group cached", AdCache.cacheAdFullMapB.get(AdCache.cacheAdMapKey));
        GameServer.adPlatform = "chuanshanjia";
        AdUtils.INSTANCE.playFullAd(activity, "reward_heal", new Listener());
        watch();
        assertEquals(List.of("close"), calls);
        assertEquals(1, shown(a.getCodeId()));
    }

    @Test
    public void feedAdShowsInTheContainerOnEachPlatform() {
        for (String platform : new String[]{"chuanshanjia", "guangdiantong", "huiliang", "kuaishou"}) {
            GameServer.adPlatform = platform;
            // A new container each round, so a child left from an earlier platform cannot satisfy
            // the wait.
            FrameLayout container = new FrameLayout(activity);
            AdUtils.INSTANCE.showFeedAd(activity, "setting", container);
            until(() -> container.getChildCount() > 0);
            assertTrue(platform, container.getChildCount() > 0);
        }
    }

    @Test
    public void preloadedFeedAdFillsBothGroupsAndShowsFromTheCache() {
        GameServer.adPlatform = "guangdiantong";
        AdUtils.INSTANCE.loadFeedCacheAdToCache(activity);
        until(() -> AdCache.nativeCacheList.size() + AdCache.nativeCacheListB.size() == 2);
        // Feed caches are keyed by the AD_IMG_FADE slot name, not by cacheAdMapKey.
        NewsEntity a = AdCache.nativeCacheList.get(ADConfig.INSTANCE.getAD_IMG_FADE());
        assertNotNull("A group cached", a);
        assertNotNull("B group cached", AdCache.nativeCacheListB.get(ADConfig.INSTANCE.getAD_IMG_FADE()));
        GameServer.adPlatform = "chuanshanjia";
        FrameLayout container = new FrameLayout(activity);
        AdUtils.INSTANCE.showFeedAd(activity, "setting", container);
        until(() -> container.getChildCount() > 0);
        assertTrue(container.getChildCount() > 0);
        assertNull("A was shown", AdCache.nativeCacheList.get(ADConfig.INSTANCE.getAD_IMG_FADE()));
        // The head code id the server would now give for that slot got no impression, so the shown
        // ad came from the cache and not from a new load.
        assertEquals("nothing loaded afresh", 0, count(codeIds(ADConfig.INSTANCE.getAD_IMG_FADE()).get(0)));
    }
}
