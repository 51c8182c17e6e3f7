package com.ym.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ym.game.view.MainDialog;
import com.ym.library.activity.WebViewActivity;
import com.ym.library.net.NetConfig;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;
import com.ym.wdxz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

@RunWith(AppTestRunner.class)
public class UserInfoActivityTest {
    private final AppRunner app = new AppRunner();
    private Activity page;

    @Before
    public void setUp() {
        // Restarts the stub server so each test sees the default balance and amounts.
        AppTestRunner.server.reset();
    }

    @After
    public void tearDown() {
        Steps.serverDataReset();
    }

    private void open() {
        // The amounts come from the server, so the page is only usable once the main grid has at
        // least one row.
        page = app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("wdxz://user_info")));
        Steps.waitFor(app, "amounts loaded", () -> grid(R.id.recycler_user_withdraw).getAdapter().getItemCount() > 0);
    }

    private RecyclerView grid(int id) {
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Steps.row measures the grid 1080 px wide so the row at pos is bound before it is clicked;
     * the settle runs the click's follow-up work.
     */
    private void select(int grid, int pos) {
        Steps.row(grid(grid), pos).performClick();
        app.settle();
    }

    private void pullToRefresh() {
        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_user_layout);
        // Calls the listener kept in SwipeRefreshLayout's private mListener field by reflection:
        // the same callback a pull-down runs, without simulating touches.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    private String withdraw() {
        // The guard reads the wall clock, so real time must pass between withdraw clicks, not just
        // test-clock time.
        Steps.pastDoubleClickGuard(app);
        // Cleared so the wait only passes on this click's toast; a dialog answer leaves it null
        // and null is returned.
        ShadowToast.reset();
        app.click("btn_user_withdraw");
        Steps.waitFor(app, "withdraw answered", () -> ShadowToast.getTextOfLatestToast() != null || app.dialog() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheAmountsAndWithdrawsTheSelectedOne() {
        // What OkHttp's logger writes (on the JVM it writes through java.util.logging).
        List<String> logged = new ArrayList<>();
        // Captures whatever the OkHttp client logger writes; the last assertion expects nothing at
        // all.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
        open();
        assertEquals("3000", text(R.id.id_tv_coins));
        // 3000 coins shown as 0.30 yuan, the same rate as the row where 1 yuan costs 10000 coins.
        assertEquals("约0.30元", text(R.id.tv_user_cash_account));
        assertEquals(2, grid(R.id.recycler_user_withdraw).getAdapter().getItemCount());
        assertEquals(1, grid(R.id.recycler_user_clockin_withdraw).getAdapter().getItemCount());
        assertEquals("提现须知", text(R.id.tv_user_precautions));
        assertTrue(text(R.id.tv_user_precaution1).startsWith("每个账号每天可提现一次"));

        // No amount is selected yet, so the button only asks for one.
        assertEquals("请选择提现额度", withdraw());
        select(R.id.recycler_user_withdraw, 1); // 1元 for 10000 coins, the user has 3000
        // The shortfall in the toast is 10000 − 3000 = 7000 coins.
        assertEquals("金币不足，还差7000金币", withdraw());

        select(R.id.recycler_user_withdraw, 0); // 0.3元 for 3000 coins
        assertEquals("观看1个视频即可提现", text(R.id.tv_user_withdraw_description_1));
        // A successful withdraw answers with the result dialog, not a toast, so withdraw returns
        // null.
        assertNull(withdraw());
        assertEquals("提现成功", ((TextView) app.find("id_img_title")).getText().toString());
        assertEquals("0.3元已提现到微信零钱", ((TextView) app.find("id_tv_cash_content")).getText().toString());
        // The page reloads after success; the balance becomes 3000 − 3000 = 0.
        Steps.waitFor(app, "list reloaded", () -> text(R.id.id_tv_coins).equals("0"));
        app.click("id_tv_go_on_make_money"); // button status 1: on to the welfare page
        assertEquals(app.screen(), WelfareActivity.class, app.top().getClass());
        app.top().finish();
        app.settle();
        // The same amount a second time gets the already-withdrawn toast.
        assertEquals("已提现", withdraw());
        assertEquals("a release build logs no request or answer", List.of(), logged);
    }

    @Test
    public void theResultDialogButtonsDoWhatTheirStatusSays() {
        open();
        // Indexed by status; null marks the statuses whose button keeps the user on this page.
        String[] pages = {null, null, null, null, NetConfig.H5.CONFIRMURL, NetConfig.H5.guaguakaurl, NetConfig.H5.InviteFriendsurl};
        for (int status : new int[]{0, 2, 4, 5, 6}) {
            // A dialog shown first, so the test can see whether the result dialog's button also
            // closes its caller.
            Dialog caller = new Dialog(page);
            caller.show();
            MainDialog.INSTANCE.showWithDraw(page, 3, "", "余额不足", "", status, 1, 1, "0.3", false, caller);
            assertEquals("温馨提示", ((TextView) app.find("id_img_title")).getText().toString()); // status 3
            app.click("id_tv_go_on_make_money");
            // The caller stays open only for status 0; every other tried status closes it.
            assertEquals("status " + status, status != 0, !caller.isShowing());
            if (pages[status] == null) {
                assertEquals(page, app.top());
            } else {
                assertEquals(WebViewActivity.class, app.top().getClass());
                assertEquals(pages[status], app.top().getIntent().getData().getQueryParameter("url"));
                app.top().finish();
                app.settle();
            }
            // Dismissed so each round starts with no leftover dialog.
            caller.dismiss();
        }
        MainDialog.INSTANCE.showWithDraw(page, 3, "", "余额不足", "", 0, 1, 1, "0.3", false, new Dialog(page));
        app.click("id_img_dialog_close");
        // The close icon dismisses the result dialog and leaves no dialog showing.
        assertNull(app.dialog());
    }

    @Test
    public void selectingAnAmountShowsItsProgressAndTheButtonItsTypeNames() throws Exception {
        open();
        select(R.id.recycler_user_clockin_withdraw, 0); // 5元, clock in 7 days
        assertTrue(shown(R.id.layout_user_withdraw_description_progress));
        // A 7-day check-in amount starts with 0 of 7 days done.
        assertEquals("0/7", text(R.id.id_progress_tv));
        assertEquals("连续打卡7天可提现", text(R.id.tv_user_withdraw_description_1));
        // For this amount's type the status button leads to the check-in page.
        app.click("tv_user_withdraw_status");
        assertEquals(app.screen(), ClockWithdrawActivity.class, app.top().getClass());
        app.top().finish();
        app.settle();

        // Two replacements: the 0.3 yuan amount becomes type 5 and the 1 yuan amount type 4.
        Steps.serverData("\"type\": 1, \"cash\": 0.3", "\"type\": 5, \"cash\": 0.3", "\"type\": 3, \"cash\": 1.0", "\"type\": 4, \"cash\": 1.0");
        // The page reads the amounts when it opens, so it is finished and opened again to get the
        // edited data.
        page.finish();
        app.settle();
        open();
        select(R.id.recycler_user_withdraw, 1); // type 4: welfare
        app.click("tv_user_withdraw_status");
        assertEquals(app.screen(), WelfareActivity.class, app.top().getClass());
        app.top().finish();
        app.settle();
        select(R.id.recycler_user_withdraw, 0); // type 5: close
        app.click("tv_user_withdraw_status");
        // Type 5's button closes the page itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void recordsSettingsRefreshAndBack() throws Exception {
        open();
        app.click("tv_user_withdrawals_record");
        assertEquals(WithdrawalsRecordActivity.class, app.top().getClass());
        app.top().finish();
        app.settle();
        app.click("iv_user_setting");
        assertEquals(SettingActivity.class, app.top().getClass());
        app.top().finish();
        app.settle();

        // Raises the balance to 5000 so the refresh below shows a visible change.
        Steps.serverData("\"coins\": 3000,", "\"coins\": 5000,");
        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_user_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh(); // pulled down
        // The refresh reloads from the server; waitFor settles until the new balance shows.
        Steps.waitFor(app, "reloaded", () -> text(R.id.id_tv_coins).equals("5000"));
        app.click("iv_user_back");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aUsedCheckInAmountPickedLastIsNotSwappedForTheOneBeforeAndLosesItsBadgeWhenOfferedAgain() throws Exception {
        // 1元 is a check-in amount already withdrawn, next to 5元 (clock in 7 days)
        Steps.serverData("\"type\": 3, \"cash\": 1.0, \"cashStr\": \"1\", \"unit\": \"元\", \"useCoin\": 10000, \"ifUse\": 0",
                "\"type\": 2, \"cash\": 1.0, \"cashStr\": \"1\", \"unit\": \"元\", \"useCoin\": 10000, \"ifUse\": 1");
        open();
        // The order matters: the used 1 yuan amount is picked last, after 5 yuan.
        select(R.id.recycler_user_clockin_withdraw, 1); // 5元
        select(R.id.recycler_user_clockin_withdraw, 0); // 1元, used
        // The answer is the already-withdrawn toast, so the last pick, not the earlier 5 yuan, is
        // what was sent.
        assertEquals("已提现", withdraw());

        // Turns 1 yuan back from type 2 to type 3; after the refresh its row's badge drawable must
        // be null.
        Steps.serverData("\"type\": 3, \"cash\": 1.0", "\"type\": 2, \"cash\": 1.0"); // 1元 is offered again
        pullToRefresh();
        Steps.waitFor(app, "used badge gone", () -> ((ImageView) Steps.row(grid(R.id.recycler_user_clockin_withdraw), 0)
                .findViewById(R.id.iv_adapter_item_tip_newer_only)).getDrawable() == null);
    }

    @Test
    public void aShorterListAndAnAmountWithoutDetailsKeepTheScreenWorking() throws Exception {
        open();
        // Selects the second and last main amount, which the reload below removes.
        select(R.id.recycler_user_withdraw, 1); // 1元, the last main amount
        // the reloaded list has one main amount less (1元 became a check-in amount), and 0.3元 has no details
        Steps.serverData("\"type\": 3, \"cash\": 1.0", "\"type\": 2, \"cash\": 1.0",
                "\"ext\": { \"current\": 1, \"max\": 1, \"clock\": \"\", \"title\": \"观看1个视频即可提现\", \"desc\": \"\", \"clockStatus\": 1 }", "\"ext\": null");
        pullToRefresh();
        // After the reload the check-in grid has two amounts and the main grid one.
        Steps.waitFor(app, "reloaded", () -> grid(R.id.recycler_user_clockin_withdraw).getAdapter().getItemCount() == 2);
        assertEquals(1, grid(R.id.recycler_user_withdraw).getAdapter().getItemCount());
        // The selection does not carry over to the shorter list, so the button asks for an amount
        // again.
        assertEquals("请选择提现额度", withdraw());
        select(R.id.recycler_user_withdraw, 0); // 0.3元
        // With ext null, 0.3 yuan has no details and the description block stays hidden.
        assertFalse(shown(R.id.layout_user_withdraw_description));
    }
}
