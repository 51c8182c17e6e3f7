/*
 * Passes entries built with WebPage.task to JumpUtils.adJump and checks which screen, toast or
 * page each one leads to. jump settles the app after the call and returns the top activity, and
 * the tests expect null where an entry opens nothing. Screens are finished and settled between
 * jumps, so each new top belongs to the latest entry. setUp makes routes that no screen declares
 * throw, as on a device.
 */
package com.ym.library.utils;

import static com.ym.library.activity.WebPage.host;
import static com.ym.library.activity.WebPage.page;
import static com.ym.library.activity.WebPage.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ym.library.activity.NewWebActivity;
import com.ym.library.activity.WebActivity;
import com.ym.library.activity.WebViewActivity;
import com.ym.library.module.NewsEntity;
import com.ym.library.net.NetConfig;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class JumpUtilsTest {
    private final AppRunner app = new AppRunner();
    private Activity host;

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
        // as on a device: starting a route no screen declares throws ActivityNotFoundException
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        host = host();
    }

    private Activity jump(NewsEntity entry) {
        JumpUtils.adJump(entry, host);
        app.settle();
        return app.top();
    }

    /**
     * Builds an app-screen entry with the given sid, then sets the app model id that chooses the
     * screen.
     */
    private static NewsEntity screen(int appmodel, int sid) {
        NewsEntity e = task(7, 0, sid, "");
        e.setAppmodel_id(appmodel);
        return e;
    }

    /** The page the web screen loads (the url of its route). */
    private static String pageOf(Activity web) {
        assertEquals(WebViewActivity.class, web.getClass());
        // WebViewActivity routes carry their page in the url query parameter of the intent data.
        return web.getIntent().getData().getQueryParameter("url");
    }

    @Test
    public void rewardAdEntryPlaysARewardVideo() {
        JumpUtils.adJump(task(1, 0, 2077, ""), host);
        app.advance(1000);
        // The toast is checked after one second of scheduler time.
        assertEquals("看完视频可获得奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageEntriesOpenTheirScreens() {
        assertEquals(NewWebActivity.class, jump(task(2, 9, 800, page("read_task"))).getClass());
        app.top().finish();
        // After the first screen is closed, a dialog is dismissed through its cancel button before
        // the next jump.
        app.click("dialog_scratch_dialog_cancel");
        assertEquals(WebActivity.class, jump(task(2, 1, 102, page("read_task"))).getClass());
        app.top().finish();
        app.settle();

        Activity plain = jump(task(2, 0, 300, page("about_us")));
        assertEquals(WebViewActivity.class, plain.getClass());
        assertEquals("任务", ((TextView) app.find("tv_user_toolbar_title")).getText().toString());
        plain.finish();
        app.settle();

        // This entry carries no URL; the page comes from NetConfig.H5 constants, with is_popup1
        // taken from mDFWType.
        assertEquals(NetConfig.H5.CONFIRMURL + "?is_popup1=" + NetConfig.H5.mDFWType, pageOf(jump(task(2, 0, 2516, ""))));
        app.top().finish();
        app.settle();
        assertEquals(NetConfig.H5.guaguakaurl, pageOf(jump(task(2, 0, 2504, ""))));
        app.top().finish();
        app.settle();

        // Although this entry carries a page, it opens no screen.
        assertNull(jump(task(2, 0, 2079, page("about_us"))));
    }

    @Test
    public void appScreenEntries() {
        NewsEntity done = screen(27, 1);
        done.setStatus(2);
        assertNull(jump(done));
        assertNull(jump(screen(59, 1)));
        assertNull("finished or ignored entries do nothing", ShadowToast.getTextOfLatestToast());

        jump(screen(27, 1)); // withdrawcash: no screen in the code
        assertEquals("该版本暂不支持，请更新版本！", ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the next check sees only toasts from the routes that follow.
        ShadowToast.reset();
        // These three routes open nothing and show no toast, yet the wait below expects three
        // daily-active game events to be logged.
        assertNull(jump(screen(37, 1)));
        assertNull(jump(screen(33, 1)));
        assertNull(jump(screen(54, 1)));
        assertNull("jump* routes fail silently", ShadowToast.getTextOfLatestToast());
        // The failure message is built once, before waiting, so it shows the events as they stood
        // at the start.
        com.ym.library.activity.WebPage.waitFor(app, "events logged " + com.ym.library.activity.WebPage.events(), () -> {
            String events = com.ym.library.activity.WebPage.events();
            return events.contains("task_daily_active_game_1") && events.contains("task_daily_active_game_2")
                    && events.contains("task_daily_active_game_3");
        });
    }
}
