// Stand-in for Mintegral SDK (init listener): outcome of MIntegralSDK.init.
package com.mintegral.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
