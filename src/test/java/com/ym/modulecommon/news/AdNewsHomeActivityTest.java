/*
 * Tests the fragment-collecting home screen against the stub server. It sets up the server's news
 * progress through HTTP or a replacement data file, opens the screen via AdJumpUtils, then checks
 * the progress bar, the reward dialog, the task rows and the red packet's toasts. The server is
 * reset before each test.
 */
package com.ym.modulecommon.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ym.modulecommon.utils.AdJumpUtils;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(AppTestRunner.class)
public class AdNewsHomeActivityTest {
    private final AppRunner app = new AppRunner();
    private final String server = AppTestRunner.server.url();

    @Before
    public void resetServer() {
        AppTestRunner.server.reset();
    }

    /**
     * The screen is started from a bare host activity, the same way the app jumps to it.
     */
    private AdNewsHomeActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdJumpUtils.INSTANCE.jumpAdNewsHomeActivity(host);
        app.settle();
        return (AdNewsHomeActivity) app.top();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Taps the red packet and waits for the toast of the server's answer. */
    private String redPacketToast() {
        // Clears earlier toasts, so only the answer to this tap is returned.
        ShadowToast.reset();
        app.click("id_ad_news_home_red_pg");
        // Polls up to 40 rounds for any toast; returns null if none appears.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) app.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = (RecyclerView) app.find("recycler_ad_news_home");
        // A RecyclerView binds rows only after layout; without measuring and laying it out here,
        // findViewHolderForAdapterPosition would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void showsProgressAndTheCardAndARowOpensItsArticle() throws Exception {
        // Two progress updates with type=2 finish news 1 on the server, so the screen opens with
        // one fragment and a reward dialog.
        for (String link : new String[]{"a", "b"}) { // news 1 read to the end on the server: a card is waiting
            try (InputStream in = new URL(server + "app/v1/mon/news/updateProgress?newsId=1&type=2&url=" + link).openStream()) {
                // Reading a single byte is enough to make the request reach the server.
                in.read();
            }
        }
        open();
        assertEquals("集碎片得红包", text("id_news_home_title"));
        assertEquals("集满5个碎片即可提现", text("id_ad_news_progress_title"));
        ProgressBar bar = (ProgressBar) app.find("id_ad_news_progress_bar");
        // The bar counts five fragments, of which one is collected.
        assertEquals(5, bar.getMax());
        assertEquals(1, bar.getProgress());
        assertEquals("恭喜你获得1个碎片", text("id_dialog_reward_num"));
        assertEquals("还差4个即可提现", text("id_dialog_withdraw_num"));
        // The dialog button closes the reward dialog; the null check fails with the screen dump.
        app.click("layout_dialog_btn");
        assertNull(app.screen(), app.dialog());

        assertEquals(3, ((RecyclerView) app.find("recycler_ad_news_home")).getAdapter().getItemCount());
        RecyclerView.ViewHolder done = row(0);
        assertEquals("已完成", ((TextView) done.itemView.findViewById(com.ym.wdxz.R.id.id_item_news_home_status)).getText().toString());
        // Row 0 is finished, so tapping it leaves the home screen on top.
        done.itemView.performClick(); // a finished task does not open again
        app.settle();
        assertTrue(app.top() instanceof AdNewsHomeActivity);
        row(1).itemView.performClick();
        app.settle();
        assertTrue(app.screen(), app.top() instanceof AdNewsWebActivity);
        // Row 1 opens the web screen for news 2, passing its page URL and id as extras.
        assertEquals(server + "h5/news2.html", app.top().getIntent().getStringExtra("news_url"));
        assertEquals(2, app.top().getIntent().getIntExtra("news_id", 0));
    }

    @Test
    public void redPacketAsksTheServerAndToastsItsReason() throws Exception {
        open();
        // With no fragments, the server refuses, and its reason becomes the toast.
        assertEquals("还差5个碎片即可提现", redPacketToast());

        // all 5 collected (a data file saying so): the packet pays out and the home data reloads
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/stub/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The stub data is copied with completeNumber raised to 5, so the server starts with all
        // fragments collected.
        data.getAsJsonObject("news").addProperty("completeNumber", 5);
        File file = File.createTempFile("news", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property points the stub server at the temp file; the reset that follows is what
        // makes it read that file.
        System.setProperty("wdxz.serverData", file.getPath());
        try {
            AppTestRunner.server.reset();
            open();
            assertEquals(5, ((ProgressBar) app.find("id_ad_news_progress_bar")).getProgress());
            assertEquals("提现成功，0.3元已到账", redPacketToast());
            // After the payout the home data reloads, and the bar drops back to zero.
            app.settle();
            assertEquals(0, ((ProgressBar) app.find("id_ad_news_progress_bar")).getProgress());
        } finally {
            // Restores the default data, so later tests see the normal server state.
            System.clearProperty("wdxz.serverData");
            AppTestRunner.server.reset();
            file.delete();
        }
    }
}
