// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): the SDK entry point. init keeps the config; the
// manager works with or without init, as the callers only check the app id before calling init.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
