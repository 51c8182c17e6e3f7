/*
 * Drives GameActivity's reward, feed and withdraw popups the way the Unity game calls them, and
 * checks both what they show and what the server then stores. Each test starts a fresh activity
 * against a reset stub server, opens a popup through a game method, clicks views by resource name,
 * and waits with until for dialogs, toasts or Unity messages. Stored rewards are read back through
 * feed(), which asks for home data again and takes its feedStat. The stub data starts at 500 feed,
 * so each expected total is 500 plus the rewards claimed in that test.
 */
package com.ym.game;

import static com.ym.game.GameActivityTest.animatorsOn;
import static com.ym.game.GameActivityTest.home;
import static com.ym.game.GameActivityTest.sent;
import static com.ym.game.GameActivityTest.has;
import static com.ym.game.GameActivityTest.toast;
import static com.ym.game.GameActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.player.UnityPlayer;
import com.ym.game.activity.WelfareActivity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** Feed rewards and the feed and withdraw popups the Unity game opens on GameActivity. */
@RunWith(AppTestRunner.class)
@Config(instrumentedPackages = "com.ym.game.application") // its lifecycle callbacks read System.currentTimeMillis: the app clock
public class GameActivityRewardsTest {
    private AppRunner app;
    private GameActivity game;

    @Before
    public void setUp() {
        // Reset before the activity starts, so feed stored by an earlier test does not raise the
        // 500 baseline the totals here are built on.
        AppTestRunner.server.reset();
        app = new AppRunner();
        game = app.start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        // Drops the messages the start sent, so has() and sent() only match messages caused by the
        // test's own steps.
        UnityPlayer.messages.clear();
    }

    private String text(String id) {
        // Fails with a dump of the screen rather than a bare null pointer when the view is absent.
        View v = app.find(id);
        assertNotNull("no " + id + "\n" + app.screen(), v);
        return ((TextView) v).getText().toString();
    }

    /** The rows of a list in the popup in front, laid out. */
    private RecyclerView list(String id) {
        RecyclerView rv = (RecyclerView) app.find(id);
        assertNotNull(app.screen(), rv);
        // A RecyclerView creates its row views only during layout, so it is measured at an exact
        // 1080 px width and up to 4000 px high, then laid out. Only rows that fit in that height
        // become children that clickRow can search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Clicks the view clickId of the row of the list whose view titleId shows text starting with title. */
    private void clickRow(String listId, String titleId, String title, String clickId) {
        RecyclerView rv = list(listId);
        int t = id(titleId);
        // Only laid-out children are searched, and the match is a prefix, so a title such as "1"
        // also matches any row whose text starts with "1"; the first match in child order wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rv.getChildAt(i);
            if (((TextView) row.findViewById(t)).getText().toString().startsWith(title)) {
                row.findViewById(id(clickId)).performClick();
                // Gives the click's request and any dialog it opens 1.5 s of app clock before the
                // caller checks the result.
                app.advance(1500);
                return;
            }
        }
        throw new AssertionError("no row " + title + "\n" + app.screen());
    }

    private static int windows() {
        // One view root per window, so each popup or dialog shown adds one; tests compare the
        // count before and after to prove how many opened.
        return android.view.WindowManagerGlobal.getInstance().getViewRootNames().length;
    }

