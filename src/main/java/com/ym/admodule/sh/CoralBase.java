package com.ym.admodule.sh;

import android.content.Context;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.core.ad.ADEvent;
import com.ym.modulecommon.utils.AdPreference;
import com.ym.modulecommon.utils.LogUtils;

/**
 * Base of the Coral ("shanhu") ad loaders: holds the context, the Coral task type and the user's
 * account id / login key that every Coral request carries, and the hooks the SDK listeners call.
 * Subclasses build the request in pull() and present a loaded ad in showAd().
 */
public abstract class CoralBase {
    private static final String TAG = "CoralBase";

    protected final Context mContext;
    protected final int mTaskType;
    protected String mAccountId;
    protected String mLoginKey;
    /** The ad handed to whenAdLoaded, null until one loaded. */
    protected CoralAD mAd;

    public CoralBase(Context context, int taskType) {
        this.mContext = context;
        this.mTaskType = taskType;
    }

    /**
     * Starts a request. The base part reads the signed-in user's id and token, which the request
     * sends as "account_id" and "login_key", and forgets any earlier ad.
     */
    public void pull() {
        mAccountId = AdPreference.getUid();
        mLoginKey = AdPreference.getToken();
        mAd = null;
    }

    /** An ad arrived: keep it and present it. */
    protected void whenAdLoaded(CoralAD ad) {
        mAd = ad;
        LogUtils.d(TAG, "珊瑚 广告加载成功 task_type=" + mTaskType);
        showAd(ad);
    }

    protected void whenAdError(String message) {
        LogUtils.e(TAG, "珊瑚 广告失败 task_type=" + mTaskType + " : " + message);
    }

    protected void whenAdShow() {
        LogUtils.d(TAG, "珊瑚 广告展示 task_type=" + mTaskType);
    }

    protected void whenAdClicked() {
        LogUtils.d(TAG, "珊瑚 广告点击 task_type=" + mTaskType);
    }

    /** Download / install stage of an app ad; from names the ad kind for the log. */
    protected void whenAppDownloadEvent(ADEvent event, String from) {
        LogUtils.d(TAG, "珊瑚 " + from + " " + event);
    }

    /** Presents a loaded ad (the SDK itself plays video ads). */
    protected abstract void showAd(CoralAD ad);
}
