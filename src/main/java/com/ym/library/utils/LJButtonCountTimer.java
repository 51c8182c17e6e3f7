/*
 * Counts down on a TextView and, when the time runs out, swaps it for a close ImageView. Each tick
 * shows the whole seconds left and keeps the text disabled. onFinish hides the text, shows the
 * close icon and re-enables the text. Nothing runs until the caller calls start() from
 * CountDownTimer.
 */
package com.ym.library.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LJButtonCountTimer extends CountDownTimer {
    TextView mButton;
    ImageView close;
    Context mContext;

    public LJButtonCountTimer(Context c, long millisInFuture, long countDownInterval, TextView button, ImageView Close) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mContext = c;
        close = Close;
    }

    @Override
    public void onFinish() {
        //倒计时结束，隐藏倒计时按钮并显示关闭按钮
        mButton.setTextColor(Color.parseColor("#EED685"));
        // GONE removes the countdown text from the layout as the close icon becomes visible.
        mButton.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
        mButton.setEnabled(true);
        cancel();
    }
    /**
     * 实时渲染 textview
     */

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setTextColor(Color.parseColor("#EED685"));
        // Division and the + 1 happen before the string is joined, which rounds the seconds up.
        // For example, 2500 ms gives 2 + 1 = "3", and 999 ms gives "1", so the text never shows 0.
        mButton.setText(millisUntilFinished / 1000 + 1+"");
        mButton.setEnabled(false);
    }


}
