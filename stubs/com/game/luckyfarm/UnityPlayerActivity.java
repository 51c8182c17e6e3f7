// Stand-in for the Unity engine's exported player activity (com.game.luckyfarm.UnityPlayerActivity, game engine):
// an Activity whose content is an empty, black game view (no engine runs). GameActivity extends it.
package com.game.luckyfarm;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout gameView = new FrameLayout(this);
        gameView.setBackgroundColor(Color.BLACK);
        setContentView(gameView);
    }
}
