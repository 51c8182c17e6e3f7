/*
 * Calls GameActivity's Unity-facing methods directly and checks their effects in three places:
 * messages recorded on UnityPlayer.messages, server state read back as home data, and event-log
 * posts the stub server received. start() launches the activity and clears the launch messages;
 * sent() and home() read the last matching message, events() and logged() decrypt the logged
 * posts, and until() settles the app until a condition holds. serveEdited swaps in an edited copy
 * of the stub data through a system property that tearDown clears, so an edit lasts only for its
 * test. The other test classes in this package reuse the static helpers.
 */
package com.ym.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.AnimationHandler;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;
import com.ym.admodule.config.AdCache;
import com.ym.admodule.config.AdManager;
import com.ym.game.activity.ClockWithdrawActivity;
import com.ym.game.activity.SettingActivity;
import com.ym.game.activity.UserInfoActivity;
import com.ym.game.activity.WelfareActivity;
import com.ym.library.MyConstant;
import com.ym.library.activity.XiaoManActivity;
import com.ym.library.utils.SettingPreference;
import com.ym.modulecommon.base.SplashResumeActivity;
import com.ym.modulecommon.utils.AESUtils;
import com.ym.modulecommon.utils.AdPreference;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs the Unity game calls on GameActivity: home data, start, navigation, animals, super feed, reports. */
@RunWith(AppTestRunner.class)
@Config(instrumentedPackages = "com.ym.game.application") // its lifecycle callbacks read System.currentTimeMillis: the app clock
public class GameActivityTest {
    /**
     * Created lazily by start() unless a test set it earlier.
     */
    AppRunner app;
    GameActivity game;

    @Before
    public void setUp() {
        // A reset stub server means every test starts from the same data, e.g. 500 feed and three
        // animals.
        AppTestRunner.server.reset();
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        // Clears the property serveEdited sets, so the next test reads the unedited data file.
        System.clearProperty("wdxz.serverData");
        AppTestRunner.server.reset();
    }

    GameActivity start() {
        // Kept if already set, so a test can create the runner first and wait on it before the
        // activity starts, as the ad preload test does.
        if (app == null) app = new AppRunner();
        game = app.start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        // Messages sent during the start are dropped, so assertions see only what the test's own
        // calls cause.
        UnityPlayer.messages.clear();
        return game;
    }

    /** The animators started on the view and not ended, running or paused while no window shows (Android 14 on):
     * a row's sway must neither stack up on a rebind nor outlive its screen. */
    public static int animatorsOn(View view) {
        // A set, so an animator listed both as a callback and as paused is counted once.
        java.util.Set<Object> all = new java.util.HashSet<>();
        for (String list : new String[]{"mAnimationCallbacks", "mPausedAnimators"}) {
            // Both lists are private fields of AnimationHandler, read by reflection; running
            // animators are in the first, those paused while no window shows are in the second.
            all.addAll(ReflectionHelpers.<List<?>>getField(AnimationHandler.getInstance(), list));
        }
        int n = 0;
        for (Object a : all) {
            // Only started ObjectAnimators aimed at this exact view count; ended ones and those on
            // other views are ignored.
            if (a instanceof ObjectAnimator && ((ObjectAnimator) a).getTarget() == view && ((ObjectAnimator) a).isStarted()) n++;
        }
        return n;
    }

    /** Settles until the condition holds (network answers on a loaded machine can come late). */
    static void until(AppRunner app, BooleanSupplier done) {
        // At most 60 settles, and it returns without failing when the condition never holds, so
        // callers assert on their own afterwards to get a clear failure.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) app.settle();
    }

    void until(BooleanSupplier done) {
        until(app, done);
    }

    static BooleanSupplier has(String objMethod) {
        // Evaluated on every call, so until sees messages that arrive while it settles.
        return () -> sent(objMethod) != null;
    }

