/*
 * Builds its view in code: a rounded, translucent dark panel holding a spinner above a line of
 * white text. All timing goes through one main-looper handler. setResult queues a delayed dismiss
 * there, while setLoading and dismiss clear that queue, so a reused dialog is not closed by an
 * older result. show does nothing once the activity is finishing.
 */
package com.ym.library.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinner with a text. setResult replaces the spinner by a result text
 * and closes the dialog after a delay.
 */
public class LoadingDialog extends Dialog {

    private final Activity activity;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LoadingDialog(Activity activity, String text) {
        super(activity);
        // Must be set before the dp calls below, which read the activity's display metrics.
        this.activity = activity;
        // Android requires this before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(20);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        layout.setBackground(background);

        progressBar = new ProgressBar(activity);
        layout.addView(progressBar);

        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(10), 0, 0);
        textView.setText(text);
        layout.addView(textView);

        setContentView(layout);
        if (getWindow() != null) {
            // Clears the default window frame so only the rounded panel shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * @param cancelable             whether back closes the dialog
     * @param canceledOnTouchOutside whether a touch outside closes it
     */
    public static LoadingDialog getLoadingDialog(Activity activity, String text, boolean cancelable,
                                                 boolean canceledOnTouchOutside) {
        LoadingDialog dialog = new LoadingDialog(activity, text);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /**
     * Shows the spinner with this text.
     */
    public void setLoading(String text) {
        // Cancels a dismiss queued by an earlier setResult so the dialog stays up.
        handler.removeCallbacksAndMessages(null);
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * Shows the result text (the spinner goes away) and closes the dialog after delayMillis.
     */
    public void setResult(boolean success, String msg, int delayMillis) {
        progressBar.setVisibility(View.GONE);
        // setResult(false, null, 1500) shows "✗ " alone and closes 1.5 s later; a negative delay
        // closes at once.
        textView.setText((success ? "✓ " : "✗ ") + (msg == null ? "" : msg));
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::dismiss, Math.max(0, delayMillis));
    }

    @Override
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        // The guard makes a second dismiss, such as the delayed one after a manual close, do
        // nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    private int dp(float value) {
        // Truncates: at density 1.5, dp(5) gives 7 px, not 7.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
