/*
 * Drives WebViewActivity through the routes JumpUtils starts. It checks that each route's intent
 * resolves to that activity, that the WebView loads the route's page, and that the toolbar follows
 * the route's boolean flag. started() takes the next activity intent recorded on the application,
 * so each test must call a JumpUtils route first. The page's lifecycle hooks are observed through
 * WebPage.lastJs, which the assertions compare against both page URLs and javascript: calls.
 */
package com.ym.library.activity;

import static com.ym.library.activity.WebPage.host;
import static com.ym.library.activity.WebPage.lastJs;
import static com.ym.library.activity.WebPage.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ym.library.utils.JumpUtils;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    /** The route's intent, as JumpUtils starts it, resolved and started the way Android does (step by step). */
    private static ActivityController<WebViewActivity> started() {
        // Resolving the recorded intent through the package manager checks that the manifest maps
        // this route to WebViewActivity, instead of building the activity straight from its class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(WebViewActivity.class.getName(), name);
        // Runs create, start and postCreate in that order but not resume, so the test can see the
        // onResume script only when it resumes the activity itself.
        return Robolectric.buildActivity(WebViewActivity.class, intent).create().start().postCreate(null);
    }

    @Test
    public void h5JumpShowsThePageWithTitleAndToolbar_pageHearsResumeAndPause_backCloses() {
        // The true flag asks for the toolbar; the second test passes false and expects the toolbar
        // to be GONE.
        JumpUtils.h5Jump("帮助", page("help"), true, host());
        ActivityController<WebViewActivity> screen = started();
        WebViewActivity web = screen.get();
        WebView view = web.findViewById(com.ym.wdxz.R.id.activity_webview2);
        assertEquals(page("help"), lastJs(view));
        assertEquals("帮助", ((TextView) web.findViewById(com.ym.wdxz.R.id.tv_user_toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(com.ym.wdxz.R.id.id_rl_toolbar).getVisibility());
        assertTrue(WebPage.bridge(view) instanceof JavaInterface);

        // Resuming after the page has loaded makes the activity call the page's onResume hook as a
        // javascript: URL.
        screen.resume();
        assertEquals("javascript:onResume()", lastJs(view));
        // a link on the page opens inside the same WebView
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page("about_us")));
        // shouldOverrideUrlLoading returned true, so the client handled the link itself by loading
        // it into this view, and lastJs shows that page.
        assertEquals(page("about_us"), lastJs(view));
        screen.pause();
        assertEquals("javascript:onPause()", lastJs(view));

        // The toolbar's back arrow finishes the screen.
        web.findViewById(com.ym.wdxz.R.id.iv_user_toolbar_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void normalRouteWithoutToolbarHidesIt() {
        JumpUtils.h5NormalJump("大富翁", page("confirm"), false, host());
        WebViewActivity web = started().get();
        assertEquals(page("confirm"), lastJs(web.findViewById(com.ym.wdxz.R.id.activity_webview2)));
        assertEquals(View.GONE, web.findViewById(com.ym.wdxz.R.id.id_rl_toolbar).getVisibility());
    }
}
