// Stand-in for Coral ("shanhu", tz) SDK (ad event): download/install stages the app reports.
package com.tz.sdk.core.ad;

public enum ADEvent {
    Download_Start,
    Download_Success,
    Install_Success,
    Activated
}
