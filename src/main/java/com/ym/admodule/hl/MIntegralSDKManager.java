package com.ym.admodule.hl;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.SDKInitStatusListener;
import com.ym.modulecommon.utils.LogUtils;

import java.util.Map;

/**
 * Sets up the Mintegral ("huiliang") SDK once per process and hands out its reward video handlers.
 */
public final class MIntegralSDKManager {
    private static final String TAG = "MIntegralSDKManager";

    private static volatile MIntegralSDKManager instance;

    private volatile boolean initialized;
    private String appKey;
    private String appId;

    /** Outcome of initialize. */
    public interface MIntegralSDKInitializeListener {
        void onInitializeSuccess(String appKey, String appID);

        void onInitializeFailure(String message);
    }

    private MIntegralSDKManager() {
    }

    public static MIntegralSDKManager getInstance() {
        if (instance == null) {
            synchronized (MIntegralSDKManager.class) {
                if (instance == null) {
                    instance = new MIntegralSDKManager();
                }
            }
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Initialises the SDK with the app key and id (the key comes first).
     *
     * @param debug       logs the setup when true
     * @param extraConfig entries added to the SDK configuration map; may be null
     * @param listener    told the outcome later; may be null
     */
    public void initialize(Context context, final String appKey, final String appId, boolean debug,
                           Map<String, String> extraConfig, final MIntegralSDKInitializeListener listener) {
        if (context == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.onInitializeFailure("context, appKey or appId is empty");
            }
            return;
        }
        if (initialized && appKey.equals(this.appKey) && appId.equals(this.appId)) {
            if (listener != null) {
                listener.onInitializeSuccess(appKey, appId);
            }
            return;
        }
        if (debug) {
            LogUtils.d(TAG, "initialize appId=" + appId);
        }
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> config = sdk.getMTGConfigurationMap(appId, appKey);
        if (extraConfig != null) {
            config.putAll(extraConfig);
        }
        sdk.init(config, context.getApplicationContext(), new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                MIntegralSDKManager.this.appKey = appKey;
                MIntegralSDKManager.this.appId = appId;
                initialized = true;
                if (listener != null) {
                    listener.onInitializeSuccess(appKey, appId);
                }
            }

            @Override
            public void onInitFail(String errorMsg) {
                initialized = false;
                if (listener != null) {
                    listener.onInitializeFailure(errorMsg == null ? "" : errorMsg);
                }
            }
        });
    }

    /**
     * A new reward video handler for the placement / unit id pair; null without a context.
     */
    public MTGRewardVideoHandler createRewardVideoHandler(Context context, String placementId, String unitId) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            LogUtils.e(TAG, "createRewardVideoHandler before the SDK is initialised, unitId=" + unitId);
        }
        return new MTGRewardVideoHandler(context, placementId, unitId);
    }
}
