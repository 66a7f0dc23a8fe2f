/*
 * Counts toward an end time on SystemClock.elapsedRealtime and checks it every 100 ms through a
 * posted Runnable, so the shown time follows the clock rather than a count of ticks. start sets
 * the end time, pause freezes the remaining time, and stop drops it. Each tick updates the text,
 * calls the interval listener when enough time has passed since the last report, and calls the end
 * listener once when zero is reached. Detaching removes the pending tick, and attaching posts it
 * again while the countdown is running.
 */
package com.renvozo.nortadex.widget.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A text that counts a time down to zero, shown as mm:ss (h:mm:ss from an hour on). It reports
 * the time left at a chosen interval and once at the end; pause keeps the time left for a later
 * start.
 */
public class CountdownView extends TextView {

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private static final long TICK_MS = 100;

    /**
     * Only meaningful while running; pause and stop leave it stale, and getRemainTime then returns
     * remainTime instead.
     */
    private long endAt;
    private long remainTime;
    private boolean running;
    private long interval;
    private long lastIntervalAt;
    private OnCountdownIntervalListener intervalListener;
    private OnCountdownEndListener endListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from millis, from now. */
    public void start(long millis) {
        removeCallbacks(tick);
        // Zero or a negative value shows 00:00 without calling the end listener.
        if (millis <= 0) {
            remainTime = 0;
            running = false;
            showTime(0);
            return;
        }
        // To resume after pause, pass getRemainTime() to start; start always counts from a fresh
        // end time.
        long now = SystemClock.elapsedRealtime();
        endAt = now + millis;
        lastIntervalAt = now;
        remainTime = millis;
        running = true;
        showTime(millis);
        postDelayed(tick, TICK_MS);
    }

    /** Stops and keeps the time left. */
    public void pause() {
        if (running) {
            // With 5,000 ms started and a pause 1,200 ms later, remainTime becomes 3,800.
            remainTime = Math.max(0, endAt - SystemClock.elapsedRealtime());
        }
        running = false;
        removeCallbacks(tick);
    }

    /** Stops; the time left is dropped. */
    public void stop() {
        running = false;
        remainTime = 0;
        removeCallbacks(tick);
    }

    public long getRemainTime() {
        return running ? Math.max(0, endAt - SystemClock.elapsedRealtime()) : remainTime;
    }

    /**
     * An interval of zero or less turns the interval reports off.
     */
    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.interval = interval;
        this.intervalListener = listener;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    private void onTick() {
        if (!running) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        remainTime = Math.max(0, endAt - now);
        showTime(remainTime);
        if (remainTime == 0) {
            running = false;
            if (endListener != null) {
                endListener.onEnd(this);
            }
            return;
        }
        // With a 1,000 ms interval and 100 ms ticks, a report fires on the first tick at least
        // 1,000 ms after start or after the last report.
        if (intervalListener != null && interval > 0 && now - lastIntervalAt >= interval) {
            lastIntervalAt = now;
            intervalListener.onInterval(this, remainTime);
        }
        postDelayed(tick, TICK_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The end time stays fixed while the view is detached, so if it passed in the meantime,
        // the next tick shows zero and calls the end listener.
        if (running) {
            removeCallbacks(tick);
            postDelayed(tick, TICK_MS);
        }
    }

    private void showTime(long millis) {
        // Seconds are rounded up: 1 ms shows 00:01, 61,500 ms shows 01:02, and 3,599,001 ms rounds
        // to 3,600 s and shows 1:00:00.
        long seconds = (millis + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        setText(hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs));
    }
}
