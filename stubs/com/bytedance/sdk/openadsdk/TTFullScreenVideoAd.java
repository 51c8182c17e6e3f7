// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): a loaded full-screen video. showFullScreenVideoAd
// plays it once: later on the main looper onAdShow -> onVideoComplete -> onAdClose. A second show does nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        TTAdNative.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
            TTAdNative.post(() -> {
                if (listener != null) {
                    listener.onVideoComplete();
                }
                TTAdNative.post(() -> {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                });
            });
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
