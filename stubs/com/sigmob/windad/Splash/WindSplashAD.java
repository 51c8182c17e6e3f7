// Stand-in for Sigmob SDK (splash ad): construction loads and shows. Later on the main looper:
// onSplashAdSuccessLoad, a TextView "AD" put into the container, onSplashAdSuccessPresent, and
// 3 s later onSplashClosed (the view is removed unless auto-hide was disabled). An empty
// placement id gives onSplashAdFailToLoad.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {
    private static final long SHOW_MS = 3000;

    /**
     * Unlike the Sigmob SDK, which fetches a splash ad from its servers, this stub makes no
     * request, ignores the activity and the request's fetch delay, and always shows the same
     * placeholder for SHOW_MS.
     */
    public WindSplashAD(Activity activity, final ViewGroup container, final WindSplashAdRequest request,
                        final WindSplashADListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                final String placementId = request == null ? null : request.placementId();
                if (TextUtils.isEmpty(placementId)) {
                    listener.onSplashAdFailToLoad(
                            new WindAdError(WindAdError.ERROR_PLACEMENT_EMPTY, "placement id is empty"), "");
                    return;
                }
                if (container == null) {
                    listener.onSplashAdFailToLoad(
                            new WindAdError(WindAdError.ERROR_NOT_READY, "container is null"), placementId);
                    return;
                }
                listener.onSplashAdSuccessLoad();
                final TextView adView = new TextView(container.getContext());
                adView.setText("AD");
                adView.setGravity(Gravity.CENTER);
                adView.setBackgroundColor(Color.LTGRAY);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSplashAdClicked();
                    }
                });
                container.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onSplashAdSuccessPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!request.disableAutoHideAd()) {
                            container.removeView(adView);
                        }
                        listener.onSplashClosed();
                    }
                }, SHOW_MS);
            }
        });
    }
}
