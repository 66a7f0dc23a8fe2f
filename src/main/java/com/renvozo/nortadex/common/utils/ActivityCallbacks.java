package com.renvozo.nortadex.common.utils;

/**
 * Hands a screen or view on as one of the callback interfaces it implements (permission results,
 * frame loading, animator listeners, ...). The callback is the object itself: callers pass
 * {@code this} and get it back typed as the interface the receiver expects.
 */
public final class ActivityCallbacks {

    private ActivityCallbacks() {
    }

    public static <T> T of(T callbacks) {
        return callbacks;
    }

    public static <T> T forActivity(T activity) {
        return activity;
    }

    public static <T> T wrap(T callback) {
        return callback;
    }

    public static <T> T wrapListener(T listener) {
        return listener;
    }
}
