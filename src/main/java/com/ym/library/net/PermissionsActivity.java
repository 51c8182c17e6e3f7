/*
 * Requests the runtime permissions passed in the launching intent's EXTRA_PERMISSIONS array and
 * reports back through setResult: PERMISSIONS_GRANTED once all are held, PERMISSIONS_DENIED when
 * the user backs out or exits. onResume runs the check and issues the system request.
 * onRequestPermissionsResult either finishes with success or shows a dialog naming the missing
 * permissions, offering exit or the app settings page. The isRequireCheck and isAlertDialogShow
 * flags stop onResume from requesting again right after a denial or while that dialog is up.
 */
package com.ym.library.net;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.badoo.mobile.util.WeakHandler;
import com.umeng.analytics.MobclickAgent;
import com.ym.library.MyConstant;
import com.ym.library.R;
import com.ym.library.utils.CenterDialog;
import com.ym.library.utils.Utils;

/**
 * 默认权限申请的Activity
 */
public class PermissionsActivity extends Activity {

    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    /**
     * onRequestPermissionsResult only treats a result as granted when it carries this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数

    public static final String EXTRA_PERMISSIONS =
            MyConstant.Param.mPacketName + ".permission.extra_permission"; // 权限参数

    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    /**
     * Cleared after a denial so that the next onResume, fired as the system prompt closes, skips
     * the check; that onResume sets it back to true, so returning from the settings page checks
     * again.
     */
    private boolean isRequireCheck; // 是否需要系统权限检测

    private AlertDialog.Builder alertBuilder;
    /**
     * Back presses counted inside a one-second window; reaching 2 gives up with
     * PERMISSIONS_DENIED.
     */
    private int mOnbackClickNum = 0;
    private WeakHandler mWeakHandler;
    private boolean isAlertDialogShow;
    private Runnable mResetRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_splash);
        mWeakHandler = new WeakHandler();
        isRequireCheck = true;
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Example: the first press makes the count 1 and schedules a reset for 1000 ms later. A
        // second press before then reaches 2 and finishes; otherwise the runnable puts the count
        // back to 0.
        mOnbackClickNum++;
        if (mOnbackClickNum >= 2) {
            setResult(PERMISSIONS_DENIED);
            isAlertDialogShow = false;
            if (mResetRunnable != null) {
                // The pending reset is dropped because the activity is finishing.
                mWeakHandler.removeCallbacks(mResetRunnable);
            }
            finish();
        } else {
            // The runnable is built once and reused, so removeCallbacks above matches the same
            // instance that was posted.
            if (mResetRunnable == null) {
                mResetRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mOnbackClickNum = 0;
                    }
                };
            }
            mWeakHandler.postDelayed(mResetRunnable, 1000);
        }
    }

    private void showMissingPermissionDialog() {
        String[] permissionsNeeded = getPermissions();
        // Only permissions still missing are described. Each recognised one appends its string
        // resource, and any other adds nothing, so the message can be empty.
        String[] noPermissions = Utils.noPermissions(permissionsNeeded);
        String stringMessage = "";
        for (int i = 0; i < noPermissions.length; i++) {
            if (TextUtils.equals(noPermissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                stringMessage = stringMessage + getString(R.string.permission_sdcard_str);
            } else if (TextUtils.equals(noPermissions[i], Manifest.permission.READ_PHONE_STATE)) {
                stringMessage = stringMessage + getString(R.string.permission_phone_str);
            } else if (TextUtils.equals(noPermissions[i], Manifest.permission.ACCESS_COARSE_LOCATION)) {
                stringMessage = stringMessage + getString(R.string.permission_soarse_location_str);
            } else if (TextUtils.equals(noPermissions[i], Manifest.permission.ACCESS_FINE_LOCATION)) {
                stringMessage = stringMessage + getString(R.string.permission_fine_location_str);
            }
        }

        // The first listener denies and exits the app through Utils.onExit. The second opens the
        // settings page and leaves this activity alive, so the check runs again on return.
        CenterDialog.INSTANCE.showPermission(this, stringMessage, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(PERMISSIONS_DENIED);
                isAlertDialogShow = false;
                finish();
                Utils.onExit(PermissionsActivity.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAlertDialogShow = false;
                startAppSettings();
            }
        });
        // Set after the dialog is shown so that onResume will not fire another request while it is
        // visible.
        isAlertDialogShow = true;
    }

    /**
     * 获取权限集中的所有权限
     */
    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    /**
     * 请求权限兼容低版本
     */
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * 全部权限均已获取
     */
    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume always checks, since onCreate set isRequireCheck; any resume that skips
        // the check re-arms the flag for the next one.
        if (isRequireCheck && !isAlertDialogShow) {
            String[] permissions = getPermissions();
            if (Utils.needPermissions(permissions)) {
                requestPermissions(permissions); // 请求权限
            } else {
                allPermissionsGranted(); // 全部权限都已获取
            }
        } else {
            isRequireCheck = true;
        }
        // Pairs with MobclickAgent.onPause in onPause so each visible period is reported to the
        // analytics SDK.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A different request code, or any denied entry, is handled the same as a denial.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            // Clearing the flag makes the following onResume skip the check and leave the dialog
            // in place.
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    /**
     * 含有全部的权限
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            // -1 is PackageManager.PERMISSION_DENIED. An empty array (the request was cancelled or
            // interrupted) grants nothing, so it returns false.
            if (grantResult == -1) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
