/*
 * Base fragment on RxFragment. onCreateView calls before(), inflates layoutID() only when no view
 * is cached yet, then calls after(), which stores the host activity. onActivityCreated then sets
 * isInitial and calls init and data in that order. Visibility changes from setUserVisibleHint and
 * onHiddenChanged both go to onVisible, which calls lazyLoad, or to onInvisible. onResume and
 * onPause each send a "page_status" event, with helpers for navigation, messages and the status
 * bar.
 */
package com.ym.modulecommon.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.ym.modulecommon.AdConstant;
import com.ym.modulecommon.module.ReportEntity;
import com.ym.modulecommon.utils.BaseEventUtils;
import com.ym.modulecommon.utils.LogUtils;
import com.ym.modulecommon.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

public abstract class BaseFragment extends RxFragment {

    /**
     * Not cleared in onDestroyView, so a later onCreateView returns this same view instead of
     * inflating again.
     */
    public View fragmentView;
    protected boolean isInitial = false;
    protected boolean isVisible = false;

    /**
     * 宿主 Activity
     */
    public Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        before();
        // If layoutID() returns zero or less, nothing is inflated and fragmentView stays null.
        if (fragmentView == null && layoutID() > 0) {
            fragmentView = inflater.inflate(layoutID(), container, false);
        }
        // Runs even when fragmentView is null. Overrides of after should call super, or mActivity
        // stays unset.
        after(fragmentView);
        return fragmentView;
    }

    protected void before() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before init and data run. Nothing in this class resets it.
        isInitial = true;
        // init gets fragmentView, which is null when layoutID() was not positive.
        init(fragmentView);
        data();
    }

    protected void after(View view) {
        // mActivity is assigned here during view creation, not in onAttach, so it is null before
        // the first onCreateView.
        mActivity=getActivity();
    }

    /**
     * 当前类的布局id
     */
    public abstract int layoutID();

    protected void lazyLoad() {
    }

    public abstract void init(View view);

    public void data() {
    }

    /**
     * No lifecycle method of this class calls it; callers must invoke it themselves.
     */
    public void destoryView() {
        Utils.destory(fragmentView);
    }

    public void openActivity(Class<?> mClass) {
        openActivity(mClass, null);
    }

    public void openActivity(Class<?> mClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivity(String action) {
        openActivity(action, null);
    }

    protected void openActivity(String action, Bundle bundle) {
        // An implicit intent matched by action string. startActivity throws
        // ActivityNotFoundException if no activity handles it.
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String msg) {
        FragmentActivity activity = getActivity();
        // Skips the toast when the fragment is detached and getActivity() returns null.
        if (activity != null) {
            Utils.showToast(activity, msg);
        }
    }

    public void showSnake(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    public void showSnake(View view, String msg, String actionname, View.OnClickListener action) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).
                setAction(actionname, action).show();
    }


    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    public void showSnackbar(String msgId) {
        // Empty action text and a null listener, so the Snackbar shows no action button.
        showSnackbar(msgId, "", null);
    }

    public void showSnackbar(String msgId, String actionname, View.OnClickListener action) {
        // On API levels below 23 nothing is shown. Otherwise fragmentView must be non-null for
        // Snackbar.make.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            showSnackbar(fragmentView, msgId, actionname, action);
    }

    public void showSnackbar(View v, String msgId, String actionname, View.OnClickListener action) {
        Snackbar.make(v, msgId, Snackbar.LENGTH_LONG).
                setAction(actionname, action).show();
    }


    /**
     * Returns true at the first running process whose name contains ":live", for example one
     * ending in ":live". getActivity() must be non-null here.
     */
    protected boolean hasLiveProcess() {
        ActivityManager manager = (ActivityManager) getActivity().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.contains(":live"))
                return true;
        }
        return false;
    }

    public boolean isNeedAdapterPhone() {
        int sdk = Build.VERSION.SDK_INT;
        // True only below API 21: API 19 gives true, API 21 gives false.
        return sdk < 21 ? true : false;
    }

    private boolean isFuckPhone() {
        int sdk = Build.VERSION.SDK_INT;
        return sdk < 21 ? true : false;
    }

    // 检测是否为小米设备
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * Loads build.prop from the system root directory and returns true if any of the three keys is
     * present; any IOException gives false.
     */
    private boolean isMIUI() {
        Properties properties = new Properties();
        try {
            properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return properties.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                || properties.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                || properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
    }

    protected void setStatusBarBackground(@ColorInt int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the window must draw system bar backgrounds and must not be
            // translucent for setStatusBarColor to show the colour. Below 21 nothing happens.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    protected void onVisible() {
        // Runs on every change to visible, whether or not isInitial is set yet.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    private String className() {
        return getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (className()!=null) {
            // The event payload holds the current session id, the simple class name and
            // "onResume", serialized by Utils.obj2Str.
            BaseEventUtils.INSTANCE.onEvent("page_status", Utils.obj2Str(new ReportEntity(AdConstant.param.ReportSessionId, className(), "onResume")));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (className()!=null) {
            BaseEventUtils.INSTANCE.onEvent("page_status", Utils.obj2Str(new ReportEntity(AdConstant.param.ReportSessionId, className(), "onPause")));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears Glide's memory cache on each view teardown, but only while still attached to an
        // activity.
        if (getActivity() != null)
            Glide.get(getActivity()).clearMemory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both callbacks write this field, so it reflects whichever of them ran last.
        isVisible = isVisibleToUser;
        LogUtils.d("setUserVisibleHint",isVisible+"");
        if (isVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is inverted: hidden true gives isVisible false and calls onInvisible.
        isVisible = !hidden;
        if (isVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

}
