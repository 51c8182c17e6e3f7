/*
 * Tests WebActivity's reward rules for each incentive level. setUp replaces RxJava's computation
 * scheduler with a TestScheduler, so the app's interval timers move only when seconds() advances
 * it, and tearDown resets the RxJava plugins. Screens open either through adJump with a task entry
 * (open) or directly through jumpAdWebActivity for levels 3, 7 and 8 (route). Each test then
 * drives page loads, scrolls and touches, and assertPaid waits for the coins dialog and checks
 * that the server added 20.
 */
package com.ym.library.activity;

import static com.ym.library.activity.WebPage.coins;
import static com.ym.library.activity.WebPage.host;
import static com.ym.library.activity.WebPage.load;
import static com.ym.library.activity.WebPage.page;
import static com.ym.library.activity.WebPage.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ym.library.module.NewsEntity;
import com.ym.library.utils.JumpUtils;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(AppTestRunner.class)
public class WebActivityTest {
    private final AppRunner app = new AppRunner();
    /** The clock of the app's RxJava timers (RxTimerUtil.interval). */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
        // The handler must be set before any screen starts its timers, so each test opens its
        // screen only after setUp.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Advances one second at a time and settles after each tick, so work posted to the main thread
     * by one tick runs before the next.
     */
    private void seconds(int s) {
        for (int i = 0; i < s; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            app.settle();
        }
    }

    private WebView open(NewsEntity entry) {
        JumpUtils.adJump(entry, host());
        app.settle();
        assertEquals(WebActivity.class, app.top().getClass());
        return (WebView) app.find("webview");
    }

    /** Opens the ad_web route directly (JumpUtils.jumpAdWebActivity) for the levels adJump sends elsewhere. */
    private WebView route(String level, String timeTrigger) {
        // Only the level and the time trigger change between callers; the URL, the title, the slot
        // "read_task" and the sid "700" stay fixed.
        JumpUtils.jumpAdWebActivity(page("read_task"), "阅读", "read_task", "700", level, "", "", timeTrigger, "0", "");
        app.settle();
        assertEquals(WebActivity.class, app.top().getClass());
        return (WebView) app.find("webview");
    }

    /**
     * 20 is the reward every level here pays, so the total must be coinsBefore + 20.
     */
    private void assertPaid(int coinsBefore) {
        WebPage.waitFor(app, "coins dialog", () -> app.dialog() != null);
        assertEquals("20", ((TextView) app.find("id_dialog_coins_num")).getText().toString());
        assertEquals(coinsBefore + 20, coins());
    }

    @Test
    public void level1_timerAfterThePageLoadedPays() {
        NewsEntity entry = task(2, 1, 102, page("read_task"));
        // The 3-second delay and the alert text go into the entry; the alert is shown as the timer
        // description.
        entry.setDelay(3);
        entry.setAlert("浏览3秒得金币");
        WebView web = open(entry);
        load(web, page("read_task"));
        assertEquals(View.VISIBLE, app.find("id_activity_web_timer_layout").getVisibility());
        assertEquals("浏览3秒得金币", ((TextView) app.find("id_activity_web_timer_desc")).getText().toString());
        // Two seconds are not enough, and nothing is paid; the third second completes the delay
        // and pays.
        seconds(2);
        assertNull(app.dialog());
        assertEquals(3000, coins());
        seconds(1);
        assertPaid(3000);
        app.click("id_activity_web_back_layout");
        assertNull(app.top());
    }

    @Test
    public void level2_finishedPageMatchingTheRegexPays_leavingBeforeAsks() {
        NewsEntity entry = task(2, 2, 103, page("read_task"));
        // The regex matches only the download page, so loading about_us pays nothing and loading
        // download pays.
        entry.setDeep_url_re(".*/h5/download\\.html");
        WebView web = open(entry);
        load(web, page("read_task"));
        assertEquals(View.VISIBLE, app.find("id_activity_web_timer_layout").getVisibility());
        app.click("id_activity_web_close");
        assertNotNull("sign-out dialog", app.find("dialog_scratch_dialog_cancel"));
        // Dismissing the dialog with the close image keeps the screen open.
        app.click("dialog_scratch_dialog_close_img");
        assertEquals(WebActivity.class, app.top().getClass());

        load(web, page("about_us"));
        assertEquals(3000, coins());
        load(web, page("download"));
        // The settle lets the payout request started by the finished page run.
        app.settle();
        assertPaid(3000);
        app.click("id_activity_web_close");
        assertNull(app.top());
    }

