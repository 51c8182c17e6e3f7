/*
 * Follows the permission screen that the splash opens, answering its system request with chosen
 * results and checking both the result code it returns and what the splash does next. setUp resets
 * the stub server and launches the app, so each test begins on PermissionsActivity. answer passes
 * results in the order of SplashPresenter.PERMISSIONS, and waitForGame settles until GameActivity
 * is on top. A full grant leads to the app config being stored, while a denial, whether through
 * the dialog or back presses, reaches the game without it.
 */
package com.ym.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.ym.game.GameActivity;
import com.ym.library.R;
import com.ym.library.utils.SettingPreference;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PermissionsActivityTest {
    /**
     * These match PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED, which the results
     * array carries.
     */
    private static final int GRANTED = 0;
    private static final int DENIED = -1;
    private final AppRunner app = new AppRunner();

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
        SettingPreference.setPrivacyProtocol(false); // privacy already agreed: the splash checks the permissions
        app.launch();
    }

    private PermissionsActivity page() {
        assertEquals(app.screen(), PermissionsActivity.class, app.top().getClass());
        return (PermissionsActivity) app.top();
    }

    /** The user answers the system's permission request. */
    private void answer(PermissionsActivity page, int... results) {
        // Request code 0 with the splash's own permission list; each result lines up by index with
        // an entry of that list.
        page.onRequestPermissionsResult(0, SplashPresenter.PERMISSIONS, results);
        app.settle();
    }

    private void waitForGame() {
        // Up to 40 settles, stopping as soon as the game is on top, because the splash takes
        // several looper passes before it moves on.
        for (int i = 0; i < 40 && !(app.top() instanceof GameActivity); i++) app.settle();
        assertEquals(app.screen(), GameActivity.class, app.top().getClass());
    }

    @Test
    public void allGrantedReturnsGrantedAndTheSplashLoadsTheConfig() {
        PermissionsActivity page = page();
        // Granting in the application shadow as well as in the answer keeps the recorded
        // permission state consistent with the results passed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashPresenter.PERMISSIONS);
        answer(page, GRANTED, GRANTED, GRANTED, GRANTED);
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(page).getResultCode());
        waitForGame();
        // Stored init info shows that the splash fetched the app config after the grant.
        assertNotNull(SettingPreference.getInitInfoData());
    }

    @Test
    public void aDenialListsWhatIsMissingWithSettingsAndQuit() {
        PermissionsActivity page = page();
        Application context = RuntimeEnvironment.getApplication();
        // Only the last two are granted, matching the answer below, so the dialog should list
        // phone and storage but not fine location.
        shadowOf(context).grantPermissions(SplashPresenter.PERMISSIONS[2], SplashPresenter.PERMISSIONS[3]);
        answer(page, DENIED, DENIED, GRANTED, GRANTED);
        String info = ((TextView) app.find("tv_info")).getText().toString();
        assertTrue(info, info.contains(context.getString(R.string.permission_phone_str)));
        assertTrue(info, info.contains(context.getString(R.string.permission_sdcard_str)));
        assertFalse(info, info.contains(context.getString(R.string.permission_fine_location_str)));

        // The settings button opens this app's details page, addressed as package:<name>.
        app.find("btn_permission_setting").performClick();
        Intent settings = shadowOf(context).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + context.getPackageName()), settings.getData());
        app.settle();
        // Leaving for settings dismisses the dialog; the next refusal below brings the page's
        // buttons back.
        assertNull(app.dialog());

        answer(page, DENIED, DENIED, GRANTED, GRANTED); // still refused after coming back
        app.click("btn_permission_quit");
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anInterruptedRequestGrantsNothing() {
        PermissionsActivity page = page();
        answer(page); // empty results: the system's request was cancelled
        // An empty results array counts as not granted: the page stays open and shows the
        // missing-permission dialog.
        assertFalse(page.isFinishing());
        assertNotNull("missing-permission dialog", app.find("tv_info"));
    }

    @Test
    public void twoBackPressesWithinASecondReturnDenied() {
        PermissionsActivity page = page();
        // The first press, then a second 1.1 s later, does not finish the page; the third comes
        // straight after the second, well within a second, and finishes it with
        // PERMISSIONS_DENIED.
        page.onBackPressed();
        app.advance(1100);
        page.onBackPressed();
        assertFalse("presses 1.1 s apart", page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(page).getResultCode());
        // the splash goes straight on to the game on a denial, without the app config
        waitForGame();
        assertNull(SettingPreference.getInitInfoData());
    }
}
