/*
 * Routes WebView file-chooser requests: the three openFileChooser overloads receive the callback
 * and do nothing with it, while onShowFileChooser passes the request unchanged to the base
 * WebChromeClient.
 */
package com.ym.library.utils;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MyWebChromeClient extends WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // The base class's return value tells the WebView whether the chooser request was taken
        // over by this client.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);

    }
}
