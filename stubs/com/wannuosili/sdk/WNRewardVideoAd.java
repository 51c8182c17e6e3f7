// Stand-in for Wannuosili ("youliangbao") SDK (loaded reward video): showRewardVideoAd plays it once:
// onAdShow, onVideoComplete, onRewardVerify(true, 1, "reward"), onAdClose, later on the main
// looper, to the interaction listener set at that time.
package com.wannuosili.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WNRewardVideoAd {
    /** Plain video ad; 5 would be a download ad. */
    private static final int TYPE_VIDEO = 1;
    private static final int REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "reward";

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(WNRewardVideoAd ad);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean verify, int amount, String name);
    }

    private InteractionListener listener;
    private WNDownloadListener downloadListener;
    private boolean shown;

    WNRewardVideoAd() {
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public int getType() {
        return TYPE_VIDEO;
    }

    public void setDownloadListener(WNDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        // The activity is ignored and no video appears: the callbacks follow by themselves with
        // the reward always verified, whereas the real SDK plays the ad on screen from that
        // activity.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoComplete();
                            listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME);
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
