/*
 * Tests NewWebActivity, the article-reading screen that adJump opens for a task with incentive
 * level 9 and sid 800. open starts it from a plain host, checks its class and returns the WebView,
 * and pages are then fed in through WebPage.load. The tests cover the guide overlay cleared by a
 * touch, the dialog shown on leaving early, and the reading timer that appears only on an article
 * page and starts on scroll. They also check the 2-coin payout with the server's read count, and
 * the other reward dialog used when MyConstant.kkz_award_render_type is 1. tearDown sets that
 * static back to 0 so it does not carry over.
 */
package com.ym.library.activity;

import static com.ym.library.activity.WebPage.coins;
import static com.ym.library.activity.WebPage.host;
import static com.ym.library.activity.WebPage.lastJs;
import static com.ym.library.activity.WebPage.load;
import static com.ym.library.activity.WebPage.page;
import static com.ym.library.activity.WebPage.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ym.library.MyConstant;
import com.ym.library.utils.JumpUtils;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class NewWebActivityTest {
    private final AppRunner app = new AppRunner();

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
    }

    @After
    public void tearDown() {
        MyConstant.kkz_award_render_type = 0;
    }

    private WebView open() {
        JumpUtils.adJump(task(2, 9, 800, page("read_task")), host());
        app.settle();
        assertEquals(NewWebActivity.class, app.top().getClass());
        return (WebView) app.find("webview");
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private int readCount() {
        // Reads the server's current_nums for sid 800, the number of paid reads for this task.
        return WebPage.get("app/v2/novel/getAdStatusNew?sid=800").get("current_nums").getAsInt();
    }

    @Test
    public void readingAnArticleForTheDelayPaysAndShowsTheCoins_leavingBeforeAsks() {
        WebView web = open();
        assertEquals(View.VISIBLE, app.find("id_activity_new_web_guide_layout").getVisibility());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10,10) is enough to hide the guide.
        app.top().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, app.find("id_activity_new_web_guide_layout").getVisibility());
        assertEquals("阅读文章并停留10秒即可获得奖励", text("tv_newweb_title"));
        assertEquals("阅读文章并停留10秒即可获得奖励", text("id_activity_web_top_tips"));

        // Leaving before the reward opens a confirm dialog; its close image dismisses it and keeps
        // the screen open.
        app.click("id_activity_web_close");
        assertNotNull("sign-out dialog", app.find("dialog_scratch_dialog_cancel"));
        app.click("dialog_scratch_dialog_close_img");

        // On the task's own start page the timer stays hidden; it appears only once an article
        // such as news1 loads.
        load(web, page("read_task"));
        assertEquals(View.GONE, app.find("id_activity_web_timer_layout").getVisibility());
        load(web, page("news1"));
        assertEquals(View.VISIBLE, app.find("id_activity_web_timer_layout").getVisibility());
        // Five seconds without scrolling earn nothing, because the timer has not started.
        app.advance(5000);
        assertEquals("timer waits for the scroll", 3000, coins());
        // Scrolling starts the 10-second timer. After 9 s the timer text still counts down, and
        // 1.5 s more passes the mark. The server then pays 2 coins (3000 to 3002) and counts one
        // read.
        web.scrollTo(0, 60);
        app.advance(9000);
        assertTrue(text("id_activity_web_timer_desc").startsWith("再阅读"));
        assertEquals(3000, coins());
        app.advance(1500);
        WebPage.waitFor(app, "coins dialog", () -> app.dialog() != null);
        assertEquals("2", text("id_dialog_coins_num"));
        assertEquals(3002, coins());
        assertEquals(1, readCount());

        // Once paid, closing ends the screen without the confirm dialog.
        app.click("id_activity_web_close");
        assertNull(app.top());
    }

    @Test
    public void leavingBeforeTheRewardCanBeConfirmed() {
        open();
        app.click("id_activity_web_back_layout");
        // The back layout also asks first, and cancel leaves the screen.
        app.click("dialog_scratch_dialog_cancel");
        assertNull(app.top());
    }

    @Test
    public void readCoinsDialogLeadsToTheNextArticle_aReadArticleDoesNotPayAgain() {
        // Render type 1 switches the reward to the read coins dialog, whose button leads to the
        // next article.
        MyConstant.kkz_award_render_type = 1;
        WebView web = open();
        load(web, page("news1"));
        web.scrollTo(0, 60);
        app.advance(10500);
        WebPage.waitFor(app, "read coins dialog", () -> app.find("id_dialog_read_coins_value") != null);
        assertEquals("+2金币", text("id_dialog_read_coins_value"));
        app.click("id_dialog_read_coins_btn");
        // The button loads the task's start page into the WebView, so it is the last URL loaded.
        assertEquals(page("read_task"), lastJs(web));

        // Going back to the article already read keeps the timer hidden, and the total stays at
        // 3002.
        load(web, page("read_task"));
        load(web, page("news1"));
        assertEquals(View.GONE, app.find("id_activity_web_timer_layout").getVisibility());
        assertEquals(3002, coins());
    }
}
