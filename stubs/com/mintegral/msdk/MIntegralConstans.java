// Stand-in for Mintegral SDK (constants): only the map key HLAdUtils.preloadNative uses.
package com.mintegral.msdk;

public final class MIntegralConstans {
    /** Key of the placement id in a preload map. */
    public static final String PLACEMENT_ID = "placement_id";

    private MIntegralConstans() {
    }
}
