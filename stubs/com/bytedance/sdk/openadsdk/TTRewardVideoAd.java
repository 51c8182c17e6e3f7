// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): a loaded reward video. showRewardVideoAd plays it
// once: later on the main looper onAdShow -> onVideoComplete -> onRewardVerify(true, amount, name from the AdSlot)
// -> onAdClose. A second show does nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Shows no video and ignores the activity in this stub; each show reports onRewardVerify true with
 * the slot's reward, while the SDK plays a video and can report false.
 */
public class TTRewardVideoAd {
    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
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
                        listener.onRewardVerify(true, rewardAmount, rewardName);
                    }
                    TTAdNative.post(() -> {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    });
                });
            });
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
