// Stand-in for Baidu Mobads SDK (reward video): load later reports onVideoDownloadSuccess or, for an
// empty ad place id, onAdFailed. show plays once the video is loaded (a show before that waits for
// the load): onAdShow, playCompletion, onAdClose(1.0f), later on the main looper.
package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdClick();

        void onVideoDownloadSuccess();

        void playCompletion();

        void onVideoDownloadFailed();
    }

    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;
    private boolean showPending;
    private boolean shown;

    /**
     * The context and useSurfaceView are ignored here. No video is fetched.
     */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener,
                         boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    showPending = false;
                    if (listener != null) {
                        listener.onAdFailed("ad place id is empty");
                    }
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onVideoDownloadSuccess();
                }
                if (showPending) {
                    showPending = false;
                    play();
                }
            }
        });
    }

    public void show() {
        if (shown) {
            return;
        }
        if (loaded) {
            play();
        } else {
            showPending = true;
        }
    }

    private void play() {
        shown = true;
        // Show, completion and close follow each other with no playback. The close always reports
        // a play scale of 1.0, and onVideoDownloadFailed is never called, unlike the real SDK.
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
                            listener.playCompletion();
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAdClose(1.0f);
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
