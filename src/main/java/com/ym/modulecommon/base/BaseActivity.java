package com.ym.modulecommon.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ym.modulecommon.AppLibraryConfig;

/**
 * Base of every screen: before() runs first (status-bar styling), then the layout from layoutID()
 * is set, then init() runs with the views in place. The AppLibraryConfig.ActivityConfig flags are
 * applied before the layout is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyActivityConfig();
        before();
        setContentView(layoutID());
        init();
    }

    private void applyActivityConfig() {
        if (AppLibraryConfig.ActivityConfig.isProhibitLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (AppLibraryConfig.ActivityConfig.isKeepScreenLight) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (AppLibraryConfig.ActivityConfig.isProhibitScreenshot) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Runs in onCreate before the layout is set; subclasses call super.before().
     */
    public void before() {
    }

    public abstract int layoutID();

    public abstract void init();
}
