// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): a loaded draw (full-screen feed) video ad. The
// settings are kept; the stand-in plays nothing by itself.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTDrawFeedAd implements TTFeedAd {
    private Activity downloadActivity;
    private DrawVideoListener drawVideoListener;
    private boolean canInterruptVideoPlay;

    TTDrawFeedAd() {
    }

    public void setActivityForDownloadApp(Activity activity) {
        downloadActivity = activity;
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
        drawVideoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    public interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