    @Test
    public void level3_serverTaskStatusThenScrollOnAnArticlePays() {
        WebView web = route("3", "");
        TextView tips = (TextView) app.find("id_activity_web_top_tips");
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("浏览页面10秒即可获得20金币", tips.getText().toString());
        load(web, page("read_task"));
        web.scrollTo(0, 40); // the start page itself does not count
        // Ten seconds after scrolling the start page bring no dialog.
        seconds(10);
        assertNull(app.dialog());
        load(web, page("news1"));
        // Scrolling an article starts the 10-second timer: after 9 s nothing is paid, and the
        // tenth second pays.
        web.scrollTo(0, 80);
        seconds(9);
        assertEquals(3000, coins());
        seconds(1);
        assertPaid(3000);
    }

    @Test
    public void level8_touchStartsTheTimer_eachPageRestartsIt() {
        // Level 8 with time trigger "1" starts the timer on a touch, and each page load restarts
        // it. After 6 s on news1, loading news2 resets it, so 6 s more do not pay. Four more
        // seconds make 10 on news2, and that pays even while the leave dialog is open.
        WebView web = route("8", "1");
        load(web, page("news1"));
        long now = SystemClock.uptimeMillis();
        app.top().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        seconds(6);
        load(web, page("news2"));
        app.top().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        seconds(6);
        assertEquals(3000, coins());
        app.click("id_activity_web_close");
        app.click("dialog_scratch_dialog_bg"); // stays
        seconds(4);
        assertPaid(3000);
        app.click("id_activity_web_close");
        assertNull(app.top());
    }

    @Test
    public void level7_scrollAnywhereStartsTheTimer() {
        WebView web = route("7", "");
        load(web, page("read_task"));
        // At level 7 a scroll on the start page itself counts, unlike level 3.
        web.scrollTo(0, 40);
        seconds(10);
        assertPaid(3000);
    }

    @Test
    public void aPageFromAnotherSiteNeitherPaysNorHoldsTheBackKey() {
        WebView web = open(task(2, 4, 104, page("read_task")));
        load(web, page("read_task"));
        // A page from another host is ignored by the bridge: setKeyEnabled leaves the title bar
        // visible, and addCoin pays nothing.
        load(web, "https://news.example.com/a.html");
        WebActivity.WebJavaScriptInterface bridge = WebPage.bridge(web);
        WebPage.js(() -> bridge.setKeyEnabled(true));
        WebPage.js(() -> bridge.addCoin("https://news.example.com/a.html", 201));
        app.advance(1000);
        assertEquals(View.VISIBLE, app.find("id_activity_web_titlebar").getVisibility());
        assertNull(app.dialog());
        assertEquals(3000, coins());
    }

    @Test
    public void backGoesBackInThePageHistoryFirst() {
        WebView web = open(task(2, 4, 104, page("read_task")));
        load(web, page("read_task"));
        load(web, page("news1"));
        // With history in the WebView, back calls goBack once and the screen stays open.
        app.top().onBackPressed();
        app.settle();
        assertEquals(WebActivity.class, app.top().getClass());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void pageAddCoinPaysAfterTheDelay_onceOnly() {
        // At level 4 the page's addCoin pays after the 2-second delay. One second after the first
        // call nothing is paid, and after the next second the dialog is up. A later addCoin leaves
        // the total at 3020.
        NewsEntity entry = task(2, 4, 104, page("read_task"));
        entry.setDelay(2);
        WebView web = open(entry);
        load(web, page("read_task"));
        WebActivity.WebJavaScriptInterface bridge = WebPage.bridge(web);
        WebPage.js(() -> bridge.addCoin(page("read_task"), 201));
        app.advance(1000);
        assertEquals(3000, coins());
        WebPage.js(() -> bridge.addCoin(page("news1"), 201)); // one reward per page visit
        app.advance(1000);
        assertPaid(3000);
        WebPage.js(() -> bridge.addCoin(page("news2"), 201));
        app.advance(3000);
        assertEquals("paid once", 3020, coins());
    }
}
