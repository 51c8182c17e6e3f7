/*
 * Exercises the JavaInterface bridge that the web screen registers as "android" for its pages.
 * setUp resets the server, opens the welfare center page through JumpUtils.h5Jump, settles, and
 * takes the WebView and its bridge. Each test calls bridge methods on a separate thread through
 * WebPage.js, as a WebView would, and then checks the effect: returned values, started intents,
 * JavaScript handed back to the page through loadUrl, dialogs, toasts, or server state read
 * through WebPage.get and coins. nextStarted idles the main looper so posted work runs, then takes
 * the next started intent without launching its screen.
 */
package com.ym.library.activity;

import static com.ym.library.activity.WebPage.coins;
import static com.ym.library.activity.WebPage.host;
import static com.ym.library.activity.WebPage.js;
import static com.ym.library.activity.WebPage.lastJs;
import static com.ym.library.activity.WebPage.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ym.game.activity.SettingActivity;
import com.ym.game.activity.SplashActivity;
import com.ym.library.utils.JumpUtils;
import com.ym.library.utils.SettingPreference;
import com.ym.modulecommon.utils.AdPreference;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;
import com.ym.wdxz.UserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

@RunWith(AppTestRunner.class)
public class JavaInterfaceTest {
    private final AppRunner app = new AppRunner();
    private WebView web;
    private JavaInterface page;

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
        // The screen is started from WebPage.host, a plain Activity that AppRunner does not report
        // as top. That is why closing the web screen later leaves app.top() null.
        JumpUtils.h5Jump("福利", page("welfare_center"), true, host());
        app.settle();
        web = (WebView) app.find("activity_webview2");
        // The generic bridge helper casts the registered object to JavaInterface, so a screen
        // registering another type fails with a ClassCastException here.
        page = WebPage.bridge(web);
    }

    /** Lets the main thread run what the bridge posted, without starting the screens it asked for. */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue and returns null when nothing was
        // started. openingOtherAppsAndPages relies on that null for the uninstalled package.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String text(String id) {
        // Looks the view up by its id name; a view that is not a TextView throws on the cast.
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void userAndDeviceValues() {
        AdPreference.setUid("10001");
        AdPreference.setToken("stand-in-token-10001");
        // The server's own user record is saved locally, so getUserInfo should return the server's
        // nickname.
        SettingPreference.saveUserInfo(new Gson().fromJson(WebPage.get("app/v1/location/user/info"), UserInfoEntity.class));
        // Results go into an array because the lambda runs on the bridge thread and cannot assign
        // locals. js joins that thread before the assertions read the array.
        Object[] out = new Object[10];
        js(() -> {
            // The video data is saved first, so getVideoData in out[5] should read back the same
            // string.
            page.saveVideoData("{\"v\":1}");
            out[0] = page.getNovelUid();
            out[1] = page.getToken();
            out[2] = page.getUserInfo();
            out[3] = page.availCoins();
            out[4] = page.getAnalysisParams();
            out[5] = page.getVideoData();
            out[6] = page.getStatusBarHeight();
            out[7] = page.getVersionName();
            out[8] = page.getSignSessionId();
            out[9] = page.getStepSettingType();
        });
        assertEquals("10001", out[0]);
        assertEquals("stand-in-token-10001", out[1]);
        assertEquals("小农场主", JsonParser.parseString((String) out[2]).getAsJsonObject().get("nickname").getAsString());
        // 3000 is the coin total the server holds after reset; the other tests check the same
        // figure before any payout.
        assertEquals(3000, out[3]);
        JsonObject params = JsonParser.parseString((String) out[4]).getAsJsonObject();
        assertEquals("10001", params.get("uid").getAsString());
        assertEquals("stand-in-token-10001", params.get("token").getAsString());
        assertEquals("android", params.get("platform").getAsString());
        assertEquals("{\"v\":1}", out[5]);
        // These four values depend on the device and build, so only their presence, and a
        // non-negative bar height, is checked.
        assertTrue((Integer) out[6] >= 0);
        assertNotNull(out[7]);
        assertNotNull(out[8]);
        assertNotNull(out[9]);
    }

    @Test
    public void openingOtherAppsAndPages() throws Exception {
        // Opening the app's own package should launch its SplashActivity.
        js(() -> page.OpenAPP(RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening a package that is not installed starts nothing, so nextStarted returns null.
        js(() -> page.AwallOpen("com.not.installed"));
        assertNull(nextStarted());
        js(page::openWechat);
        // openWechat names the launcher component directly instead of resolving a package.
        assertEquals("com.tencent.mm.ui.LauncherUI", nextStarted().getComponent().getClassName());
        js(() -> page.openBrowser(page("about_us")));
        assertEquals(page("about_us"), nextStarted().getDataString());
        js(() -> page.AwallDownLoad(page("download")));
        assertEquals(page("download"), nextStarted().getDataString());
        // No activity handles a view intent for http yet, so Browser shows a toast instead of
        // starting anything.
        js(() -> page.Browser(page("about_us")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有匹配的程序", ShadowToast.getTextOfLatestToast());
        // Registers a browser activity with an http VIEW filter. With a handler present, Browser
        // now wraps the page URL in a chooser, and the chooser's EXTRA_INTENT carries that URL.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        js(() -> page.Browser(page("about_us")));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(page("about_us"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        js(page::jumpStartInterface);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        js(page::ignoreBatteryOptimization);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextStarted().getAction());
        js(page::openPushSetteing);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted().getAction());
        boolean[] push = new boolean[1];
        // A one-element array again, because the value is set on the bridge thread.
        js(() -> push[0] = page.isPushOpen());
        assertTrue(push[0]);
        js(page::hiddenStatusBar);
        // hiddenStatusBar posts its window change to the main thread, so the looper is idled
        // before the flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((app.top().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    /**
     * Proxy answers come back as onApiSuc with a URL-safe Base64 body followed by the tag. The
     * head is 21 characters, and with tag "user" the tail "','user')" is 9 characters. The body
     * therefore runs from index 21 to length minus 9, and it is decoded as UTF-8.
     */
    private String answer(String js, String tag) {
        String head = "javascript:onApiSuc('";
        assertTrue(js, js.startsWith(head) && js.endsWith("','" + tag + "')"));
        String body = js.substring(head.length(), js.length() - ("','" + tag + "')").length());
        return new String(Base64.decode(body, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }

    @Test
    public void proxyRequestsAnswerThePage() {
        // Each request carries its own tag, and the test waits until the page's last JavaScript
        // names that tag before decoding the answer.
        js(() -> page.apiClientGet(AppTestRunner.server.url() + "app/v1/location/user/info", "user"));
        WebPage.waitFor(app, "answer", () -> lastJs(web).contains("'user'"));
        assertTrue(answer(lastJs(web), "user").contains("小农场主"));
        js(() -> page.apiClientPost(AppTestRunner.server.url() + "app/v1/auth/wxLogin", "bind"));
        WebPage.waitFor(app, "answer", () -> lastJs(web).contains("'bind'"));
        assertTrue(answer(lastJs(web), "bind").contains("stand-in-flush-token-10001"));
        js(() -> page.apiClientGet(AppTestRunner.server.url() + "no/such/path", "get404"));
        WebPage.waitFor(app, "answer", () -> lastJs(web).contains("'get404'"));
        // A 404 answer ends in onApiFail with only the tag and no body.
        assertEquals("javascript:onApiFail('get404')", lastJs(web));
        // A connection to a port with nothing listening also fails, and it takes the same
        // onApiFail path as the 404.
        js(() -> page.apiClientPost("http://127.0.0.1:1/closed", "down"));
        WebPage.waitFor(app, "answer", () -> lastJs(web).contains("'down'"));
        assertEquals("javascript:onApiFail('down')", lastJs(web));
    }

    /**
     * Finishes the top screen and settles, so the previous screen is back on top before the next
     * step.
     */
    private void back() {
        app.top().finish();
        app.settle();
    }

    @Test
    public void navigation() {
        js(() -> page.h5Jump(page("about_us")));
        app.settle();
        assertEquals(WebViewActivity.class, app.top().getClass());
        // h5Jump opens a second WebViewActivity rather than loading into the current one, whose
        // WebView context is the welfare screen.
        assertTrue(app.top() != web.getContext());
        back();
        // adJump with opentype 2 opens a page whose toolbar title is taken from the JSON title
        // field.
        js(() -> page.adJump("{\"opentype\":2,\"title\":\"关于\",\"url\":\"" + page("about_us") + "\"}"));
        app.settle();
        assertEquals("关于", text("tv_user_toolbar_title"));
        back();
        // jumpWebActivity with an incentive level opens WebActivity, the rewarded reading screen.
        js(() -> page.jumpWebActivity("{\"opentype\":2,\"incentive_level\":1,\"sid\":5,\"delay\":30,\"url\":\"" + page("read_task") + "\"}"));
        app.settle();
        assertEquals(WebActivity.class, app.top().getClass());
        back();
        js(page::jumpSetting);
        app.settle();
        assertEquals(SettingActivity.class, app.top().getClass());
        back();

        // Two history entries give goBack something to go back to, and ShadowWebView counts the
        // goBack calls.
        shadowOf(web).pushEntryToHistory(page("welfare_center"));
        shadowOf(web).pushEntryToHistory(page("coin"));
        js(page::goBack);
        app.settle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        js(page::closeView);
        app.settle();
        // closeView finishes the welfare screen, so no tracked screen is left on top.
        assertNull(app.top());
    }

    @Test
    public void shopClosesThePage() {
        js(page::jumpShop);
        app.settle();
        assertNull(app.top());
    }

    @Test
    public void rewardVideoEndsInVideoSucc() {
        // The advance plays the reward flow to its end, and videoSucc echoes back the two
        // arguments that showReward was given.
        js(() -> page.showReward(2, "rich_man_nomal_video"));
        app.advance(1000);
        assertEquals("javascript:videoSucc('2','rich_man_nomal_video')", lastJs(web));
        js(page::videoPlay);
        app.settle();
        assertEquals("javascript:videoPlay()", lastJs(web));
    }

    @Test
    public void coinsDialogCloseDoublesThroughAVideoAndTheServer() {
        // With type 2, closing the coins dialog just tells the page closeWindows('2').
        js(() -> page.showGetCoinsDialog(2, "box1", "50"));
        app.advance(3000);
        assertEquals("50金币", text("id_tv_number"));
        app.click("id_iv_dismiss");
        assertEquals("javascript:closeWindows('2')", lastJs(web));

        // With type 3, closing plays a video and doubles the reward on the server: the total goes
        // from 3000 to 3100 and the dialog shows the doubled 100. Closing it again ends with
        // closeWindows('2','0').
        js(() -> page.showGetCoinsDialog(3, "box2", "50"));
        app.advance(3000);
        app.click("id_iv_dismiss");
        app.advance(1000);
        WebPage.waitFor(app, "doubled on the server", () -> coins() == 3100);
        assertEquals("100金币", text("id_tv_number"));
        app.advance(3000);
        app.click("id_iv_dismiss");
        assertEquals("javascript:closeWindows('2','0')", lastJs(web));
    }

    @Test
    public void pageDialogsAndToast() {
        js(() -> page.showDialog(5, 1));
        app.settle();
        assertEquals("+5", text("tv_get_count"));
        app.click("btn_get_diamand");
        // Claiming the reward dismisses the dialog.
        assertNull(app.dialog());

        js(() -> page.showWithdrawSucces("0.3"));
        app.settle();
        assertTrue(text("id_tv_cash_content").contains("0.3"));
        app.click("id_tv_go_on_make_money");
        // Continuing from the withdraw dialog tells the page onResume so it can refresh.
        assertEquals("javascript:onResume()", lastJs(web));

        // The three-argument form shows a wish value and its OK button answers
        // closeWindows('1','1'). The two-argument form, shown next, is dismissed with
        // closeWindows('2','0').
        js(() -> page.showBigImgDialog(0, 0, "12"));
        app.advance(3000);
        assertEquals("12个心愿值", text("tv_number"));
        app.click("iv_ok");
        assertEquals("javascript:closeWindows('1','1')", lastJs(web));

        js(() -> page.showBigImgDialog(0, 30));
        app.advance(3000);
        app.click("id_iv_dismiss");
        assertEquals("javascript:closeWindows('2','0')", lastJs(web));
        js(() -> page.showDialog(5, 1));
        app.settle();
        app.click("lv_get_drop_close");
        assertEquals("the page resumes", "javascript:onResume()", lastJs(web));

        js(() -> page.showRedAndCoinDialog(1, 60));
        app.settle();
        assertNotNull(app.dialog());
        // The screen dump is both the failure message and the text searched for the coin amount.
        assertTrue(app.screen(), app.screen().contains("60金币"));

        js(() -> page.showToast("提示"));
        app.settle();
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withDrawSignsInWithWeChatWithoutAToken_elseCallsThePageBack() {
        // The first withDraw finds no token stored, so it signs in through WeChat, and the server
        // then marks the user bound. The second call, with the token now stored, calls the page
        // back with wechat_login_cb.
        js(page::withDraw);
        WebPage.waitFor(app, "signed in", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(WebPage.get("app/v1/location/user/info").get("isBind").getAsBoolean());

        js(page::withDraw);
        app.settle();
        assertEquals("javascript:wechat_login_cb()", lastJs(web));
    }

    @Test
    public void eventGoesToTheServerLog() {
        // The event goes to the server encrypted, and WebPage.events decrypts the log so the name
        // can be found.
        js(() -> page.eventUtils("h5_task_click"));
        app.settle();
        WebPage.waitFor(app, "event logged", () -> WebPage.events().contains("h5_task_click"));
    }
}
