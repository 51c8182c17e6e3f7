// Stand-in for Badoo's android-weak-handler (com.badoo.mobile.util, utility library): a Handler wrapper whose queued
// messages reference the posted Runnables only weakly. The WeakHandler itself keeps them (strongly) until they
// have run or are removed, so a Runnable lives as long as its owner keeps the WeakHandler, and an Activity holding
// the WeakHandler is not kept alive by delayed posts. Runs on the looper of the creating thread (main if none).
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakHandler {
    private final Handler handler;
    private final Map<Runnable, WeakRunnable> pending = new HashMap<>();

    public WeakHandler() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        WeakRunnable wrapper;
        synchronized (pending) {
            wrapper = pending.get(r);
            if (wrapper == null) {
                wrapper = new WeakRunnable(this, r);
                pending.put(r, wrapper);
            }
            wrapper.queued++;
        }
        return handler.postDelayed(wrapper, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        WeakRunnable wrapper;
        synchronized (pending) {
            wrapper = pending.remove(r);
        }
        if (wrapper != null) {
            handler.removeCallbacks(wrapper);
        }
    }

    private void ran(Runnable r, WeakRunnable wrapper) {
        synchronized (pending) {
            if (--wrapper.queued <= 0 && pending.get(r) == wrapper) {
                pending.remove(r);
            }
        }
    }

    private static final class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> owner;
        private final WeakReference<Runnable> delegate;
        private int queued;

        WeakRunnable(WeakHandler owner, Runnable delegate) {
            this.owner = new WeakReference<>(owner);
            this.delegate = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            Runnable r = delegate.get();
            WeakHandler h = owner.get();
            if (r == null || h == null) {
                return;
            }
            h.ran(r, this);
            r.run();
        }
    }
}
