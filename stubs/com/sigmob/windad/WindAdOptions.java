// Stand-in for Sigmob SDK (init options): app id and key as given to WindAds.startWithOptions.
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId;
    private final String appKey;
    private final boolean usePersonalizedAdvertising;

    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
        this.appId = appId;
        this.appKey = appKey;
        this.usePersonalizedAdvertising = usePersonalizedAdvertising;
    }

    String appId() {
        return appId;
    }

    String appKey() {
        return appKey;
    }
}
