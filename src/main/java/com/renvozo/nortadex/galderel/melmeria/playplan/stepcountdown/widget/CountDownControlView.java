/*
 * A circular countdown control that moves between idle, running, paused and finished states. Taps
 * on the whole layout or on the control button step that state machine. Once-a-second ticks from
 * the CountdownView redraw the ProgressWheel arc. When the countdown ends, the control switches to
 * finished and notifies the end listener. Every state change goes through resetControls or a show
 * method, which sets `state` and the visibility of the label, button and countdown; the start,
 * resume and pause methods then drive the countdown itself. initView binds all child views and
 * leaves the control idle, so it has to run before any public method.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepcountdown.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.businessbase.widget.WaveAnimationView;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.widget.countdownview.CountdownView;
import com.renvozo.nortadex.widget.progressview.ProgressWheel;

import com.renvozo.nortadex.R;

public class CountDownControlView extends LinearLayout {
    private static final String TAG = CountDownControlView.class.getSimpleName();

    /**
     * Plain int constants grouped in an annotation type. The `state` field holds one of these four
     * values, and only resetControls and the show methods assign it.
     */
    private static @interface StateDef {
        public static final int STATE_IDLE = 1;
        public static final int STATE_RUNNING = 2;
        public static final int STATE_PAUSED = 3;
        public static final int STATE_FINISHED = 4;
    }

    /**
     * Fired after a tap has changed the countdown. onResume is sent when a paused countdown
     * continues; onPause is sent after the idle and running taps.
     */
    public static interface ControlCallback {
        public void onResume();

        public void onPause();
    }

    public static interface OnCountDownEndListener {
        public void onCountDownEnd(CountDownControlView view);
    }

    private TextView startLabel;

    private TextView controlButton;

    private WaveAnimationView waveView;

    private ProgressWheel progressWheel;

    private CountdownView countdownView;

    @StateDef
    private int state;

    /**
     * Total duration in milliseconds, 15 minutes by default (15*60*1000 = 900000). It is the start
     * value for startCountdown and the denominator of the progress arc.
     */
    private long countDownTime = 15 * 60 * 1000;

    private ControlCallback callback;

    private OnCountDownEndListener endListener;

    private TextView label;

    public CountDownControlView(Context context) {
        super(context);
        initView();
    }

    public CountDownControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountDownControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Stores the argument as it is in countDownTime, which startCountdown and calculateProgress
     * both read as milliseconds.
     */
    public void setCountDownTime(int minute) {
        this.countDownTime = minute;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.lanvavo_plan_step_countdown_control_view, this,
                true);
        // labels
        startLabel = (TextView) layout.findViewById(R.id.tvPlanCountDownStart);
        controlButton = (TextView) layout.findViewById(R.id.tvPlanCountDownControl);
        // progress and countdown views
        waveView = (WaveAnimationView) layout.findViewById(R.id.wvPlanCounDown);
        progressWheel = (ProgressWheel) layout.findViewById(R.id.pwPlanCountDown);
        countdownView = (CountdownView) layout.findViewById(R.id.cdPlanCountDown);
        // set up listeners
        final OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the current state. STATE_FINISHED falls to default, so taps after
                // the end do nothing until stopCountdown or resetControls brings the control back
                // to idle.
                switch (state) {
                    case StateDef.STATE_IDLE:
                        startCountdown();
                        if (callback != null) {
                            callback.onPause();
                        }
                        break;
                    case StateDef.STATE_RUNNING:
                        pauseCountdown();
                        if (callback != null) {
                            callback.onPause();
                        }
                        break;
                    case StateDef.STATE_PAUSED:
                        resumeCountdown();
                        if (callback != null) {
                            callback.onResume();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // update progress
        countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cd, long remainTime) {
                Debug.a(TAG, "onInterval coundownview=" + cd.toString() + " remainTime="
                        + remainTime);
                progressWheel.setProgress(calculateProgress(countDownTime, remainTime));
            }

            public int calculateProgress(long total, long remainTime) {
                // Maps the elapsed fraction onto 0..360 degrees in float and then truncates. For
                // example, a total of 900000 with 600000 remaining gives 300000*360/900000 = 120.
                return (int) ((float) (total - remainTime) * 360 / total);
            }
        });
        // The root layout and the button share one listener, so a tap anywhere on the control
        // advances the same state machine.
        layout.setOnClickListener(listener);
        controlButton.setOnClickListener(listener);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cd) {
                // showFinished runs first, so `state` is already FINISHED when the private hook
                // and the external end listener run.
                showFinished();
                onCountdownEnd(cd);
                if(endListener != null){
                    endListener.onCountDownEnd(CountDownControlView.this);
                }
            }
        });
        // Leaves the control idle, with the countdown stopped and the wheel empty.
        resetCountdown();
    }

    private void onCountdownEnd(CountdownView cd) {

    }

    /**
     * Puts the views back in their idle form: the wave stops, the wheel goes to 0, and only the
     * start label shows. The countdown itself is not stopped here; resetCountdown and
     * stopCountdown pair this call with countdownView.stop().
     */
    public void resetControls() {
        state = StateDef.STATE_IDLE;
        waveView.stopWave();
        progressWheel.setProgress(0);
        countdownView.setVisibility(View.GONE);
        controlButton.setVisibility(View.GONE);
        startLabel.setVisibility(View.VISIBLE);
    }

    private void showRunning() {
        state = StateDef.STATE_RUNNING;
        waveView.startWave();
        countdownView.setVisibility(View.VISIBLE);
        controlButton.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.GONE);
        controlButton.setText(R.string.lanvavo_plan_countdown_stop);
    }

    /**
     * The wave keeps running while paused; only resetControls stops it.
     */
    private void showPaused() {
        state = StateDef.STATE_PAUSED;
        countdownView.setVisibility(View.VISIBLE);
        controlButton.setVisibility(View.VISIBLE);
        startLabel.setVisibility(View.GONE);
        controlButton.setText(R.string.lanvavo_plan_countdown_continue);
    }

    /**
     * Hides the control button and clears its text, so a finished countdown offers no further tap
     * action.
     */
    private void showFinished() {
        state = StateDef.STATE_FINISHED;
        countdownView.setVisibility(View.VISIBLE);
        controlButton.setVisibility(View.GONE);
        startLabel.setVisibility(View.GONE);
        controlButton.setText("");
    }

    private void resetCountdown() {
        resetControls();
        countdownView.stop();
    }

    /**
     * showRunning sets RUNNING before the countdown starts ticking. The countdown always starts
     * from the full countDownTime, not from any paused remainder.
     */
    public void startCountdown() {
        showRunning();
        countdownView.start(countDownTime);
    }

    /**
     * Ignored unless paused. The countdown restarts from the remaining time it kept, not from the
     * full duration.
     */
    public void resumeCountdown() {
        if (!isPaused()) {
            return;
        }
        showRunning();
        countdownView.start(countdownView.getRemainTime());
    }

    /**
     * Ignored unless running, so a second pause, or a pause while idle or finished, changes
     * nothing.
     */
    public void pauseCountdown() {
        if (!isRunning()) {
            return;
        }
        showPaused();
        countdownView.pause();
    }

    /**
     * Stops the countdown before resetting the views; the end listener is not fired on this path.
     */
    public void stopCountdown() {
        countdownView.stop();
        resetControls();
    }

    public void setCountDownControllCallback(ControlCallback callback) {
        this.callback = callback;
    }

    public void setCountDownEndListener(OnCountDownEndListener listener) {
        this.endListener = listener;
    }

    public boolean isPaused() {
        return state == StateDef.STATE_PAUSED;
    }

    public boolean isRunning() {
        return state == StateDef.STATE_RUNNING;
    }

    public boolean isFinished() {
        return state == StateDef.STATE_FINISHED;
    }

}
