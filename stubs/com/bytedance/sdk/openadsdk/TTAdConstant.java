// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): interaction type constants. Stand-in ads open a
// landing page; none is a download ad.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
