// Stand-in for Sigmob SDK (SDK entry): startWithOptions records the app id/key; requestPermission
// asks for nothing.
package com.sigmob.windad;

import android.app.Activity;
import android.content.Context;

public class WindAds {
    private static final WindAds SHARED = new WindAds();

    private String appId;
    private String appKey;

    public static WindAds sharedAds() {
        return SHARED;
    }

    /** The real SDK may ask for phone/storage permissions here; the stand-in needs none. */
    public static void requestPermission(Activity activity) {
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (options == null) {
            return false;
        }
        appId = options.appId();
        appKey = options.appKey();
        return true;
    }
}
