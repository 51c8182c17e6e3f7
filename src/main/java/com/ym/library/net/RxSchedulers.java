package com.ym.library.net;

import android.app.Activity;
import android.content.Context;

import io.reactivex.ObservableTransformer;

/**
 * Runs a request on the IO scheduler and delivers its result on the main thread
 * (com.ym.modulecommon.net.RxSchedulers).
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> observableIO2Main() {
        return com.ym.modulecommon.net.RxSchedulers.observableIO2Main();
    }

    /**
     * As {@link #observableIO2Main()}; when the context is an Activity, results that arrive after
     * it has started finishing are dropped.
     */
    public static <T> ObservableTransformer<T, T> observableIO2Main(Context context) {
        return upstream -> upstream.compose(com.ym.modulecommon.net.RxSchedulers.<T>observableIO2Main())
                .filter(t -> !(context instanceof Activity) || !((Activity) context).isFinishing());
    }
}
