/*
 * Drives the news reward screen against the stub server of AppTestRunner. NewsUtils loads and
 * shows the reward. The test feeds page loads to the screen through the WebView shadow's client,
 * fakes scrolling with touch events while advancing the clock, and reads the server's stored
 * progress back through its status API. The loader and the show listener both append to one calls
 * list, whose order is asserted. The server is reset before each test, so progress starts from
 * zero.
 */
package com.ym.modulecommon.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ym.admodule.config.ZXADCallback;
import com.ym.admodule.listener.ZXADVideoListener;
import com.ym.admodule.news.NewsUtils;
import com.ym.modulecommon.utils.AESUtils;
import com.ym.modulecommon.utils.Utils;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(AppTestRunner.class)
public class AdNewsActivityTest {
    /**
     * Callback names in arrival order; open() waits on it and the test compares its string form.
     */
    private final List<String> calls = new ArrayList<>();
    private final AppRunner app = new AppRunner();
    private final String server = AppTestRunner.server.url();

    @Before
    public void resetServer() {
        // Without a reset, news progress left by an earlier test would change completeNum below.
        AppTestRunner.server.reset();
    }

    /** Loads and shows the news reward as NewsUtils does for the ad platform "news". */
    private AdNewsActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZXADCallback callback = new ZXADCallback() {
            @Override public void onAdSuccess() { calls.add("loaded"); }
            @Override public void onAdFail() { calls.add("fail"); }
        };
        NewsUtils.INSTANCE.loadReward(callback);
        // Stops as soon as either "loaded" or "fail" arrives, after at most 40 rounds.
        for (int i = 0; i < 40 && calls.isEmpty(); i++) app.settle(); // the first request may take a while
        NewsUtils.INSTANCE.showReward(host, new ZXADVideoListener() {
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onAdVideoBarClick() { }
            @Override public void onAdClose() { calls.add("close"); }
            @Override public void onSuccess() { }
            @Override public void onError(String error) { calls.add("error"); }
            @Override public void onADDismissed() { }
        }, callback);
        // Lets the started activity come up, so app.top() returns it; the cast fails if the shown
        // screen is not AdNewsActivity.
        app.settle();
        return (AdNewsActivity) app.top();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The news as the server keeps it, read back through its status API (answers are encrypted). */
    private JsonObject serverNews(int id) throws Exception {
        // The status query carries type=1 and the news id; the answer comes back encrypted.
        try (InputStream in = new URL(server + "app/v1/mon/news/status?newsId=" + id + "&type=1").openStream()) {
            // The "\\A" delimiter makes the whole body a single token.
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // Decrypts the body, then walks result, data and currentNews.
            return JsonParser.parseString(AESUtils.decrypt(body)).getAsJsonObject()
                    .getAsJsonObject("result").getAsJsonObject("data").getAsJsonObject("currentNews");
        }
    }

    @Test
    public void readsAnArticleReportsItAndClosesAfterTheCountdown() throws Exception {
        AdNewsActivity screen = open();
        // The screen dump is the failure message, so a wrong callback order shows what was on
        // screen.
        assertEquals(app.screen(), "[loaded, show]", calls.toString());
        WebView web = (WebView) app.find("news_webview");
        String home = server + "h5/news1.html";
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        assertEquals("今日要闻", text("id_ad_news_tile"));
        assertEquals("点击任意一篇内容进入", text("id_ad_news_bootom_tile"));
        assertEquals("已完成0/2篇", text("id_ad_news_bootom_progress"));
        // The close icon is still hidden at this point, and the screen stays open.
        screen.onBackPressed(); // the close icon is not shown yet: back does not leave
        assertFalse(screen.isFinishing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        String article = server + "h5/article1.html";
        // Reporting the home page and then an article mimics following a link; the bottom title
        // then switches to the reading prompt.
        client.onPageFinished(web, home);
        client.onPageFinished(web, article);
        app.settle();
        assertEquals("请滑动屏幕，并停留10秒", text("id_ad_news_bootom_tile"));
        // Twelve one-second ticks, each with a move, cover the ten-second stay the prompt asks for
        // with two seconds to spare.
        for (int s = 0; s < 12; s++) { // reading counts while the user scrolls
            AdNewsWebActivityTest.touch(screen);
            app.advance(1000);
        }
        assertEquals("此任务已完成，奖励已发放", text("id_ad_news_bootom_tile"));
        // The report reaches the server asynchronously, so this polls the status up to 40 times
        // until completeNum is 1.
        for (int k = 0; k < 40 && serverNews(1).get("completeNum").getAsInt() < 1; k++) app.settle();
        JsonObject news = serverNews(1);
        assertEquals(1, news.get("completeNum").getAsInt());
        // The server keeps the MD5 of the article URL, not the URL itself.
        assertEquals(Utils.md5(article), news.getAsJsonArray("urlList").get(0).getAsString());

        // the same article again: the server knows it, so it is neither timed nor counted again
        client.onPageFinished(web, home);
        client.onPageFinished(web, article);
        app.settle();
        assertEquals("此任务已完成，奖励已发放", text("id_ad_news_bootom_tile"));
        // Three more seconds pass without the title changing, which shows no timer restarted for
        // the known article.
        app.advance(3000);
        assertEquals("此任务已完成，奖励已发放", text("id_ad_news_bootom_tile"));
        assertEquals(1, serverNews(1).get("completeNum").getAsInt());

        assertEquals(View.VISIBLE, app.find("id_ad_news_close").getVisibility());
        app.click("id_ad_news_close");
        assertTrue(screen.isFinishing());
        assertEquals("[loaded, show, close]", calls.toString());
        // the task is not done (1 of 2), yet nothing of the closed screen runs on
        assertTrue(screen.isDestroyed());
        app.advance(3000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
