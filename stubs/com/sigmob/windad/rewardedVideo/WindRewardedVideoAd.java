// Stand-in for Sigmob SDK (reward video, one shared instance): loadAd, LOAD_MS later (a fetch takes
// time), reports onVideoAdPreLoadSuccess then onVideoAdLoadSuccess to the listener set at that time,
// after which isReady(placementId) is true (one ad per load); an empty placement id gives
// onVideoAdLoadError.
// show plays one ready ad: onVideoAdPlayStart, onVideoAdPlayEnd, onVideoAdClosed, all later on the
// main looper; with nothing ready it reports onVideoAdPlayError.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.Map;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd SHARED = new WindRewardedVideoAd();
    private static final long LOAD_MS = 100;

    private WindRewardedVideoAdListener listener;
    /** Loaded, not yet shown ads per placement id. */
    private final Map<String, Integer> readyAds = new HashMap<>();
    private String lastLoadedPlacementId;

    public static WindRewardedVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Sigmob SDK, which fetches the video over the network and can fail to fill, this
     * stub waits a fixed LOAD_MS and succeeds for any non-empty placement id; it never calls
     * onVideoAdPreLoadFail.
     */
    public void loadAd(WindRewardAdRequest request) {
        final String placementId = request == null ? null : request.getPlacementId();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (listener != null) {
                        listener.onVideoAdLoadError(
                                new WindAdError(WindAdError.ERROR_PLACEMENT_EMPTY, "placement id is empty"), placementId);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onVideoAdPreLoadSuccess(placementId);
                }
                Integer n = readyAds.get(placementId);
                readyAds.put(placementId, n == null ? 1 : n + 1);
                lastLoadedPlacementId = placementId;
                if (listener != null) {
                    listener.onVideoAdLoadSuccess(placementId);
                }
            }
        }, LOAD_MS);
    }

    public boolean isReady(String placementId) {
        Integer n = placementId == null ? null : readyAds.get(placementId);
        return n != null && n > 0;
    }

    /** request null: shows the ad loaded last. */
    public void show(Activity activity, WindRewardAdRequest request) {
        // Playback is only simulated: nothing is drawn, the activity is ignored and
        // onVideoAdClicked is never reported, whereas the SDK plays a full-screen video that the
        // user can tap.
        final String placementId = request == null ? lastLoadedPlacementId : request.getPlacementId();
        if (!isReady(placementId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoAdPlayError(
                                new WindAdError(WindAdError.ERROR_NOT_READY, "ad is not ready"), placementId);
                    }
                }
            });
            return;
        }
        readyAds.put(placementId, readyAds.get(placementId) - 1);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdPlayStart(placementId);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoAdPlayEnd(placementId);
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onVideoAdClosed(new WindRewardInfo(), placementId);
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
