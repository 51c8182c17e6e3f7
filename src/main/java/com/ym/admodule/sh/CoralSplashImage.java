/*
 * Requests a single Coral ad through ADLoader. When one arrives, a full-size ImageView goes into
 * the container and a five-second countdown starts. The request carries the task type and the
 * account values that CoralBase.pull() just read. The SDK callbacks pass through CoralBase's log
 * hooks and then to the ISplashImageListener.
 */
package com.ym.admodule.sh;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Coral ("shanhu") splash: requests one Coral ad (without reward; the SDK surface the app uses has a
 * single ad type), shows it as a full view in the container and counts down SHOW_TIME, reporting
 * each second and the end to the ISplashImageListener.
 */
public final class CoralSplashImage extends CoralBase {
    /** How long the splash stays, in ms. */
    private static final long SHOW_TIME = 5000L;
    private static final long TICK = 1000L;

    /**
     * The listener hears either onAdError, or onAdShow followed by ticks and onTimesUp;
     * onAdClicked can come from the SDK or from a tap on the view.
     */
    public interface ISplashImageListener {
        void onAdError();

        void onAdClicked();

        void onAdShow();

        /** @param msLeft ms left until onTimesUp */
        void onTimeTick(long msLeft);

        void onTimesUp();
    }

    private ViewGroup container;
    private ISplashImageListener listener;
    private CountDownTimer timer;

    public CoralSplashImage(Context context, int taskType) {
        super(context, taskType);
    }

    /** Call before pull(); both must be non-null. */
    public CoralSplashImage build(ViewGroup container, ISplashImageListener listener) {
        this.container = container;
        this.listener = listener;
        return this;
    }

    @Override
    public void pull() {
        super.pull();
        // The double-brace HashMap is an anonymous subclass whose initializer fills the three
        // request keys from the fields set in super.pull().
        new ADLoader(mContext).get(ADType.REWARD_VIDEO)
                .from(ADSource.CORAL)
                .count(1)
                .reward(false)
                .with(new HashMap<String, Object>() {
                    {
                        put("task_type", mTaskType);
                        put("account_id", mAccountId);
                        put("login_key", mLoginKey);
                    }
                }).load(new CoralVideoListener() {
            @Override
            public void onAdLoaded(List<CoralAD> list) {
                // A null or empty list is treated as a failure, so this callback always ends in
                // whenAdLoaded or onAdError; only the list's first ad is used.
                if (list != null && list.size() > 0) {
                    whenAdLoaded(list.get(0));
                } else {
                    whenAdError("珊瑚 开屏广告返回数量0");
                    listener.onAdError();
                }
            }

            @Override
            public void onAdFailed(ADError e) {
                super.onAdFailed(e);
                whenAdError(String.valueOf(e));
                listener.onAdError();
            }

            @Override
            public boolean onAdShow(CoralAD ad) {
                whenAdShow();
                // The SDK's show event is only logged here; the listener's onAdShow comes from
                // showAd when the view is added, and the SDK's boolean is returned unchanged.
                return super.onAdShow(ad);
            }

            @Override
            public boolean onAdClicked(CoralAD ad) {
                whenAdClicked();
                listener.onAdClicked();
                return super.onAdClicked(ad);
            }
        });
    }

    @Override
    protected void showAd(CoralAD ad) {
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A tap on the view reports a click the same way the SDK's onAdClicked callback does.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whenAdClicked();
                listener.onAdClicked();
            }
        });
        // Clearing the container first means a repeated showAd leaves one view in it rather than a
        // stack.
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        listener.onAdShow();
        // Cancelling the earlier timer stops a second showAd from running two countdowns that
        // would each call onTimesUp.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(SHOW_TIME, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTimeTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onTimesUp();
            }
        }.start();
    }
}
