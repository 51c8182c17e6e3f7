// Stand-in for Mintegral SDK (splash load listener): load outcome of MTGSplashHandler.loadAndShow.
package com.mintegral.msdk.out;

public interface MTGSplashLoadListener {
    void onLoadSuccessed(int reqType);

    void onLoadFailed(String msg, int reqType);
}
