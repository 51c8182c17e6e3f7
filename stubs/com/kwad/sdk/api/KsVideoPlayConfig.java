// Stand-in for Kuaishou ads (com.kwad.sdk.api, ad SDK): play options for KsRewardVideoAd.showRewardVideoAd (the app
// passes null).
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }
}
