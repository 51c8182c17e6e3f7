// Stand-in for GDT / Tencent Ads (com.qq.e, ad SDK): one loaded express feed ad, itself the view the app adds to a
// container. render() fills it with a plain TextView "AD" (ADSize height in dp, -1 = wrap) and reports, later on
// the main looper, onRenderSuccess -> onADExposure (onRenderFail once destroyed). A tap reports onADClicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked(this));
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public void render() {
        main().post(() -> {
            if (destroyed) {
                listener.onRenderFail(this);
                return;
            }
            if (getChildCount() == 0) {
                TextView view = new TextView(getContext());
                view.setText("AD");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (adSize != null && adSize.height > 0) {
                    height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
                }
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            listener.onRenderSuccess(this);
            main().post(() -> {
                if (!destroyed) {
                    listener.onADExposure(this);
                }
            });
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
