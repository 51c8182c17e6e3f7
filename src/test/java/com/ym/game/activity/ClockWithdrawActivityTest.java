/*
 * Opens the clock-in withdraw screen by its deep link against stub data edited to show one
 * clocked-in day, waits for its four rows, and checks row texts, the toasts a row's button raises,
 * pull-to-refresh and the toolbar's back button. Row 0 is a header with the day count; the rows
 * below it are withdraw tiers whose buttons each raise one toast. setUp applies the data edit and
 * tearDown undoes it, so each test starts from one clocked-in day.
 */
package com.ym.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;
import com.ym.wdxz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class ClockWithdrawActivityTest {
    private final AppRunner app = new AppRunner();
    private Activity page;

    @Before
    public void setUp() throws Exception {
        Steps.serverData("\"days\": 0,", "\"days\": 1,"); // clocked in 1 day: the 1-day row is ready
    }

    @After
    public void tearDown() {
        // Undone after each test, so later tests get the unedited data.
        Steps.serverDataReset();
    }

    private void open() {
        page = app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("wdxz://clockinwithdraw")));
        // The rows arrive after the screen opens, so no row is read before all four exist.
        Steps.waitFor(app, "rows loaded", () -> list().getAdapter().getItemCount() == 4);
    }

    private RecyclerView list() {
        return page.findViewById(R.id.id_activity_clock_withdraw_list);
    }

    private String text(int row, int id) {
        return ((TextView) Steps.row(list(), row).findViewById(id)).getText().toString();
    }

    private String tapButton(int row) {
        // Reset first, so the wait below is satisfied only by the toast this click raises.
        ShadowToast.reset();
        Steps.row(list(), row).findViewById(R.id.id_item_clock_withdraw_content_btn).performClick();
        Steps.waitFor(app, "a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aReadyRowWithdrawsAndOneNotReadySaysHowManyDaysAreMissing() {
        open();
        assertEquals("已连续打卡 1 天", text(0, R.id.id_item_clock_withdraw_head_title));
        // Row 2 is not ready at one day and its toast says how many days are missing; row 1 is
        // ready and withdraws.
        assertEquals("还差 6天可提现", tapButton(2));
        assertEquals("已完成，可提现", text(1, R.id.id_item_clock_withdraw_content_desc));
        assertEquals("提现成功，0.3元已到账", tapButton(1));
        // After the withdrawal the list reloads and row 1's description changes.
        Steps.waitFor(app, "refreshed", () -> text(1, R.id.id_item_clock_withdraw_content_desc).equals("已提现"));
    }

    @Test
    public void aRefusalIsToastedPullRefreshesAndBackCloses() throws Exception {
        open();
        // Restores the unedited data while the screen still shows the old rows, so the tap on row
        // 1 is refused by the server.
        Steps.serverData(); // the clock-in days were reset meanwhile
        assertEquals("还差1天可提现", tapButton(1));
        SwipeRefreshLayout refresh = page.findViewById(R.id.id_activity_clock_withdraw_refresh);
        // Calls the refresh listener directly through its private field instead of a drag gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh(); // pulled down
        Steps.waitFor(app, "refreshed", () -> text(0, R.id.id_item_clock_withdraw_head_title).equals("已连续打卡 0 天"));
        // After the refresh the day count is 0 and row 1 is no longer ready.
        assertTrue(text(1, R.id.id_item_clock_withdraw_content_desc).startsWith("还差"));
        Toolbar toolbar = page.findViewById(R.id.id_activity_clock_withdraw_toolbar);
        // The toolbar's back arrow is a private view, reached by reflection and clicked to close
        // the screen.
        View back = ReflectionHelpers.getField(toolbar, "mNavButtonView");
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
