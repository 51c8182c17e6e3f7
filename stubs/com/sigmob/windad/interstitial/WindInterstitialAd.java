// Stand-in for Sigmob SDK (interstitial / full-screen video, one shared instance): loadAd later
// reports onInterstitialAdPreLoadSuccess then onInterstitialAdLoadSuccess to the listener set at
// that time, after which isReady(placementId) is true (one ad per load); an empty placement id
// gives onInterstitialAdLoadError. show plays one ready ad: onInterstitialAdPlayStart,
// onInterstitialAdPlayEnd, onInterstitialAdClosed, all later on the main looper; with nothing
// ready it reports onInterstitialAdPlayError.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.Map;

public class WindInterstitialAd {
    private static final WindInterstitialAd SHARED = new WindInterstitialAd();

    private WindInterstitialAdListener listener;
    /** Loaded, not yet shown ads per placement id. */
    private final Map<String, Integer> readyAds = new HashMap<>();

    public static WindInterstitialAd sharedInstance() {
        return SHARED;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Sigmob SDK, which fetches the ad from its servers and can fail to fill, this stub
     * makes no request, ignores the activity and succeeds for any non-empty placement id; it never
     * calls onInterstitialAdPreLoadFail.
     */
    public void loadAd(Activity activity, WindInterstitialAdRequest request) {
        final String placementId = request == null ? null : request.getPlacementId();
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (listener != null) {
                        listener.onInterstitialAdLoadError(
                                new WindAdError(WindAdError.ERROR_PLACEMENT_EMPTY, "placement id is empty"), "");
                    }
                    return;
                }
                if (listener != null) {
                    listener.onInterstitialAdPreLoadSuccess(placementId);
                }
                Integer n = readyAds.get(placementId);
                readyAds.put(placementId, n == null ? 1 : n + 1);
                if (listener != null) {
                    listener.onInterstitialAdLoadSuccess(placementId);
                }
            }
        });
    }

    public boolean isReady(String placementId) {
        Integer n = placementId == null ? null : readyAds.get(placementId);
        return n != null && n > 0;
    }

    /**
     * Playback is only simulated: nothing is drawn and onInterstitialAdClicked is never reported,
     * whereas the SDK displays a full-screen ad that the user can tap.
     */
    public void show(Activity activity, WindInterstitialAdRequest request) {
        final String placementId = request == null || request.getPlacementId() == null
                ? "" : request.getPlacementId();
        if (!isReady(placementId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdPlayError(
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
                    listener.onInterstitialAdPlayStart(placementId);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onInterstitialAdPlayEnd(placementId);
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onInterstitialAdClosed(placementId);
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
