package com.ym.game.activity;

import static com.ym.game.GameActivityTest.animatorsOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ym.library.activity.WebActivity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;
import com.ym.wdxz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class WelfareActivityTest {
    private final AppRunner app = new AppRunner();
    private Activity page;

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
    }

    @After
    public void tearDown() {
        Steps.serverDataReset();
    }

    private void open() {
        page = app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("wdxz://welfare")));
        // Both lists load separately, so the page counts as open only when the tasks and the
        // diamond progress have both arrived.
        Steps.waitFor(app, "tasks loaded", () -> tasks().getAdapter().getItemCount() == 3);
        Steps.waitFor(app, "diamonds loaded", () -> progress().contains("/"));
    }

    private RecyclerView tasks() {
        return page.findViewById(R.id.recycler_welfare_task);
    }

    private String progress() {
        return ((TextView) page.findViewById(R.id.tv_welfare_diamond_progress)).getText().toString();
    }

    private boolean shown(int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks a view (past the 1 s guard) and waits for the toast it leads to. */
    private String toastAfter(Runnable click) {
        app.advance(1100);
        ShadowToast.reset();
        click.run();
        Steps.waitFor(app, "a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private void tapRow(int pos) {
        Steps.row(tasks(), pos).performClick();
    }

    private int statusIcon(int pos) {
        ImageView icon = Steps.row(tasks(), pos).findViewById(R.id.iv_welfare_item_status);
        // Compares the resource id the drawable was created from, since drawables cannot be
        // compared directly.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theRedPacketPaysOutOrToastsTheServersReason() throws Exception {
        // 10 diamonds fills the 10 needed, so the reward can pay out.
        Steps.serverData("\"diamonds\": 3,", "\"diamonds\": 10,");
        open();
        assertEquals("10/10", progress());
        // With the default display value the full reward is the red packet and the box stays
        // hidden.
        assertTrue(shown(R.id.iv_welfare_reward_red_pg));
        assertEquals(View.GONE, page.findViewById(R.id.iv_welfare_reward_box).getVisibility());
        assertEquals("提现成功，1元已到账", toastAfter(() -> page.findViewById(R.id.iv_welfare_reward_red_pg).performClick()));
        // After the payout the progress reloads to 0 of 10; a second tap then toasts the 10 still
        // missing.
        Steps.waitFor(app, "diamonds reloaded", () -> progress().equals("0/10"));
        assertEquals("还差10颗钻石可提现", toastAfter(() -> page.findViewById(R.id.iv_welfare_reward_red_pg).performClick()));
    }

    @Test
    public void aFullBoxOpensAnUnfilledOneSaysWhatIsMissing() throws Exception {
        // display 1 shows the box in place of the red packet.
        Steps.serverData("\"diamonds\": 3,", "\"diamonds\": 10,", "\"display\": 0,", "\"display\": 1,");
        open();
        assertTrue(shown(R.id.iv_welfare_reward_box));
        assertEquals(View.GONE, page.findViewById(R.id.iv_welfare_reward_red_pg).getVisibility());
        app.click("iv_welfare_reward_box");
        Steps.waitFor(app, "box opened and diamonds reloaded", () -> progress().equals("0/10"));
        // With 0 of 10 the box toasts that 10 are needed and 10 are missing.
        assertEquals("需要钻石10颗，还差10颗，快去做任务领钻石吧", toastAfter(() -> app.click("iv_welfare_reward_box")));
    }

    @Test
    public void anAdTaskPlaysTheAdAndReportsItThenIsClaimed() {
        open();
        // Row 0 starts on the complete icon.
        assertEquals(R.drawable.icon_item_welfare_task_complete, statusIcon(0));
        app.advance(1100);
        tapRow(0); // status 0, opentype 1: cool-down 0, reward ad, report
        // The report after the ad turns row 0 to the receive icon, which is what makes it
        // claimable.
        Steps.waitFor(app, "video reported", () -> statusIcon(0) == R.drawable.icon_item_welfare_task_receive);
        assertEquals("领取成功", toastAfter(() -> tapRow(0)));
        // The claim credits one diamond: 3 + 1 = 4.
        Steps.waitFor(app, "diamond credited", () -> progress().equals("4/10"));
    }

    @Test
    public void aCoolDownWaitIsToasted() throws Exception {
        // A cool-down of 2000000000 s, so the tap is refused with a wait in seconds.
        Steps.serverData("\"adCooldownSeconds\": 0,", "\"adCooldownSeconds\": 2000000000,"); // no video for long
        open();
        String toast = toastAfter(() -> tapRow(0));
        // Only checks that the wait is a positive whole number of seconds, since the exact count
        // depends on the clock.
        assertTrue(toast, toast.matches("手速太快啦，[1-9]\\d*秒后再来吧"));
    }

    @Test
    public void claimedDoneAndJumpTasksAndReloadOnResume() throws Exception {
        open();
        // Row 2 has status 2 and is claimed directly; a second tap only reports it as already
        // claimed.
        assertEquals("领取成功", toastAfter(() -> tapRow(2))); // status 2: claim
        Steps.waitFor(app, "claimed", () -> statusIcon(2) == R.drawable.icon_item_welfare_task_receiveed);
        assertEquals("已领取", toastAfter(() -> tapRow(2)));

        // Changed before the jump so the reload on return must show 7 rather than the 3 read at
        // open.
        Steps.serverData("\"diamonds\": 3,", "\"diamonds\": 7,"); // diamonds earned elsewhere meanwhile
        app.advance(1100);
        tapRow(1); // status 0, opentype 2: opens its page
        app.settle();
        assertEquals(app.screen(), WebActivity.class, app.top().getClass());
        assertTrue(app.top().getIntent().getData().toString().contains("read_task.html"));
        app.top().finish();
        app.settle();
        // Coming back from the web page reloads the diamonds on resume.
        Steps.waitFor(app, "reloaded on resume", () -> progress().equals("7/10"));
        app.click("iv_welfare_close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFullBoxAndSwayingButtonsRunOneAnimatorEachAcrossReloadsAndNoneAfterClosing() throws Exception {
        // Besides the full box, row 0 becomes a claimed-ready task with buttonSway 1, so both a
        // box and swaying buttons animate.
        Steps.serverData("\"diamonds\": 3,", "\"diamonds\": 10,", "\"display\": 0,", "\"display\": 1,",
                "\"status\": 0, \"opentype\": 1, \"awardLimit\": 3, \"current_nums\": 0, \"incentive_level\": 0, \"buttonSway\": 0",
                "\"status\": 2, \"opentype\": 1, \"awardLimit\": 1, \"current_nums\": 1, \"incentive_level\": 0, \"buttonSway\": 1");
        open();
        // from here frames (and the answers queued behind a redraw) wait for the clock, and endless animators outlast
        // the test (Robolectric ends them after two rounds)
        ShadowChoreographer.setPaused(true);
        ValueAnimator.setDurationScale(1000);
        int[] claims = {0, 2}; // the swaying task, then another: each claim reloads both lists
        for (int k = 0; k < 2; k++) {
            int row = claims[k];
            // Each claim adds one diamond past the full 10: 11/10, then 12/10.
            String diamonds = (11 + k) + "/10";
            app.advance(1100);
            tapRow(row);
            // Steps the clock 20 ms at a time, at most 100 times (2 s), until the progress and the
            // claimed icon both show.
            for (int i = 0; i < 100 && !(progress().equals(diamonds) && statusIcon(row) == R.drawable.icon_item_welfare_task_receiveed); i++) app.advance(20);
            assertEquals(diamonds, progress());
        }
        View box = page.findViewById(R.id.iv_welfare_reward_box);
        // After two claims, each reloading both lists, the box still has exactly one animator,
        // counted by animatorsOn.
        assertEquals(1, animatorsOn(box));
        View[] buttons = new View[3];
        for (int i = 0; i < 3; i++) {
            buttons[i] = Steps.row(tasks(), i).findViewById(R.id.layout_welfare_item_status);
            // Each row's status layout also keeps exactly one animator across the reloads.
            assertEquals("row " + i, 1, animatorsOn(buttons[i]));
        }
        app.click("iv_welfare_close");
        // Closing the page leaves no animator on the box or on any button.
        assertEquals(0, animatorsOn(box));
        for (View button : buttons) assertEquals(0, animatorsOn(button));
    }
}
