/*
 * Runs callbacks on the Android main thread, either once after a delay or repeatedly at a fixed
 * period, using RxJava timer and interval observables. Each subscription's Disposable is kept in a
 * static field so cancel() can stop it: timer stores it in mTimerDisposable and interval stores it
 * in mDisposable. cancel() disposes both. interval calls cancel first, so starting an interval
 * also stops any earlier interval and any pending one-shot timer. timer cancels nothing, and a
 * second timer call overwrites the stored handle of the first.
 */
package com.ym.library.utils;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 普通定时操作
 * 间隔操作
 *
 */

public class RxTimerUtil {
    private static Disposable mDisposable;
    private static Disposable mTimerDisposable;
    private static Disposable mIntervalDisposable;

    /**
     * delay is in seconds; Observable.timer emits a single 0 and then completes, so doNext always
     * receives 0.
     */
    public static void timer(long delay, final IRxNext next) {

        Observable.timer(delay, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxTimerUtil.mTimerDisposable = d;
            }

            @Override
            public void onNext(Long number) {
                if (next != null) {
                    next.doNext(number);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("RxTimerUtil","timer:onError");
            }

            @Override
            public void onComplete() {
                LogUtils.d("RxTimerUtil","timer:onComplete");
            }
        });

    }

    /**
     * 间隔定时器
     */

    public static void interval(long millisecond, final IRxNext next) {
        // Clears the previous interval and any pending timer so a single periodic stream drives
        // the callback.
        RxTimerUtil.cancel();

        // The first value arrives after one full period, not immediately; values count up from 0,
        // e.g. millisecond=500 gives 0 at 500 ms, 1 at 1000 ms, 2 at 1500 ms.
        Observable.interval(millisecond, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {

                if (next != null) {
                    next.doNext(aLong);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("RxTimerUtil","interval:onComplete");
            }

            @Override
            public void onComplete() {
                Log.d("RxTimerUtil","interval:onComplete");
            }
        });

    }

    /**
     * Skips each handle that is still null or already disposed, so it can be called before
     * anything was started.
     */
    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
    }

    /**
     * Receives the emitted count, taken from the observable's Long value.
     */
    public interface IRxNext {
        void doNext(long number);
    }
}
