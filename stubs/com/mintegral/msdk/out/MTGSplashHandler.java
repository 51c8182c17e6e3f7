// Stand-in for Mintegral SDK (splash handler): loadAndShow() later puts a TextView "AD" into the
// container and reports onLoadSuccessed(1), onShowSuccessed(), onAdTick every second from 3000 ms
// down to 0, then removes the view and reports onDismiss(2). An empty unit id gives onLoadFailed.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Both listeners are read only when the posted work runs, not when loadAndShow is called, and the
 * countdown reschedules itself through the same main-looper handler until it reaches zero.
 */
public class MTGSplashHandler {
    private static final int REQ_TYPE_LOAD_AND_SHOW = 1;
    private static final int DISMISS_TIME_OVER = 2;
    private static final long SHOW_MS = 3000;
    private static final long TICK_MS = 1000;

    private final String unitId;
    private MTGSplashLoadListener loadListener;
    private MTGSplashShowListener showListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MTGSplashHandler(Activity activity, String placementId, String unitId) {
        this.unitId = unitId;
    }

    /** Load timeout; ignored, the stand-in loads at once. */
    public void setLoadTimeOut(long timeout) {
    }

    public void setSplashLoadListener(MTGSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MTGSplashShowListener listener) {
        this.showListener = listener;
    }

    public void loadAndShow(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    if (loadListener != null) {
                        loadListener.onLoadFailed("unit id is empty", REQ_TYPE_LOAD_AND_SHOW);
                    }
                    return;
                }
                if (loadListener != null) {
                    loadListener.onLoadSuccessed(REQ_TYPE_LOAD_AND_SHOW);
                }
                if (container == null) {
                    if (showListener != null) {
                        showListener.onShowFailed("container is null");
                    }
                    return;
                }
                final TextView adView = new TextView(container.getContext());
                adView.setText("AD");
                adView.setGravity(Gravity.CENTER);
                adView.setBackgroundColor(Color.LTGRAY);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showListener != null) {
                            showListener.onAdClicked();
                        }
                    }
                });
                container.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (showListener != null) {
                    showListener.onShowSuccessed();
                }
                tick(container, adView, SHOW_MS);
            }
        });
    }

    /**
     * From 3000 ms this reports 3000, 2000, 1000 and 0, about a second apart, and the call with 0
     * also removes the view and reports the dismiss.
     */
    private void tick(final ViewGroup container, final View adView, final long left) {
        if (showListener != null) {
            showListener.onAdTick(left);
        }
        if (left <= 0) {
            container.removeView(adView);
            if (showListener != null) {
                showListener.onDismiss(DISMISS_TIME_OVER);
            }
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(container, adView, left - TICK_MS);
            }
        }, TICK_MS);
    }
}
