package com.ym.library.rxbus;

/**
 * Thread a {@link Subscribe} method is called on.
 */
public enum ThreadMode {
    /** the thread that sends the event */
    CURRENT_THREAD,
    /** the main (UI) thread */
    MAIN,
    /** a new background thread */
    NEW_THREAD
}
