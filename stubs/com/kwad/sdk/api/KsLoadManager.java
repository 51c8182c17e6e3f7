// Stand-in for Kuaishou ads (com.kwad.sdk.api, ad SDK): the ad loader. Every load answers later on the main
// looper, never inside the call: a position id of 0 or less (no code id) fails through onError; otherwise it
// delivers ads (reward video, native feed with a plain TextView "AD" as its video view, splash screen).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class KsLoadManager {
    static final int ERROR_INVALID_POS_ID = 40003;
    static final String ERROR_INVALID_POS_ID_MSG = "posId is invalid";

    KsLoadManager() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    private static boolean invalid(KsScene scene) {
        return scene == null || scene.getPosId() <= 0;
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        post(() -> {
            if (invalid(scene)) {
                listener.onError(ERROR_INVALID_POS_ID, ERROR_INVALID_POS_ID_MSG);
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        post(() -> {
            if (invalid(scene)) {
                listener.onError(ERROR_INVALID_POS_ID, ERROR_INVALID_POS_ID_MSG);
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                ads.add(new KsNativeAd());
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        post(() -> {
            if (invalid(scene)) {
                listener.onError(ERROR_INVALID_POS_ID, ERROR_INVALID_POS_ID_MSG);
                return;
            }
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }
}
