// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): a loaded splash ad. getSplashView() is a plain
// TextView "AD". Once the interaction listener is set it reports, later on the main looper, onAdShow and, after
// the 5 s display time, onAdTimeOver; a tap reports onAdClicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private static final long DISPLAY_MS = 5000;

    private final View view;
    private AdInteractionListener listener;
    private boolean started;

    TTSplashAd(Context context) {
        view = TTAdNative.adView(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        if (started) {
            return;
        }
        started = true;
        TTAdNative.post(() -> {
            if (this.listener != null) {
                this.listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        });
        TTAdNative.postDelayed(() -> {
            if (this.listener != null) {
                this.listener.onAdTimeOver();
            }
        }, DISPLAY_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
