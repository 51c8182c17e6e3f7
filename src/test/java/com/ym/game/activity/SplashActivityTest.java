package com.ym.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.ym.game.GameActivity;
import com.ym.library.net.SplashPresenter;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {
    @Test
    public void firstStartAsksForPrivacyThenOpensTheGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashPresenter.PERMISSIONS);
        AppRunner app = new AppRunner();
        app.launch();
        assertNotNull(app.find("privacy_protocol_button"));
        app.click("privacy_protocol_button");
        app.advance(6000);
        System.out.println(app.screen());
        assertEquals(GameActivity.class, app.top().getClass());
    }
}
