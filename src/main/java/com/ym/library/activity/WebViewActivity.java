/*
 * Shows one web page in a CustomWebView, reading the address, toolbar title and toolbar visibility
 * from query parameters of the launching intent's data URI. The view is configured and bridged to
 * JavaScript before the first load, and keeps followed links inside itself. It calls the page's
 * onResume() and onPause() script functions as the activity resumes and pauses, and it is
 * destroyed with the activity.
 */
package com.ym.library.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ym.library.R;
import com.ym.library.net.MyBaseActivity;
import com.ym.library.utils.StatusBarUtil;

public class WebViewActivity extends MyBaseActivity {
    private String url;
    private String title;
    private CustomWebView webView;

    @Override
    public void before() {
        super.before();
        StatusBarUtil.transportStatus(this, getResources().getColor(R.color.transparent));
    }

    @Override
    public int layoutID() {
        return R.layout.activity_webview;
    }

    @Override
    public void init() {
        url = getIntent().getData().getQueryParameter("url");
        title = getIntent().getData().getQueryParameter("title");
        RelativeLayout toolbarLayout = findViewById(R.id.id_rl_toolbar);
        // A missing showToolbar parameter defaults to true, so the toolbar shows. Per
        // Uri.getBooleanQueryParameter, only the values "false" or "0", in any case, hide it; for
        // example, showToolbar=0 gives GONE.
        if (getIntent().getData().getBooleanQueryParameter("showToolbar", true)) {
            toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }
        webView = findViewById(R.id.activity_webview2);
        // Title, settings, bridge and client are all set before loadUrl, so the first page load
        // already uses them.
        initTitle();
        initWebView();
        webView.loadUrl(url);
    }

    private void initWebView() {
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes a WebJavaInterface to page scripts under the global name android; JavaScript
        // must stay enabled above for the page to reach it.
        webView.addJavascriptInterface(new WebJavaInterface(this, webView), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initTitle() {
        findViewById(R.id.iv_user_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_user_toolbar_title)).setText(title + "");
    }

    class WebJavaInterface extends JavaInterface {
        public WebJavaInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where init has not yet assigned the view.
        if (webView != null) {
            webView.loadUrl("javascript:onResume()");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.loadUrl("javascript:onPause()");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

}
