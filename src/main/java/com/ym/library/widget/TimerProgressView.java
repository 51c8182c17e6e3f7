package com.ym.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The reading-timer bar of the task page: a horizontal progress bar whose maximum is the number of
 * seconds to read (setMaxProgress) and whose progress is the seconds read so far.
 */
public class TimerProgressView extends ProgressBar {

    public TimerProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public TimerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TimerProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxProgress(int maxProgress) {
        setMax(Math.max(maxProgress, 1));
    }
}
