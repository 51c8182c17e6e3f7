package com.ym.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ym.game.GameActivity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class XiaoManActivityTest {
    @Test
    public void theGameOpensXiaoManWithItsPage() {
        AppRunner app = new AppRunner();
        GameActivity game = app.start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        game.gotoXiaoManActivity(); // as the Unity game calls it
        app.settle();
        // The message argument names the screen actually on top, so a failure reports where the
        // app ended up.
        assertEquals(app.screen(), XiaoManActivity.class, app.top().getClass());
        ViewGroup content = app.top().findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout); // layout activity_xiaoman
        assertTrue(app.top().getIntent().getData().toString().startsWith("wdxz://xiaoman"));
    }
}
