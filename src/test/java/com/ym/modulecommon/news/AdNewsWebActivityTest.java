/*
 * Tests the news web screen that times article reading for one task against the stub server. The
 * test opens it for news 2 via AdJumpUtils and feeds page loads through the WebView shadow's
 * client. It fakes scrolling with touch events while advancing the clock, and checks progress
 * through the server's status API. It also covers the exit dialog before and after the task is
 * done, and checks that a closed screen leaves no ticking behind.
 */
package com.ym.modulecommon.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ym.modulecommon.utils.AESUtils;
import com.ym.modulecommon.utils.AdJumpUtils;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

@RunWith(AppTestRunner.class)
public class AdNewsWebActivityTest {
    private final AppRunner app = new AppRunner();
    private final String server = AppTestRunner.server.url();

    @Before
    public void resetServer() {
        AppTestRunner.server.reset();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** A finger moving on the page, as it does while the user scrolls. */
    static void touch(Activity screen) {
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
    }

    /**
     * Same status read as in AdNewsActivityTest: a type=1 query, a decrypted body and the
     * currentNews object.
     */
    private JsonObject serverNews(int id) throws Exception {
        try (InputStream in = new URL(server + "app/v1/mon/news/status?newsId=" + id + "&type=1").openStream()) {
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return JsonParser.parseString(AESUtils.decrypt(body)).getAsJsonObject()
                    .getAsJsonObject("result").getAsJsonObject("data").getAsJsonObject("currentNews");
        }
    }

    @Test
    public void tracksReadingAndAsksBeforeLeavingAnUnfinishedTask() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String home = server + "h5/news2.html";
        AdJumpUtils.INSTANCE.jumpAdNewsWebActivity(host, home, 2);
        app.settle();
        AdNewsWebActivity screen = (AdNewsWebActivity) app.top();

        // Nothing is read yet, so closing shows the warning; tapping the dialog background
        // dismisses it and keeps the screen.
        app.click("id_ad_news_close"); // nothing read yet: the dialog warns, "go on" stays
        assertEquals("还未达到任务要求，现在退出将无 法获得奖励，确定要退出么？", text("id_ad_dialog_info"));
        app.click("dialog_scratch_dialog_bg");
        assertNull(app.dialog());
        assertFalse(screen.isFinishing());

        WebView web = (WebView) app.find("news_webview");
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, home);
        // Each pass opens article i from the home page, reads it for twelve seconds, waits for the
        // server's count to reach i, then returns home.
        for (int i = 1; i <= 2; i++) {
            client.onPageFinished(web, server + "h5/article" + i + ".html");
            // The tick can arrive before the server has answered, so the count is still i-1 and
            // the prompt is still showing.
            app.advance(1000); // a tick may come before the server's answer: nothing is read yet
            assertEquals(i - 1, serverNews(2).get("completeNum").getAsInt());
            assertTrue(text("id_ad_news_bootom_tile").startsWith("请滑动屏幕，并停留"));
            for (int s = 0; s < 12; s++) { // reading counts while the user scrolls
                touch(screen);
                app.advance(1000);
            }
            // The count reaches the server asynchronously; this polls up to 40 times.
            for (int k = 0; k < 40 && serverNews(2).get("completeNum").getAsInt() < i; k++) app.settle();
            assertEquals(i, serverNews(2).get("completeNum").getAsInt());
            client.onPageFinished(web, home);
            app.settle();
        }
        // After two articles the server marks the task with status 2.
        assertEquals(2, serverNews(2).get("status").getAsInt());
        // the task is done: the dialog congratulates and "next" loads the next task's page
        assertEquals(app.screen(), "恭喜你完成任务！再完成2条任务， 即可领取秒到账微信红包", text("id_ad_dialog_info"));
        // In the completion dialog, the background tap loads the next task's page, news3, in the
        // same WebView, and the screen stays open.
        app.click("dialog_scratch_dialog_bg");
        assertEquals(server + "h5/news3.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(screen.isFinishing());

        // After completion the close dialog still offers a cancel button, and choosing it finishes
        // the screen.
        app.click("id_ad_news_close");
        assertEquals("仍要退出", text("dialog_scratch_dialog_cancel"));
        app.click("dialog_scratch_dialog_cancel");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingBeforeTheTaskIsDoneStopsItsTimer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String home = server + "h5/news2.html";
        AdJumpUtils.INSTANCE.jumpAdNewsWebActivity(host, home, 2);
        app.settle();
        AdNewsWebActivity screen = (AdNewsWebActivity) app.top();
        WebView web = (WebView) app.find("news_webview");
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, home);
        client.onPageFinished(web, server + "h5/article1.html");
        // One move and then three idle seconds: counting pauses, and the prompt stays.
        touch(screen);
        app.advance(3000); // the user stops scrolling: the count pauses and the title wobbles
        assertTrue(text("id_ad_news_bootom_tile").startsWith("请滑动屏幕，并停留"));

        app.click("id_ad_news_close");
        app.click("dialog_scratch_dialog_cancel");
        // Cancelling the exit dialog destroys the screen; three more seconds must leave nothing
        // queued on the main looper.
        assertTrue(screen.isDestroyed());
        app.advance(3000);
        assertEquals("the closed page ticks no more", Duration.ZERO,
                shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
