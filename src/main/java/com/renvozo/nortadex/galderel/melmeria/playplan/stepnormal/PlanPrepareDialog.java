/*
 * Shows a full-screen countdown dialog that counts down from three once per second on the main
 * thread, then notifies an optional listener and dismisses itself. The countdown starts while the
 * content view is built. Pressing back or the back image pauses the countdown and closes the
 * dialog without notifying the listener. An inner runnable shares the activity, listener and text
 * views with the dialog and checks the activity on every tick.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.thread.ThreadUtils;

import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.component.dialog.AnimatedDialog;
import com.renvozo.nortadex.R;

public class PlanPrepareDialog extends AnimatedDialog {

    private static final String TAG = "b";

    private ImageView backButton;
    private TextView countDownText;
    private TextView titleText;
    private CountDownTask countDownTask;
    private Activity activity;

    private CountDownListener listener;

    /**
     * Returns null and shows nothing when the activity is null or finishing; otherwise the dialog
     * is shown centered before it is returned.
     */
    public static PlanPrepareDialog create(FragmentActivity activity) {

        PlanPrepareDialog dlg = null;
        if (activity != null && !activity.isFinishing()) {
            dlg = new PlanPrepareDialog(activity);
            // Set only here: a dialog built with the public constructor keeps a null activity, so
            // both back paths in scheduleAutoDismiss return without closing it.
            dlg.activity = activity;
            dlg.showAt(Gravity.CENTER, 0, 0);
        }
        return dlg;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public PlanPrepareDialog(Context context) {
        super(context);
    }

    private void bindViews(View view) {
        backButton = (ImageView) view.findViewById(R.id.ivPlanPrepareBack);
        titleText = (TextView) view.findViewById(R.id.tvPlanPrepareCountDownTitle);
        countDownText = (TextView) view.findViewById(R.id.tvPlanPrepareCountDown);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoDismiss();
            }
        });
    }

    private void initWindow() {
        countDownTask = new CountDownTask();
        countDownTask.start(3);
    }


    /**
     * Pausing first makes the next pending tick return without reposting, so the listener is never
     * called after this manual close.
     */
    private void scheduleAutoDismiss() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        countDownTask.pause();
        PlanPrepareDialog.this.dismiss();
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.plan_video_prepare_tip_layout, null);
        int wid = ViewUtils.screenWidth;
        int height = ViewUtils.screenHeight;
        // Sized to the full screen dimensions held by ViewUtils.
        view.setLayoutParams(new ViewGroup.LayoutParams(wid, height));
        this.setCanceledOnTouchOutside(false);
        bindViews(view);
        // bindViews must run first, because start writes to countDownText.
        initWindow();
        return view;
    }

    @Override
    public void onBackPressed() {
        scheduleAutoDismiss();
    }

    @Override
    public void prepareContent() {

    }

    /**
     * Counts down once per second; at the end notifies the listener and dismisses the dialog.
     */
    private class CountDownTask implements Runnable {
        int remainingSeconds = -1;
        boolean paused;

        void start(int seconds) {
            remainingSeconds = seconds;
            countDownText.setText(String.valueOf(remainingSeconds));
            ThreadUtils.postToMain(this);
        }

        @Override
        public void run() {
            // A paused task or finishing activity returns without reposting, which ends the loop
            // unless resume posts it again.
            if (paused || (activity != null && activity.isFinishing())) {
                return;
            }
            countDownText.setText(String.valueOf(remainingSeconds));
            // Example with start(3): ticks show 3, 2, 1 and 0 one second apart; after showing 0
            // the count drops to -1, so the listener fires and the dialog closes about three
            // seconds after start.
            remainingSeconds--;
            if (remainingSeconds < 0) {
                if (listener != null) {
                    listener.onCountDownFinished();
                }
                PlanPrepareDialog.this.dismiss();
                return;
            }

            ThreadUtils.postDelayed(this, 1000L);
        }

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
            ThreadUtils.postToMain(this);
        }

        public void stop() {
            ThreadUtils.remove(this);
        }
    }

    public interface CountDownListener {
        void onCountDownFinished();
    }
}
