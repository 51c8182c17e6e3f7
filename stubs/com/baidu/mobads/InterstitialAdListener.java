// Stand-in for Baidu Mobads SDK (interstitial listener): callbacks are default no-ops so an
// implementation overrides only those it needs.
package com.baidu.mobads;

public interface InterstitialAdListener {
    default void onAdReady() {
    }

    default void onAdPresent() {
    }

    default void onAdClick(InterstitialAd ad) {
    }

    default void onAdDismissed() {
    }

    default void onAdFailed(String reason) {
    }
}
