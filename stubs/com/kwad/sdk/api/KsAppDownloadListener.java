// Stand-in for Kuaishou ads (com.kwad.sdk.api, ad SDK): download progress callbacks of a download-type native ad.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
