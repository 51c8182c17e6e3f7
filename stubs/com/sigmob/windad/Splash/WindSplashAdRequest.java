// Stand-in for Sigmob SDK (splash request): placement id, user id, options, auto-hide flag, fetch delay.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    private final String placementId;
    private boolean disableAutoHideAd;
    private int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    /** true: the SDK leaves its view in the container after onSplashClosed (the app hides it). */
    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    /** Fetch timeout in seconds; the stand-in loads at once, so it is not used. */
    public void setFetchDelay(int seconds) {
        this.fetchDelay = seconds;
    }

    String placementId() {
        return placementId;
    }

    boolean disableAutoHideAd() {
        return disableAutoHideAd;
    }
}
