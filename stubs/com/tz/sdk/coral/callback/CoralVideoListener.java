// Stand-in for Coral ("shanhu", tz) SDK (video ad listener): a class, not an interface: the app's
// subclass calls super for each event. The boolean results are ignored by this stand-in.
package com.tz.sdk.coral.callback;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.core.ad.ADError;

import java.util.List;

public abstract class CoralVideoListener {
    public abstract void onAdLoaded(List<CoralAD> ads);

    public void onAdFailed(ADError error) {
    }

    public boolean onAdShow(CoralAD ad) {
        return false;
    }

    public boolean onAdClicked(CoralAD ad) {
        return false;
    }

    public boolean onAppDownloading(CoralAD ad, String downUrl) {
        return false;
    }

    public boolean onAppDownloaded(CoralAD ad, String downUrl, String apkName) {
        return false;
    }

    public boolean onAppInstalled(CoralAD ad, String apkName, String packageName) {
        return false;
    }

    public boolean onAppActivated(CoralAD ad, String apkName, String packageName) {
        return false;
    }

    public boolean onVideoFinished(CoralAD ad, String videoUrl) {
        return false;
    }

    public boolean onVideoClosed(CoralAD ad, String videoUrl) {
        return false;
    }
}
