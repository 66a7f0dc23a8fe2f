package com.renvozo.nortadex.mine.order.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Finishes an activity when it runs (posted with a delay, so a toast is seen first); an activity
 * already gone is left alone.
 */
class FinishDelayRunnable implements Runnable {
    private final WeakReference<Activity> activity;

    FinishDelayRunnable(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        Activity a = activity.get();
        if (a != null && !a.isFinishing()) {
            a.finish();
        }
    }
}
