// Stand-in for Baidu Mobads SDK (splash listener with landing-page close): the real one extends
// SplashAdListener; here all five callbacks are declared directly.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onLpClosed();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
