package com.ym.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ym.modulecommon.AppliContext;

/**
 * Toasts that may be asked for from any thread (e.g. the JavaScript bridge).
 */
public class ToastUtils {

    public static void showTextToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> Toast.makeText(AppliContext.get(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
