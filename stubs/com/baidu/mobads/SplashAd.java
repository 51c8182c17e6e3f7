// Stand-in for Baidu Mobads SDK (splash ad): construction loads and shows. Later on the main looper
// a TextView "AD" goes into the container, onAdPresent is reported, and 3 s later the view is
// removed and onAdDismissed is reported. An empty ad place id gives onAdFailed.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static final long SHOW_MS = 3000;

    public SplashAd(Context context, final ViewGroup container, final SplashLpCloseListener listener,
                    final String adPlaceId, final boolean canClick) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("ad place id is empty");
                    return;
                }
                if (container == null) {
                    listener.onAdFailed("container is null");
                    return;
                }
                final TextView adView = new TextView(container.getContext());
                adView.setText("AD");
                adView.setGravity(Gravity.CENTER);
                adView.setBackgroundColor(Color.LTGRAY);
                if (canClick) {
                    adView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClick();
                        }
                    });
                }
                container.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(adView);
                        listener.onAdDismissed();
                    }
                }, SHOW_MS);
            }
        });
    }
}
