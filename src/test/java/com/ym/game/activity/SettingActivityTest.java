package com.ym.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.ym.library.MyConstant;
import com.ym.library.activity.WebViewActivity;
import com.ym.library.utils.RxBus;
import com.ym.library.utils.SettingPreference;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;
import com.ym.wdxz.R;
import com.ym.wdxz.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {
    /**
     * One runner per test instance; page is the settings activity that setUp starts and every test
     * reads.
     */
    private final AppRunner app = new AppRunner();
    private Activity page;

    @Before
    public void setUp() {
        // Restarts the stub server so answers or state left by an earlier test class do not reach
        // this one.
        AppTestRunner.server.reset();
        // Cleared before the start and again in tearDown so a value left by another test cannot
        // change whether the update dialog appears.
        MyConstant.Switch.isShowUpdateDialoging = false;
        MyConstant.qq = 123456;
        // Only uid is set in the JSON; both the ID line and the copy button read this stored uid.
        SettingPreference.saveUserInfo(new Gson().fromJson("{\"uid\":\"10001\"}", UserInfoEntity.class));
        // Comes after the stores above because the screen reads them while it starts.
        page = app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("wdxz://setting")));
    }

    @After
    public void tearDown() {
        MyConstant.qq = 0;
        MyConstant.Switch.isShowUpdateDialoging = false;
        // Drops any edited data file that Steps.serverData swapped in, as the update test does,
        // and restarts the server on the plain file.
        Steps.serverDataReset();
    }

    /**
     * Finds a view by id name and returns its text; the cast fails if the view is not a TextView.
     */
    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void showsTheIdAndQqGroupCopiesTheUidAndFillsTheAd() {
        assertEquals("ID: 10001", text("id_tv_id"));
        assertEquals("官方QQ群: 123456", text("id_tv_qq"));
        app.click("id_tv_copy");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ViewGroup ad = page.findViewById(R.id.id_ad_frame_view);
        // The ad is filled asynchronously, so waitFor settles up to 40 times until the frame has a
        // child, then fails with the screen dump.
        Steps.waitFor(app, "feed ad in its frame", () -> ad.getChildCount() > 0);
        app.click("iv_setting_back");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theNotificationSwitchIsStoredAndPosted() {
        // Collects every string posted on the refresh_login bus topic, in order.
        List<Object> posted = new ArrayList<>();
        Observable<String> bus = RxBus.get().register("refresh_login", String.class);
        // Subscribed before any click so both the off and the on post are captured.
        bus.subscribe(posted::add);
        try {
            CompoundButton check = (CompoundButton) app.find("id_notif_check");
            // The switch starts checked, so the first click turns notices off and the second turns
            // them back on.
            assertTrue(check.isChecked());
            app.click("id_notif_check");
            assertFalse(SettingPreference.getNotice());
            app.click("id_notif_check");
            assertTrue(SettingPreference.getNotice());
            assertEquals(List.of("close_notif", "open_notif"), posted);
            assertTrue(MobclickAgent.log.contains("event notification_off 关通知栏按钮点击"));
            assertTrue(MobclickAgent.log.contains("event notification_on 开通知栏按钮点击"));
        } finally {
            // Unregistered in finally so a failed assertion does not leave this subscriber on the
            // shared bus for later tests.
            RxBus.get().unregister("refresh_login", bus);
        }
    }

    /**
     * Clicks the row, expects a WebViewActivity on top and returns the url query parameter of its
     * intent data; the page is finished and settled so settings is on top again for the next call.
     */
    private String open(String id) {
        app.click(id);
        Activity web = app.top();
        assertEquals(app.screen(), WebViewActivity.class, web.getClass());
        web.finish();
        app.settle();
        return web.getIntent().getData().getQueryParameter("url");
    }

    @Test
    public void agreementPrivacyAndAboutUsOpenTheirPages() {
        assertEquals(MyConstant.Param.USER, open("ll_setting_user_agreement"));
        assertEquals(MyConstant.Param.PRIVACY, open("ll_setting_privacy_policy"));
        assertEquals(MyConstant.Param.ABOUTUS, open("ll_setting_about_us"));
    }

    @Test
    public void updateVersionShowsTheUpdateDialogOrSaysItIsTheNewest() throws Exception {
        // With the default data the server reports version code 2, so the update dialog opens.
        app.click("ll_setting_update_version");
        Steps.waitFor(app, "update dialog", () -> app.find("btn_update_start") != null);
        assertEquals("1.0.1 版本：修复已知问题", text("tv_check_version_desc")); // the server's desc of its version 2
        app.click("id_close_update_dailog");

        // Restarts the server with versionCode 2 changed to 1, so the second check finds nothing
        // newer.
        Steps.serverData("\"versionCode\": 2,", "\"versionCode\": 1,");
        // Cleared so the wait below only passes on a toast from the second check.
        ShadowToast.reset();
        app.click("ll_setting_update_version");
        Steps.waitFor(app, "newest-version toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
