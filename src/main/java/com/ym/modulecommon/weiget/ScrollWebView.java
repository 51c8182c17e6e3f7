/*
 * A WebView that sends vertical scroll changes to a single listener. Each change is sorted into
 * end of content, top, or in between.
 */
package com.ym.modulecommon.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its vertical scrolling: onPageTop at the top, onPageEnd when the bottom of
 * the content is reached, onScrollChanged otherwise.
 */
public class ScrollWebView extends WebView {

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) {
            return;
        }
        // getContentHeight is in CSS pixels, so it is scaled by display density to match view
        // pixels; for example 1000 at density 3 gives 3000 px.
        float contentHeight = getContentHeight() * getResources().getDisplayMetrics().density;
        float bottom = getHeight() + getScrollY();
        // A 1 px tolerance absorbs rounding. The end is tested before the top, so content no
        // taller than the view reports onPageEnd even at scrollY 0.
        if (contentHeight - bottom <= 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
