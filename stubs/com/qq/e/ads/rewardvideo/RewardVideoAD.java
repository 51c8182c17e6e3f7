// Stand-in for GDT / Tencent Ads (com.qq.e, ad SDK): a reward video. loadAD answers later on the main looper: an
// empty posId gives onError; otherwise onADLoad -> onVideoCached. showAD (once loaded, once only) plays it:
// onADShow -> onADExpose -> onReward -> onVideoComplete -> onADClose; showing before the load or a second time
// reports onError. hasShown() is true from showAD on.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private static final int ERROR_EMPTY_POS_ID = 4001;
    private static final int ERROR_NOT_READY = 4014;
    private static final int ERROR_SHOWN = 4015;

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public void loadAD() {
        main().post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(new AdError(ERROR_EMPTY_POS_ID, "posId is empty"));
                return;
            }
            loaded = true;
            shown = false;
            // queued first, so it comes before anything a show inside onADLoad queues
            main().post(listener::onVideoCached);
            listener.onADLoad();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            final AdError error = loaded
                    ? new AdError(ERROR_SHOWN, "ad has been shown")
                    : new AdError(ERROR_NOT_READY, "ad is not loaded");
            main().post(() -> listener.onError(error));
            return;
        }
        shown = true;
        main().post(() -> {
            listener.onADShow();
            listener.onADExpose();
            main().post(() -> {
                listener.onReward();
                listener.onVideoComplete();
                main().post(listener::onADClose);
            });
        });
    }
}
