/*
 * Shows a countdown either as hour, minute and second digits in six text views, or, for one day or
 * more, as a day count with the other views hidden. A java.util.Timer fires once a second on its
 * own thread and only posts an empty message, so every display update runs in tick on the
 * handler's thread. The remaining time lives in the digit views' text: tick reads each digit back,
 * subtracts one and borrows from the next. Detaching stops the timer and records the time,
 * reattaching counts off the missed seconds, and activity destruction stops it.
 */
package com.renvozo.nortadex.home.item.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.ActivityLifeCallback;
import com.renvozo.businessbase.activity.NortadexActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RushBuyCountDownTimerView extends LinearLayout implements View.OnAttachStateChangeListener, ActivityLifeCallback {
    static final String TAG = RushBuyCountDownTimerView.class.getSimpleName();
    static final int SECONDS_PER_DAY = 60 * 60 * 24;

    /**
     * onStart is called only when a countdown under one day begins, not for the day display;
     * onFinish is called once the digits run out past zero.
     */
    public interface TimerListener {
        void onStart();
        void onFinish();
    }

    /**
     * Created without a Looper argument, so it belongs to the thread that builds the view, and
     * tick runs on that thread where the views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tick();
        }
    };

    private TimerListener listener;

    private TextView hourDecadeView;
    private TextView hourUnitView;
    private TextView minDecadeView;
    private TextView minUnitView;
    private TextView secDecadeView;
    private TextView secUnitView;
    private TextView hourColonView;
    private TextView minColonView;

    /**
     * Non-null only while a countdown under one day runs; stopCountdown cancels it and sets it
     * back to null.
     */
    private Timer timer;
    /**
     * Set on detach only if a timer was running, and cleared by stopCountdown so an explicit stop
     * while detached is not undone on reattach.
     */
    private boolean resumeOnAttach;
    private long detachedAt;
    /**
     * These hold the digits last passed to showHourMinSec; tick does not update them and works on
     * the view text instead.
     */
    private int hourDecade;
    private int hourUnit;
    private int minDecade;
    private int minUnit;
    private int secDecade;
    private int secUnit;
    private Context context;

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.view_countdowntimer, this);

        hourDecadeView = (TextView) root.findViewById(R.id.tv_hour_decade);
        hourUnitView = (TextView) root.findViewById(R.id.tv_hour_unit);
        minDecadeView = (TextView) root.findViewById(R.id.tv_min_decade);
        minUnitView = (TextView) root.findViewById(R.id.tv_min_unit);
        secDecadeView = (TextView) root.findViewById(R.id.tv_sec_decade);
        secUnitView = (TextView) root.findViewById(R.id.tv_sec_unit);
        hourColonView = (TextView) root.findViewById(R.id.tv_hour_colon);
        minColonView = (TextView) root.findViewById(R.id.tv_min_colon);

        addOnAttachStateChangeListener(this);
        // Outside that activity type no destroy callback arrives, and only detaching stops the
        // timer.
        if (context instanceof NortadexActivity) {
            ((NortadexActivity) context).registerLifeCallabck(this);
        }
    }

    public void setOnTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    /**
     * 以毫秒为单位开始倒计时间，小于秒的部分被忽略
     */
    public void startCountdownMillis(long timeInMillis) {
        // Whole seconds only, e.g. 1999 ms starts a 1 second countdown.
        int seconds = (int)(timeInMillis / 1000);
        startCountdown(seconds);
    }

    /**
     * 以秒为单位开始倒计时间
     * - 小于1天以上   时分秒
     * - 等于或大于1天 X天
     * @param seconds 倒计时总秒数
     */
    public void startCountdown(int seconds) {
        // Cancels any running countdown first, so a second call restarts from the new value
        // instead of running two timers.
        stopCountdown();
        // E.g. 90061 seconds gives days 1 and shows the day count with no timer; 3725 seconds
        // gives days 0 and counts down.
        int days = seconds / SECONDS_PER_DAY;
        if (days > 0) {
            setDayTime(days);
        } else if (timer == null) {
            if (listener != null) {
                listener.onStart();
            }
            timer = new Timer();
            setTime(seconds);
            // A zero initial delay posts the first tick at once, then one per second.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    public void stopCountdown() {
        resumeOnAttach = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * No timer runs in this mode, so tick never parses the day character in the hour unit view.
     */
    private void setDayTime(int days) {
        hourDecadeView.setText(String.valueOf(days));
        hourUnitView.setText("天");

        minDecadeView.setVisibility(GONE);
        minUnitView.setVisibility(GONE);
        secDecadeView.setVisibility(GONE);
        secUnitView.setVisibility(GONE);
        hourColonView.setVisibility(GONE);
        minColonView.setVisibility(GONE);
    }

    /**
     * Besides splitting each value into tens and units, this makes all views visible again after a
     * day display.
     */
    private void showHourMinSec(int hour, int min, int sec) {
        hourDecade = hour / 10;
        hourUnit = hour % 10;
        minDecade = min / 10;
        minUnit = min % 10;
        secDecade = sec / 10;
        secUnit = sec % 10;

        hourDecadeView.setVisibility(VISIBLE);
        hourUnitView.setVisibility(VISIBLE);
        minDecadeView.setVisibility(VISIBLE);
        minUnitView.setVisibility(VISIBLE);
        secDecadeView.setVisibility(VISIBLE);
        secUnitView.setVisibility(VISIBLE);
        hourColonView.setVisibility(VISIBLE);
        minColonView.setVisibility(VISIBLE);

        hourDecadeView.setText(hourDecade + "");
        hourUnitView.setText(hourUnit + "");
        minDecadeView.setText(minDecade + "");
        minUnitView.setText(minUnit + "");
        secDecadeView.setText(secDecade + "");
        secUnitView.setText(secUnit + "");
    }

    /**
     * E.g. 3725 seconds: sec 5, totalMins 62, min 2, hour 1, shown as 01:02:05.
     */
    private void setTime(int totalSecs) {
        int sec = totalSecs % 60;
        int totalMins = totalSecs / 60;
        int min = totalMins % 60;
        int hour = totalMins / 60;

        Debug.a(TAG, String.format("totalSecs=%d, hour=%d, min=%d, sec=%d", totalSecs, hour, min, sec));

        showHourMinSec(hour, min, sec);
    }

    /**
     * The carry flags alternate between units and tens steps. From 01:00:00 the chain stops at the
     * hour unit, giving 00:59:59; from 00:00:00 every digit wraps and the hour tens borrows, so
     * finish comes on the tick after the display reads zero.
     */
    private void tick() {
        boolean secCarry = decrementUnits(secUnitView);
        boolean minCarry = false;
        boolean hourCarry = false;

        if (secCarry) {
            minCarry = decrementTens(secDecadeView);
            if (minCarry) {
                secCarry = decrementUnits(minUnitView);
                if (secCarry) {
                    minCarry = decrementTens(minDecadeView);
                    if (minCarry) {
                        secCarry = decrementUnits(hourUnitView);
                        if (secCarry) {
                            hourCarry = decrementTens(hourDecadeView);
                        }
                    }
                }
            }
        }

        if (hourCarry) {
            onCountdownFinished();
        }
    }

    private void onCountdownFinished() {
        // Stops first and resets the wrapped 5 and 9 digits to zero before the listener can start
        // a new countdown.
        stopCountdown();
        showHourMinSec(0, 0, 0);
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Wraps 0 to 5 because tens of minutes and seconds run 0 to 5, returning true so the caller
     * borrows from the next digit.
     */
    private boolean decrementTens(TextView view) {
        boolean result = false;
        int n = Integer.valueOf(view.getText().toString());
        n--;
        if (n < 0) {
            result = true;
            n = 5;
            view.setText(n + "");
        } else {
            view.setText("" + n);
        }
        return result;
    }

    /**
     * Wraps 0 to 9 and returns true on that wrap; the view text must parse as an integer.
     */
    private boolean decrementUnits(TextView view) {
        boolean result = false;
        int n = Integer.valueOf(view.getText().toString());
        n--;
        if (n < 0) {
            result = true;
            n = 9;
            view.setText(n + "");
        } else {
            view.setText("" + n);
        }
        return result;
    }

    @Override
    public void onActivityResume() {
    }

    /**
     * Cancels the timer so its thread stops posting ticks once the activity ends.
     */
    @Override
    public void onActivityDestroy() {
        stopCountdown();
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (resumeOnAttach && timer == null) {
            resumeOnAttach = false;
            // Keeping the new timer in resumed lets the loop tell whether a tick cleared or
            // replaced it. E.g. 3.7 s detached gives 3 catch-up ticks; the fraction is dropped.
            Timer resumed = timer = new Timer();
            // The seconds spent detached are counted off first. Reaching zero there stops this
            // timer, or the finish listener starts a countdown of its own.
            for (long missed = (SystemClock.elapsedRealtime() - detachedAt) / 1000; missed > 0 && timer == resumed; missed--) {
                tick();
            }
            if (timer == resumed) {
                // A one second initial delay, since the catch-up ticks already covered the time
                // until reattach.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }, 1000, 1000);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // A stopped or day-mode view sets nothing here, so reattaching starts nothing.
        if (timer != null) {
            stopCountdown();
            resumeOnAttach = true;
            detachedAt = SystemClock.elapsedRealtime();
        }
    }
}
