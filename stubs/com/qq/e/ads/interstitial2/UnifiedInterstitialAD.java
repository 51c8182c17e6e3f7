// Stand-in for GDT / Tencent Ads (com.qq.e, ad SDK): an interstitial (half-screen) or full-screen video ad.
// loadAD / loadFullScreenAD answer later on the main looper: an empty posId gives onNoAD; otherwise onADReceive ->
// onVideoCached. show / showFullScreenAD put a plain TextView "AD" in a dialog and report onADOpened ->
// onADExposure; a tap reports onADClicked. The half-screen dialog stays until the user closes it (back or a touch
// outside); the full-screen one plays (media listener onVideoStart -> onVideoComplete) and closes itself. Closing
// reports onADClosed. An ad is shown at most once.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static final int ERROR_EMPTY_POS_ID = 4001;
    private static final int PATTERN_IMAGE = 1;
    private static final int PATTERN_VIDEO = 2;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int videoPlayPolicy;
    private boolean loaded;
    private boolean fullScreen;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public int getAdPatternType() {
        return fullScreen ? PATTERN_VIDEO : PATTERN_IMAGE;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean full) {
        main().post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(ERROR_EMPTY_POS_ID, "posId is empty"));
                return;
            }
            fullScreen = full;
            loaded = true;
            shown = false;
            // queued first, so it comes before anything a show inside onADReceive queues
            main().post(listener::onVideoCached);
            listener.onADReceive();
        });
    }

    public void show(Activity activity) {
        present(activity, false);
    }

    public void showFullScreenAD(Activity activity) {
        present(activity, true);
    }

    private void present(Activity activity, final boolean full) {
        if (!loaded || shown || activity == null || activity.isFinishing()) {
            return;
        }
        shown = true;
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.setOnClickListener(v -> listener.onADClicked());
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(!full);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        main().post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (!full) {
                return;
            }
            main().post(() -> {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                    mediaListener.onVideoComplete();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        });
    }
}
