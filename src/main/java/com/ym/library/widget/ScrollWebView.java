/*
 * Web view that fits pages to the screen width, with JavaScript and DOM storage on, and turns each
 * scroll into listener calls. onScrollChanged compares the scroll offset with the content height
 * in pixels. At the bottom it reports onPageEnd; otherwise, at offset 0, it reports onPageTop.
 * onScrollChanged follows in each case, and nothing is reported until a listener is set.
 */
package com.ym.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView of the reward pages: runs JavaScript with DOM storage, and reports scrolling to an
 * {@link OnScrollChangeListener}, including reaching the top and the end of the page.
 */
public class ScrollWebView extends WebView {

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener mListener;
    /** seconds the page has to be read before it pays */
    private int delay;

    public ScrollWebView(Context context) {
        super(context);
        init();
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lays the page out at its own width and zooms out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mListener = listener;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null) {
            return;
        }
        // getContentHeight is in CSS pixels: 500 at density 2 gives 1000 px.
        float contentHeight = getContentHeight() * getResources().getDisplayMetrics().density;
        // With height 800 and t 200 the gap is 0, so the end fires; a page shorter than the view
        // counts as ended even at t 0, so onPageTop is skipped.
        if (contentHeight - (getHeight() + t) <= 1) {
            mListener.onPageEnd(l, t, oldl, oldt);
        } else if (t == 0) {
            mListener.onPageTop(l, t, oldl, oldt);
        }
        mListener.onScrollChanged(l, t, oldl, oldt);
    }
}
