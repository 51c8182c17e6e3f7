/*
 * Requests one Coral reward video through ADLoader and relays the SDK's callbacks to the caller's
 * ZXADCallback and ZXADVideoListener, also reporting show and click events. The caller sets the
 * data, listener and callback with build and then calls pull. The load callbacks dereference those
 * fields without null checks, so build must run first. Load results, errors, shows, clicks and
 * download stages also go to the inherited when* hooks. The ad itself is only handed to
 * whenAdLoaded, and showAd is left empty.
 */
package com.ym.admodule.sh;

import android.content.Context;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;
import com.ym.admodule.config.ZXADCallback;
import com.ym.admodule.listener.ZXADVideoListener;
import com.ym.modulecommon.module.NewsEntity;
import com.ym.modulecommon.utils.AdEventUtils;
import com.ym.modulecommon.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：珊瑚激励视频广告
 */
public final class CoralRewardVideo extends CoralBase{
    private String TAG="AdManager";
    private NewsEntity data;
    private ZXADCallback callback;
    private ZXADVideoListener listener;

    public CoralRewardVideo(Context context, int taskType) {
        super(context, taskType);
    }

    /**
     * Returns this, so a call can read new CoralRewardVideo(ctx, type).build(...).pull().
     */
    public CoralRewardVideo build(NewsEntity data, ZXADVideoListener listener,ZXADCallback callback) {
        this.data = data;
        this.listener = listener;
        this.callback = callback;
        return this;
    }

    @Override
    public void pull() {
        // The base class's pull step runs before this request is built and sent.
        super.pull();

        // Asks the Coral source for exactly one reward-enabled video. The anonymous map passes the
        // inherited task type, account id and login key as extra request parameters.
        new ADLoader(mContext).get(ADType.REWARD_VIDEO)
                .from(ADSource.CORAL)
                .count(1)
                .reward(true)
                .with(new HashMap<String, Object>() {
                    {
                        put("task_type", mTaskType);
                        put("account_id", mAccountId);
                        put("login_key", mLoginKey);
                    }
                }).load(new CoralVideoListener() {

            @Override
            public void onAdLoaded(List<CoralAD> list) {
                // Only the first ad of a non-empty list is kept. A null or empty list counts as a
                // failure: the callback gets onAdFail, the error hook gets a message naming the
                // task type, and the listener is not told.
                if (list != null&&list.size()>0) {
                    whenAdLoaded(list.get(0));
                    callback.onAdSuccess();
                    LogUtils.d(TAG,"珊瑚 激励 onAdLoaded");
                } else {
                    callback.onAdFail();
                    LogUtils.d(TAG,"珊瑚 激励视频类("+mTaskType+")广告返回数量0");
                    whenAdError("珊瑚 激励视频类("+mTaskType+")广告返回数量0");
                }

            }

            @Override
            public void onAdFailed(ADError e) {//返回错误信息
                // Unlike the empty-list case, an SDK failure also reaches the listener through
                // onError, which receives only the error's description.
                super.onAdFailed(e);
                whenAdError(e.toString());
                callback.onAdFail();
                listener.onError(""+e.getDescription());
                LogUtils.d(TAG,"珊瑚 激励 onAdFailed"+e.toString());
            }

            @Override
            public boolean onAdShow(CoralAD ad) {
                // A show updates three places in order: the inherited hook, the listener, and
                // reporting. Reporting uses the NewsEntity from build plus a named show event.
                whenAdShow();
                listener.onAdShow();
                AdEventUtils.INSTANCE.onEventShow(data);
                AdEventUtils.INSTANCE.onEventUM("ad_reward_video_show","珊瑚 激励视频广告");
                LogUtils.d(TAG,"珊瑚 激励 onAdShow");
                return super.onAdShow(ad);
            }

            @Override
            public boolean onAdClicked(CoralAD ad) {
                // Clicks follow the same order as shows, and the click report is tagged with the
                // reward ad model.
                whenAdClicked();
                listener.onAdVideoBarClick();
                AdEventUtils.INSTANCE.onEventClick(data,AdEventUtils.INSTANCE.getAD_MODEL_REWARD());
                AdEventUtils.INSTANCE.onEventUM("ad_reward_video_click","珊瑚 激励视频广告");
                LogUtils.d(TAG,"珊瑚 激励 onAdClicked");
                return super.onAdClicked(ad);
            }

            @Override
            public boolean onAppDownloading(CoralAD ad, String downUrl) {

                // Download, install and activation stages are reported only through
                // whenAppDownloadEvent, each with its own ADEvent and the same label. The listener
                // never hears about them.
                whenAppDownloadEvent(ADEvent.Download_Start, "激励视频");
                return super.onAppDownloading(ad, downUrl);
            }

            @Override
            public boolean onAppDownloaded(CoralAD ad, String downUrl, String apkName) {

                whenAppDownloadEvent(ADEvent.Download_Success, "激励视频");
                return super.onAppDownloaded(ad, downUrl, apkName);
            }

            @Override
            public boolean onAppInstalled(CoralAD ad, String apkName, String packageName) {

                whenAppDownloadEvent(ADEvent.Install_Success, "激励视频");
                return super.onAppInstalled(ad, apkName, packageName);
            }

            @Override
            public boolean onAppActivated(CoralAD ad, String apkName, String packageName) {

                whenAppDownloadEvent(ADEvent.Activated, "激励视频");
                return super.onAppActivated(ad, apkName, packageName);
            }

            // Finishing playback earns the reward (listener.onSuccess); closing the video is
            // reported as onAdClose.
            @Override
            public boolean onVideoFinished(CoralAD ad, String videoUrl) {
                // 视频播放完成的回调
                listener.onSuccess();
                return super.onVideoFinished(ad, videoUrl);
            }

            @Override
            public boolean onVideoClosed(CoralAD ad, String videoUrl) {
                // 视频关闭的回调
                listener.onAdClose();
                LogUtils.d(TAG,"珊瑚 激励 onVideoClosed");
                return super.onVideoClosed(ad, videoUrl);
            }
        });
    }

    /**
     * Intentionally empty here; nothing in this class displays the loaded ad.
     */
    @Override
    protected void showAd(CoralAD ad) {
    }

}
