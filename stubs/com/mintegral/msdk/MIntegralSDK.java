// Stand-in for Mintegral SDK (SDK entry object): init records the app id/key, preload records the
// request. Obtained through MIntegralSDKFactory.getMIntegralSDK().
package com.mintegral.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MIntegralSDK {
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_KEY = "appKey";

    private String appId;
    private String appKey;
    private final List<Map<String, Object>> preloads = new ArrayList<>();

    /** Builds the configuration map that init takes. */
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return map;
    }

    /**
     * Records the app id and key. The listener (may be null) hears the outcome later on the main
     * looper: onInitFail when the id or key is empty, onInitSuccess otherwise.
     */
    public void init(Map<String, String> config, Context context, final SDKInitStatusListener listener) {
        final String id = config == null ? null : config.get(KEY_APP_ID);
        final String key = config == null ? null : config.get(KEY_APP_KEY);
        final boolean ok = !TextUtils.isEmpty(id) && !TextUtils.isEmpty(key);
        if (ok) {
            appId = id;
            appKey = key;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFail("appId or appKey is empty");
                }
            }
        });
    }

    /** Records a native preload request (keys "unit_id", PLACEMENT_ID, "layout_type", "native_info"). */
    public void preload(Map<String, Object> request) {
        if (request != null) {
            preloads.add(new HashMap<>(request));
        }
    }
}
