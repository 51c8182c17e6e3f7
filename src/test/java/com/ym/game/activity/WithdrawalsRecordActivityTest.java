package com.ym.game.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;
import com.ym.wdxz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WithdrawalsRecordActivityTest {
    private final AppRunner app = new AppRunner();

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
    }

    @After
    public void tearDown() {
        Steps.serverDataReset();
    }

    private Activity open() {
        return app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("wdxz://withdrawals_record")));
    }

    @Test
    public void showsTheRecordsFromTheServer() {
        Activity page = open();
        RecyclerView list = page.findViewById(R.id.recycler_record);
        // Records arrive from the server, so the row is read only once the adapter holds exactly
        // one.
        Steps.waitFor(app, "records loaded", () -> list.getAdapter().getItemCount() == 1);
        View row = Steps.row(list, 0);
        assertEquals("新人提现", ((TextView) row.findViewById(R.id.tv_record_title)).getText().toString());
        assertEquals("0.3元", ((TextView) row.findViewById(R.id.tv_record_money)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_record_no_history).getVisibility());
        // The close view keeps the welfare screen's id name and finishes the page.
        app.click("iv_welfare_close");
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void showsTheNoHistoryViewWhenThereAreNone() throws Exception {
        // Replaces the only record object with nothing, so the server returns an empty list.
        Steps.serverData("{ \"title\": \"新人提现\", \"time\": \"2026-12-01 10:00:00\", \"wdAmount\": \"0.3\", \"result\": \"提现成功\" }", "");
        Activity page = open();
        View none = page.findViewById(R.id.tv_record_no_history);
        // Waits on the empty view itself, since there is no row to count.
        Steps.waitFor(app, "no-history view", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recycler_record).getVisibility());
    }
}
