/*
 * Drives the WeChat login screen under Robolectric against the test server. Before each test the
 * server is reset, an unbound user with uid 10001 is saved, and the screen is started through
 * AppRunner. The login test clicks the button, waits for GameActivity to come on top, and checks
 * that the screen finished and that the token and a bound user were stored. The failure test
 * blanks the WeChat config so the click only shows a toast, and tearDown puts the real app id and
 * key back. The link test opens each legal page and reads the URL it was given.
 */
package com.ym.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.umeng.socialize.PlatformConfig;
import com.ym.game.GameActivity;
import com.ym.library.MyConstant;
import com.ym.library.activity.WebViewActivity;
import com.ym.library.net.NetConfig;
import com.ym.library.utils.SettingPreference;
import com.ym.modulecommon.utils.AdPreference;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;
import com.ym.wdxz.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class WxLoginActivityTest {
    private final AppRunner app = new AppRunner();
    private Activity page;

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
        // The user starts with isBind false, so the login test can show that the login answer
        // turned it true.
        SettingPreference.saveUserInfo(new Gson().fromJson("{\"uid\":\"10001\",\"isBind\":false}", UserInfoEntity.class));
        page = app.start(new Intent(RuntimeEnvironment.getApplication(), WxLoginActivity.class));
    }

    @After
    public void tearDown() {
        // The WeChat config is static and outlives a test, so it is restored after every test,
        // including after aFailureIsToasted blanks it.
        PlatformConfig.setWeixin(MyConstant.WX_APPID, MyConstant.WX_APPKEY);
    }

    @Test
    public void weChatLoginStoresTheTokenAndUserAndOpensTheGame() {
        app.click("id_btn_wx_login");
        // Login goes through the network, so the test waits until GameActivity is on top instead
        // of checking right after the click.
        Steps.waitFor(app, "game opened", () -> app.top() instanceof GameActivity);
        assertTrue(page.isFinishing());
        assertEquals("stand-in-flush-token-10001", AdPreference.getToken());
        UserInfoEntity user = SettingPreference.getUserInfoData();
        assertTrue(user.isBind());
        // The name is also the assertion message, so a failed prefix check prints the name
        // actually stored.
        assertTrue(SettingPreference.getUserInfoDataName(), SettingPreference.getUserInfoDataName().startsWith("wx_"));
    }

    @Test
    public void aFailureIsToasted() {
        PlatformConfig.setWeixin("", ""); // WeChat not available
        app.click("id_btn_wx_login");
        Steps.waitFor(app, "a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        // When login fails no screen is started, so the login screen is still the top activity.
        assertEquals(page, app.top());
    }

    /**
     * Clicks a link and checks that a WebViewActivity came on top, with the screen dump as the
     * failure message. It then finishes that screen and settles so the next click starts from the
     * login screen again, and returns the url query parameter of the intent's data.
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
    public void theTwoLinksOpenTheirPages() {
        assertEquals(NetConfig.H5.WEB_URL_USER, open("id_tv_User_agreement"));
        assertEquals(NetConfig.H5.WEB_URL_PRIVACY, open("id_tv_privacy_policy"));
    }
}