    private static int id(String name) {
        // Resolves an id by name at run time, so the helpers can take the same names the layouts
        // use; an unknown name gives 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Waits for the happy-get dialog (the reward stored) and returns the amount it shows. */
    private String happy() {
        // The dialog appears only after the reward is stored, so the amount read next is the
        // stored one.
        until(app, () -> app.find("tv_happy_get") != null);
        return text("tv_get_num");
    }

    private int feed() {
        // Cleared first so until waits for the answer to this request and not for an older
        // home-data message.
        UnityPlayer.messages.clear();
        game.getBlcHome(2);
        until(app, has("withdraw_view.onGetBlcHomeDataResult"));
        // Type 2 sends home data only to withdraw_view, the message this waits for.
        return home().get("feedStat").getAsInt();
    }

    @Test
    public void clickFlyBoxStoresOneThousandToTwelveHundredAfterTheAd() {
        game.clickFlyBox();
        app.settle();
        assertEquals("幸运宝箱", text("id_tv_dialog_title"));
        assertEquals("立即获得", text("tv_look_video"));
        app.click("tv_look_video");
        // The amount carries a unit suffix, stripped before parsing; e.g. a shown 1100 plus the
        // 500 baseline must give 1600 from feed().
        int got = Integer.parseInt(happy().replace("斤", ""));
        assertTrue("stored " + got, got >= 1000 && got <= 1200);
        assertEquals(500 + got, feed());
    }

    @Test
    public void luckyRewardStoresTwelveHundredWithTheAdAndTwoHundredWithout() {
        game.luckyReward();
        app.settle();
        assertEquals("恭喜获得", text("id_tv_dialog_title"));
        app.click("tv_look_video");
        assertEquals("1200斤", happy());
        // 500 baseline plus 1200 gives 1700; giving up below adds 200 more, so 1900.
        assertEquals(1700, feed());
        game.luckyReward();
        app.advance(3000); // the give-up button shows after 3 s
        app.click("tv_give_up");
        assertEquals("200斤", happy());
        assertEquals(1900, feed());
    }

    @Test
    public void showFeedNotEnoughStoresOneThousandAfterTheAd() {
        game.showFeedNotEnough();
        app.settle();
        app.click("tv_free_get");
        assertEquals("1000斤", happy());
        assertEquals(1500, feed());
    }

    @Test
    public void getFeedShowsSignInAndTasksAndEachRowDoesItsJob() {
        int windows = windows();
        game.getFeed();
        // Both calls come before any clock advance, so they fall in the same 2 s window.
        game.getFeed(); // a second call within 2 s opens nothing
        assertEquals("the new sign-in's reward", "5斤", happy());
        // The second getFeed added no window: the sign-in popup and its reward dialog are the only
        // two new ones.
        assertEquals("one popup and the reward dialog", windows + 2, windows());
        assertNotNull(app.popup());
        app.click("tv_happy_get");
        // The task list fills only after the reward dialog is closed, so the test waits for its
        // three rows before counting.
        until(app, () -> list("recycler_popup_watering").getAdapter().getItemCount() == 3);
        assertEquals(7, list("recycler_popup_signin_drops").getAdapter().getItemCount());
        assertEquals(3, list("recycler_popup_watering").getAdapter().getItemCount());
        // from here frames wait for the clock, and endless animators outlast the test (Robolectric ends them after two rounds)
        ShadowChoreographer.setPaused(true);
        ValueAnimator.setDurationScale(1000);
        // claimable row: claims and shows the reward
        clickRow("recycler_popup_watering", "tv_watering_item_title", "养鸡小能手", "tv_watering_item_status");
        // The claimable row stores 100; with the 5 from sign-in the total becomes 605 before the
        // ad row.
        assertEquals("100斤", happy());
        app.click("tv_happy_get");
        // ad row: reward ad, then completeTask
        clickRow("recycler_popup_watering", "tv_watering_item_title", "看视频领饲料", "tv_watering_item_status");
        assertEquals("200斤", happy());
        app.click("tv_happy_get");
        // Read again after both claims, since each claim reloads the list and rebinds the rows; a
        // rebind that started a second animator on a status button would make a count of 2.
        RecyclerView rows = list("recycler_popup_watering"); // bound after each claim's reload: one animator per button
        for (int i = 0; i < rows.getChildCount(); i++) assertEquals(1, animatorsOn(rows.getChildAt(i).findViewById(id("tv_watering_item_status"))));
        // Restored before closing, so the close and reload below run at normal speed and frame
        // timing.
        ShadowChoreographer.setPaused(false);
        ValueAnimator.setDurationScale(1);
        // Cleared so the wait below matches only the reload that closing the popup triggers.
        UnityPlayer.messages.clear();
        app.click("iv_popup_close");
        assertNull(app.popup());
        until(app, has("withdraw_view.onGetBlcHomeDataResult"));
        // 500 baseline plus 5 for sign-in, 100 for the claimable row and 200 for the ad row gives
        // 805.
        assertEquals("closing reloads home data", 500 + 5 + 100 + 200, home().get("feedStat").getAsInt());
        // Passes the 2 s window after the first getFeed, so the next call opens the popup again.
        app.advance(2000);
        game.getFeed();
        until(app, () -> app.popup() != null && list("recycler_popup_watering").getAdapter().getItemCount() == 3);
        // a jump row: closes the popup and opens its screen
        clickRow("recycler_popup_watering", "tv_watering_item_title", "去福利中心", "tv_watering_item_status");
        assertEquals(app.screen(), WelfareActivity.class, app.top().getClass());
    }

    @Test
    public void getFeedJumpRowClosesThePopupAndOpensItsPage() throws Exception {
        // Rewrites the stub task with opentype 7 and an app model id into one with opentype 2 and
        // a url, so the same row must open a page whose intent carries that url.
        GameActivityTest.serveEdited("\"coins\": 50, \"status\": 0, \"opentype\": 7, \"appmodel_id\": 66, \"awardLimit\": 1, \"current_nums\": 0 }",
                "\"coins\": 50, \"status\": 0, \"opentype\": 2, \"url\": \"{server}h5/read_task.html\", \"awardLimit\": 1, \"current_nums\": 0 }");
        try {
            game.getFeed();
            until(app, () -> app.popup() != null && list("recycler_popup_watering").getAdapter().getItemCount() == 3);
            clickRow("recycler_popup_watering", "tv_watering_item_title", "去福利中心", "tv_watering_item_status");
            assertNull(app.popup());
            assertTrue(app.screen(), app.top().getIntent().toUri(0).contains("read_task.html"));
        } finally {
            System.clearProperty("wdxz.serverData");
            AppTestRunner.server.reset();
        }
    }

    @Test
    public void wihtDrawListsOptionsAndExchangesOne() {
        int windows = windows();
        game.WihtDraw();
        game.WihtDraw(); // a second call within 2 s opens nothing
        // The wait covers the popup and its three withdraw options, since the list arrives after
        // the popup opens.
        until(app, () -> app.popup() != null && list("rl_with_draw").getAdapter().getItemCount() == 3);
        // Only one new window, so the second WihtDraw call opened nothing.
        assertEquals(windows + 1, windows());
        assertEquals(3, list("rl_with_draw").getAdapter().getItemCount());
        clickRow("rl_with_draw", "id_tv_cash", "0.3", "id_img_duihuan");
        // until gives up silently after its tries, so the assertEquals below is what fails if the
        // toast never arrives.
        until(app, () -> "提现成功，0.3元已到账".equals(toast()));
        assertEquals("提现成功，0.3元已到账", toast());
        // The same tier a second time is refused with a different toast, so the first withdrawal
        // was stored.
        clickRow("rl_with_draw", "id_tv_cash", "0.3", "id_img_duihuan");
        until(app, () -> "该档位已提现".equals(toast()));
        assertEquals("该档位已提现", toast());
        clickRow("rl_with_draw", "id_tv_cash", "1", "id_img_duihuan");
        until(app, () -> "还差4只鸡即可提现".equals(toast()));
        assertEquals("还差4只鸡即可提现", toast());
        app.click("iv_popup_close");
        assertNull(app.popup());
        until(app, has("withdraw_view.onGetBlcHomeDataResult"));
        // Non-null only if home data arrived after the popup closed.
        assertNotNull("closing reloads home data", sent("withdraw_view.onGetBlcHomeDataResult"));
    }
}
