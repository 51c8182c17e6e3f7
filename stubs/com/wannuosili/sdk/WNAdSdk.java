// Stand-in for Wannuosili ("youliangbao") SDK (SDK entry): initialize records the app id;
// getAdManager hands out the one ad manager.
package com.wannuosili.sdk;

public final class WNAdSdk {
    private static final WNAdManager MANAGER = new WNAdManager();
    private static String appId;

    private WNAdSdk() {
    }

    public static void initialize(WNAdConfig config) {
        if (config != null) {
            appId = config.appId();
        }
    }

    public static WNAdManager getAdManager() {
        return MANAGER;
    }
}
