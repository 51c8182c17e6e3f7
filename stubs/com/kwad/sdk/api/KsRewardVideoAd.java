// Stand-in for Kuaishou ads (com.kwad.sdk.api, ad SDK): a loaded reward video. isAdEnable() is true until it is
// shown. showRewardVideoAd plays it once: later on the main looper onVideoPlayStart -> onVideoPlayEnd ->
// onRewardVerify -> onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            return;
        }
        shown = true;
        KsLoadManager.post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
            KsLoadManager.post(() -> {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                }
                KsLoadManager.post(() -> {
                    if (listener != null) {
                        listener.onPageDismiss();
                    }
                });
            });
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
