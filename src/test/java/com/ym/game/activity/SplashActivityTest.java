/*
 * Tests the launch screen's privacy consent, permission check and splash-ad paths through to the
 * game. setUp resets the stub server and registers a lifecycle callback that records each
 * GameActivity created, so tests can assert the game opened exactly once. launch optionally grants
 * SplashPresenter.PERMISSIONS before AppRunner starts the app. The first two tests start with the
 * stored flags untouched, so the privacy dialog shows. The ad tests set both the privacy and the
 * guide flag to false first, which takes the splash-ad path. openLink taps spans inside the dialog
 * text, because those links are not separate views.
 */
package com.ym.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.game.GameActivity;
import com.ym.library.activity.WebViewActivity;
import com.ym.library.net.NetConfig;
import com.ym.library.net.PermissionsActivity;
import com.ym.library.net.SplashPresenter;
import com.ym.library.utils.SettingPreference;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;
import com.ym.wdxz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {
    /**
     * Every GameActivity created during the test, in order; its size shows whether the game was
     * opened once, twice or not at all.
     */
    private final List<Activity> games = new ArrayList<>();
    private final AppRunner app = new AppRunner();

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
        // Registered on the application each test; only onActivityCreated records anything, the
        // other callbacks are required by the interface.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { if (a instanceof GameActivity) games.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    @After
    public void tearDown() {
        Steps.serverDataReset();
    }

    /**
     * With granted false nothing is granted, so agreeing leads to the permissions page instead of
     * the game.
     */
    private Activity launch(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashPresenter.PERMISSIONS);
        return app.launch();
    }

    /** Taps the link of the privacy dialog that reads text and returns the page it opened. */
    private String openLink(String text) {
        // The privacy links are ClickableSpans inside this one TextView, so they are found by the
        // text each span covers.
        TextView desc = (TextView) app.find("id_dialog_privacy_protocol_desc");
        Spanned spanned = (Spanned) desc.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(text)) {
                // Calls the span's onClick directly, which is what a tap on that stretch of text
                // runs.
                span.onClick(desc);
                app.settle();
                Activity page = app.top();
                assertEquals(app.screen(), WebViewActivity.class, page.getClass());
                // Finishing and settling brings the splash with its dialog back on top so the next
                // link can be tapped.
                page.finish();
                app.settle();
                return page.getIntent().getData().getQueryParameter("url");
            }
        }
        // No span covered exactly the given text.
        throw new AssertionError("no link " + text);
    }

    @Test
    public void firstStartAsksForPrivacyThenOpensTheGame() {
        Activity splash = launch(true);
        assertEquals(NetConfig.H5.WEB_URL_USER, openLink("用户协议"));
        assertEquals(NetConfig.H5.WEB_URL_PRIVACY, openLink("隐私政策"));
        // Nothing is stored before agreeing; the config is fetched only after the agree button.
        assertNull(SettingPreference.getInitInfoData());
        app.click("privacy_protocol_button");
        // Agreeing fetches the config over the network before the game opens, hence the wait
        // rather than a single settle.
        Steps.waitFor(app, "game opened", () -> app.top() instanceof GameActivity);
        // The stored privacy flag reads false after agreeing, while disagreeClosesTheApp expects
        // it to stay true.
        assertFalse(SettingPreference.getPrivacyProtocol());
        assertNotNull("app config stored", SettingPreference.getInitInfoData());
        // the guide was not seen yet: no splash ad, the game straight away
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertEquals(1, games.size());
        app.top().onBackPressed(); // back in the game leaves the app: no empty splash screen behind it
        app.settle();
        // A null top activity means nothing is left running after back in the game; the screen
        // dump is the failure message.
        assertNull(app.screen(), app.top());
    }

    @Test
    public void disagreeClosesTheApp() {
        Activity splash = launch(true);
        app.click("cancel_button");
        assertTrue(splash.isFinishing());
        // Disagreeing leaves the privacy flag true, so the dialog is asked again on the next
        // start.
        assertTrue(SettingPreference.getPrivacyProtocol());
        assertTrue(games.isEmpty());
    }

    @Test
    public void missingPermissionsOpenThePermissionsPage() {
        // Permissions are not granted, so agreeing must stop on PermissionsActivity and create no
        // game.
        launch(false);
        app.click("privacy_protocol_button");
        assertEquals(PermissionsActivity.class, app.top().getClass());
        assertTrue(games.isEmpty());
    }

    @Test
    public void afterTheGuideTheSplashAdShowsThenTheGameOpensOnceOnSkip() {
        // Both flags false, as after a first start where the guide was seen, so this start
        // requests the splash ad.
        SettingPreference.setPrivacyProtocol(false);
        SettingPreference.setIsShowGuide(false);
        Activity splash = launch(true);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        Steps.waitFor(app, "splash ad shown", () -> container.getChildCount() > 0);
        assertNotNull(SettingPreference.getInitInfoData());
        assertTrue(games.isEmpty());
        // Moves the test clock 9 s in two steps; only after that is the game on top, created once.
        app.advance(6000);
        app.advance(3000);
        assertEquals(app.screen(), GameActivity.class, app.top().getClass());
        assertEquals(1, games.size());
    }

    @Test
    public void afterTheGuideAnAdErrorOpensTheGameOnce() throws Exception {
        // serverData restarts the server with the edited file; tearDown restores the original.
        Steps.serverData("\"slots\": {", "\"noSlots\": {"); // the ad request fails on the server
        SettingPreference.setPrivacyProtocol(false);
        SettingPreference.setIsShowGuide(false);
        Activity splash = launch(true);
        Steps.waitFor(app, "game opened", () -> app.top() instanceof GameActivity);
        // Advancing another 3 s before counting checks that no later timer opens a second game.
        app.advance(3000);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertEquals(1, games.size());
    }
}
