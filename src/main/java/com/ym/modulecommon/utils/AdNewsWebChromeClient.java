package com.ym.modulecommon.utils;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the news task pages; the screens override onProgressChanged to drive their
 * progress bar.
 */
public class AdNewsWebChromeClient extends WebChromeClient {
}
