// Stand-in for GDT / Tencent Ads (com.qq.e, ad SDK): a splash ad. The constructor only prepares; fetchAndShowIn
// answers later on the main looper: an empty posId gives onNoAD; otherwise a plain TextView "AD" goes into the
// container and the listener gets onADLoaded -> onADPresent -> onADExposure -> onADTick(5000, 4000, ... 0) one
// second apart -> onADDismissed. A tap reports onADClicked. The countdown stops when the activity finishes.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final int ERROR_EMPTY_POS_ID = 4001;
    private static final long DISPLAY_MS = 5000;
    private static final long TICK_MS = 1000;
    private static final long EXPIRE_MS = 30 * 60 * 1000;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public void fetchAndShowIn(final ViewGroup container) {
        main().post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(ERROR_EMPTY_POS_ID, "posId is empty"));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MS);
            TextView view = new TextView(container.getContext());
            view.setText("AD");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
            view.setOnClickListener(v -> listener.onADClicked());
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            main().post(() -> {
                listener.onADExposure();
                tick(DISPLAY_MS);
            });
        });
    }

    private void tick(final long millisLeft) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        listener.onADTick(millisLeft);
        if (millisLeft <= 0) {
            main().post(listener::onADDismissed);
        } else {
            main().postDelayed(() -> tick(millisLeft - TICK_MS), TICK_MS);
        }
    }
}