    /** Serves the data file with one edit (a text replacement) until the test ends. */
    static void serveEdited(String from, String to) throws Exception {
        // Read relative to the working directory, so tests must run from the project root.
        String text = new String(Files.readAllBytes(new File("stubs/server/stub/server/data.json").toPath()), StandardCharsets.UTF_8);
        // Fails when the text to edit is absent, so a changed data file cannot pass a test that
        // silently served unedited data; replace changes every occurrence, not only the first.
        assertTrue(from, text.contains(from));
        File f = File.createTempFile("data", ".json");
        // The copy is removed when the JVM exits, not at test end; tearDown only clears the
        // property that points to it.
        f.deleteOnExit();
        Files.write(f.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
        // The property is set before the server reset that follows.
        System.setProperty("wdxz.serverData", f.getPath());
        AppTestRunner.server.reset();
    }

    /** The argument of the last message sent to Unity's obj.method, or null. */
    static String sent(String objMethod) {
        String arg = null;
        // Messages are recorded as "UnitySendMessage obj.method(arg)"; e.g. "UnitySendMessage
        // chickens.SellChicken(1)" gives "1". The loop keeps overwriting, so the last match wins,
        // and the final character, the closing parenthesis, is cut off.
        String head = "UnitySendMessage " + objMethod + "(";
        for (String m : UnityPlayer.messages) {
            if (m.startsWith(head)) arg = m.substring(head.length(), m.length() - 1);
        }
        return arg;
    }

    /** The home data last sent to withdraw_view (the app's read following a write). */
    static JsonObject home() {
        String json = sent("withdraw_view.onGetBlcHomeDataResult");
        // Asserts here so a missing message fails with all recorded messages rather than a parse
        // error on null.
        assertNotNull("no home data sent to Unity: " + UnityPlayer.messages, json);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** The event-log posts the server received, decrypted. */
    static List<String> events() {
        List<String> out = new ArrayList<>();
        for (String e : AppTestRunner.server.events()) {
            String body = e.substring(e.indexOf(' ') + 1).replace("\"", "").replace("\\u003d", "=");
            String plain = AESUtils.decrypt(body);
            // When decryption gives null the raw entry is kept, so nothing logged is dropped.
            out.add(plain != null ? plain : e);
        }
        return out;
    }

    static boolean logged(String... parts) {
        // True when one single event contains every part, not when the parts are spread over
        // several events.
        return events().stream().anyMatch(e -> { for (String p : parts) if (!e.contains(p)) return false; return true; });
    }

    static IUnitySendMessageCallback recorder(List<String> calls) {
        return (IUnitySendMessageCallback) Proxy.newProxyInstance(GameActivityTest.class.getClassLoader(),
                new Class<?>[]{IUnitySendMessageCallback.class},
                (p, m, a) -> m.getDeclaringClass() == Object.class ? null : calls.add(m.getName() + " " + a[0] + " " + a[1]));
    }

    static String toast() {
        // Null when no toast was shown, else the latest toast's text as a String.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void getBlcHomeSendsHomeDataToCanvasForType1AndToWithdrawViewForAll() {
        start().getBlcHome(1);
        until(() -> sent("Canvas.loadHomeSuccess") != null && sent("withdraw_view.onGetBlcHomeDataResult") != null);
        String canvas = sent("Canvas.loadHomeSuccess");
        assertNotNull(UnityPlayer.messages.toString(), canvas);
        // The stub data starts at 500 feed, so both receivers get the same read.
        assertEquals(500, JsonParser.parseString(canvas).getAsJsonObject().get("feedStat").getAsInt());
        assertEquals(500, home().get("feedStat").getAsInt());
        UnityPlayer.messages.clear();
        game.getBlcHome(2);
        until(has("withdraw_view.onGetBlcHomeDataResult"));
        // Type 2 answers withdraw_view only, so no Canvas message follows.
        assertEquals(3, home().getAsJsonArray("animalList").size());
        assertNull(sent("Canvas.loadHomeSuccess"));
    }

    @Test
    public void getHomeInfoAndGetListLandAnswerTheCallback() throws Exception {
        List<String> calls = new ArrayList<>();
        start().getHomeInfo(recorder(calls));
        game.getListLand(recorder(calls));
        // Both calls run at once and answer in either order, so the checks below use anyMatch
        // rather than positions.
        until(() -> calls.size() == 2);
        assertEquals(calls.toString(), 2, calls.size());
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("onHomeSuccess true {") && c.contains("\"lotteryNum\":5")));
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("onFarmLandListSuccess true {") && c.contains("一号地")));
        // the server fails the read: the callback gets false and a message
        serveEdited("\"homeInfo\": {", "\"homeInfoGone\": {");
        calls.clear();
        game.getHomeInfo(recorder(calls));
        until(() -> calls.size() == 1);
        assertEquals(1, calls.size());
        assertTrue(calls.toString(), calls.get(0).startsWith("onHomeSuccess false ") && !calls.get(0).endsWith("null"));
    }

    @Test
    public void startStoresTheUserPreloadsAdsAndReloadsHomeOnEveryLaterResume() {
        // The ad caches and load flags are emptied first, so the assertions below can only pass if
        // this start preloads the ads again.
        AdCache.cacheAdMap.clear();
        AdCache.cacheAdMapB.clear();
        AdCache.cacheAdFullMap.clear();
        AdCache.cacheAdFullMapB.clear();
        AdCache.nativeCacheList.clear();
        AdCache.nativeCacheListB.clear();
        AdManager.INSTANCE.setLoadReward(false);
        AdManager.INSTANCE.setLoadFull(false);
        app = new AppRunner();
        // The runner exists before start(), which keeps it, so ad setup can finish as it would
        // before the game screen opens.
        until(app, AdManager.INSTANCE::isInit); // as after the splash screen
        start();
        until(() -> "10001".equals(AdPreference.getUid()) && !AdCache.cacheAdMap.isEmpty() && !AdCache.cacheAdFullMap.isEmpty() && !AdCache.nativeCacheList.isEmpty()
                && logged("page_status", "onResume"));
        assertEquals("10001", AdPreference.getUid());
        assertEquals("10001", SettingPreference.getUserInfoData().getUid());
        assertFalse("reward ad preloaded", AdCache.cacheAdMap.isEmpty());
        assertFalse("full-screen ad preloaded", AdCache.cacheAdFullMap.isEmpty());
        assertFalse("feed ad preloaded", AdCache.nativeCacheList.isEmpty());
        assertTrue(events().toString(), logged("page_status", "onResume"));
        // The reload comes only on later resumes, not the first.
        assertNull("no reload on the first resume", sent("withdraw_view.onGetBlcHomeDataResult"));
        // Opening the user screen pauses the game; finishing that screen resumes it, which must
        // trigger the reload.
        game.onclickHead();
        until(() -> logged("page_status", "onPause"));
        assertTrue(logged("page_status", "onPause"));
        app.top().finish();
        until(has("withdraw_view.onGetBlcHomeDataResult"));
        assertEquals(GameActivity.class, app.top().getClass());
        assertNotNull("reload on resume", sent("withdraw_view.onGetBlcHomeDataResult"));
    }

    @Test
    public void startWithoutUidStoresNothing() throws Exception {
        // An empty uid makes user-info fail, so nothing is stored and no success event is logged.
        serveEdited("\"uid\": \"10001\"", "\"uid\": \"\"");
        start();
        until(() -> logged("SplashPresenter_getUserInfo_fail"));
        assertTrue(events().toString(), logged("SplashPresenter_getUserInfo_fail"));
        assertFalse(logged("SplashPresenter_getUserInfo_success"));
        // Checks only that the stub's uid was not stored.
        assertFalse("10001".equals(AdPreference.getUid()));
    }

    @Test
    public void navigationOpensEachScreenThroughItsRoute() {
        start();
        Object[][] jobs = {
                {(Runnable) game::onclickHead, UserInfoActivity.class},
                {(Runnable) game::clickSeeting, SettingActivity.class},
                {(Runnable) game::gotoXiaoManActivity, XiaoManActivity.class},
                {(Runnable) game::clockInMakeMoney, ClockWithdrawActivity.class},
                {(Runnable) game::onClickDailyCash, WelfareActivity.class},
        };
        for (Object[] job : jobs) {
            ((Runnable) job[0]).run();
            app.settle();
            // Each job must open its own screen, and finishing it must bring the game back before
            // the next job runs.
            assertEquals(app.screen(), job[1], app.top().getClass());
            app.top().finish();
            app.settle();
            assertEquals(GameActivity.class, app.top().getClass());
        }
        game.gotoWithdrawPage(1);
        app.settle();
        Activity web = app.top();
        // Intent.toUri encodes the intent's data and extras, so the constant is encoded the same
        // way before the search.
        assertTrue(web.getIntent().toUri(0), web.getIntent().toUri(0).contains(Uri.encode(MyConstant.Param.WithDraw2)));
        web.finish();
        app.settle();
        game.gotoWithdrawPage(0);
        app.settle();
        assertTrue(app.top().getIntent().toUri(0), app.top().getIntent().toUri(0).contains(Uri.encode(MyConstant.Param.WithDraw)));
    }

    @Test
    public void doWdToastsTheReasonAndReloadsOrToastsTheRefusal() {
        start().doWd(1);
        until(has("withdraw_view.onGetBlcHomeDataResult"));
        // Tier 1 pays out the first time; the next request for it is refused, and tier 2 is
        // refused with a shortfall.
        assertEquals("提现成功，0.3元已到账", toast());
        assertNotNull(sent("withdraw_view.onGetBlcHomeDataResult"));
        game.doWd(1);
        until(() -> "该档位已提现".equals(toast()));
        assertEquals("该档位已提现", toast());
        game.doWd(2);
        until(() -> "还差4只鸡即可提现".equals(toast()));
        assertEquals("还差4只鸡即可提现", toast());
    }

    @Test
    public void animalsReachTheServerAndUnity() {
        start().addchicken();
        until(has("chickens.CreatNewChicken"));
        String created = sent("chickens.CreatNewChicken");
        assertNotNull(UnityPlayer.messages.toString(), created);
        // The created animal comes back from the server with id 4.
        assertEquals(4, JsonParser.parseString(created).getAsJsonObject().get("id").getAsInt());
        game.addTocage(1);
        until(() -> sent("chickens.SellChicken") != null && sent("withdraw_view.onGetBlcHomeDataResult") != null);
        // Selling animal 1 reports its id to Unity and leaves 2 animals in the cage.
        assertEquals("1", sent("chickens.SellChicken"));
        JsonObject h = home();
        assertEquals(2, h.getAsJsonObject("cage").get("animalCount").getAsInt());
        assertEquals(3, h.getAsJsonArray("animalList").size());
        game.useFeed(2);
        until(has("chickens.EatFoodChicken"));
        // The message is "id:n"; the plain feed sends n = 1, the video feed n = 0, the same flag
        // that leaves feedStat at 499 below.
        assertEquals("2:1", sent("chickens.EatFoodChicken"));
        game.useFeedLookVideo(3);
        until(() -> "3:0".equals(sent("chickens.EatFoodChicken")));
        assertEquals("3:0", sent("chickens.EatFoodChicken"));
        // Cleared so home() below reads the data sent after storeAnimal, not an earlier reload.
        UnityPlayer.messages.clear();
        game.addshit(5);
        game.storeAnimal("[{\"id\":7,\"currentWeight\":1.0,\"weightLimit\":5,\"desc\":\"小鸡\",\"status\":0}]");
        until(has("withdraw_view.onGetBlcHomeDataResult"));
        h = home();
        assertEquals(1, h.getAsJsonArray("animalList").size());
        assertEquals(7, h.getAsJsonArray("animalList").get(0).getAsJsonObject().get("id").getAsInt());
        // 500 baseline minus the one plain feed; the video feed costs none.
        assertEquals("one feed used, none for the video", 499, h.get("feedStat").getAsInt());
        assertEquals("task reports addchick, soldCock, feed", 3, h.get("currentTaskNum").getAsInt());
        assertEquals(5, h.get("shitCount").getAsInt());
        // Ten more adds are more than the cage holds, so one of them must be refused with the
        // full-cage toast.
        for (int i = 0; i < 10; i++) game.addchicken();
        until(() -> "鸡舍已满，先出栏再来吧".equals(toast()));
        assertEquals("鸡舍已满，先出栏再来吧", toast());
    }

    @Test
    public void superFeedUntilNoneLeft() {
        start().ifuseSuperFeed();
        until(has("GameManager.useSuperFeed"));
        // The game receives an empty argument when super feed may still be used.
        assertEquals("", sent("GameManager.useSuperFeed"));
        game.useSuperFeed(0);
        until(has("chickens.EatSuperFoodChicken"));
        assertEquals("", sent("chickens.EatSuperFoodChicken"));
        UnityPlayer.messages.clear();
        game.useSuperFeed(1);
        until(has("chickens.EatSuperFoodChicken"));
        assertEquals("", sent("chickens.EatSuperFoodChicken"));
        UnityPlayer.messages.clear();
        // Three uses in all, with flags 0, 1, 0; the home data then counts 3.
        game.useSuperFeed(0);
        until(has("chickens.EatSuperFoodChicken"));
        game.getBlcHome(2);
        // Waits for the task count itself, since an earlier home-data message may still show the
        // old count.
        until(() -> sent("withdraw_view.onGetBlcHomeDataResult") != null && home().get("currentTaskNum").getAsInt() == 3);
        assertEquals(3, home().get("superFeedCount").getAsInt());
        assertEquals("task reports superFeed", 3, home().get("currentTaskNum").getAsInt());
        // Cleared so the null below proves the refused check sent nothing to the game.
        UnityPlayer.messages.clear();
        game.ifuseSuperFeed();
        until(() -> "今天的超级饲料已经用完了".equals(toast()));
        assertEquals("今天的超级饲料已经用完了", toast());
        assertNull(sent("GameManager.useSuperFeed"));
    }

    @Test
    public void reportsGuideEventsAndFullScreenVideo() {
        start().taskReport("feed");
        game.useGuide();
        game.GameEvent("unity_key", "unity_value");
        game.HaveToLookVideo("reward_clearStool");
        until(() -> logged("unity_key", "unity_value") && logged("reward_clearStool"));
        game.getBlcHome(2);
        until(has("withdraw_view.onGetBlcHomeDataResult"));
        // taskReport("feed") raises the task count to 1, and useGuide sets newUserGuide to false.
        assertEquals(1, home().get("currentTaskNum").getAsInt());
        assertFalse(home().get("newUserGuide").getAsBoolean());
        assertTrue(events().toString(), logged("unity_key", "unity_value"));
        // Logged only when the full-screen video was shown for that reason.
        assertTrue("full-screen video shown: " + events(), logged("reward_clearStool"));
    }

    @Test
    public void backAfterMoreThanTenSecondsShowsTheResumeSplashUntilSkipped() {
        start();
        Activity first = app.top();
        // the home key: the game stops, the clock runs on, then the game is started again
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The lifecycle is driven by hand so the app clock can pass between stop and restart
        // without finishing the activity.
        host.callActivityOnPause(first);
        host.callActivityOnStop(first);
        // 11 s is more than the 10 s after which returning shows the resume splash.
        app.advance(11_000);
        host.callActivityOnRestart(first);
        host.callActivityOnStart(first);
        host.callActivityOnResume(first);
        app.settle();
        assertEquals(app.screen(), SplashResumeActivity.class, app.top().getClass());
        app.advance(6000); // the splash ad ends (skip) after 5 s
        // The splash closes on its own and the game is back on top.
        assertEquals(app.screen(), GameActivity.class, app.top().getClass());
    }
}
