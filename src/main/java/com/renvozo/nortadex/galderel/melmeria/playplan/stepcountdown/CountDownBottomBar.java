/*
 * Drives the bottom bar of a countdown step by binding the prev and next buttons, a
 * CountDownControlView that runs the timer and a CountDownTimeEditView that picks minutes. Each
 * minute value goes through ResetDelegate, which saves it per step in preferences and pushes it to
 * both views, so loadLastTime can restore the last choice. The owning fragment calls start, pause,
 * release and resetView. End and pause events are caught here to play the end animation or hide
 * the editor, and are then passed on to the caller's listener. initItemView runs from the
 * constructor and reads the fragment field, so it depends on the super constructor running first.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepcountdown;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.PreferenceUtils;
import trace.TraceAnnotation;

import com.renvozo.nortadex.galderel.melmeria.playplan.BaseStepFragment;
import com.renvozo.nortadex.galderel.melmeria.playplan.StepViewHolder;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepcountdown.widget.CountDownControlView;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepcountdown.widget.CountDownTimeEditView;

import resources.AppResources;

/**
 * <p>
 * 计时步骤的底部操作栏处理类
 */
public class CountDownBottomBar extends StepViewHolder implements View.OnClickListener {

    /**
     * The step id is appended, e.g. step 12 gives "lanvavo.plan.pref.countdown.lasttime.12", so
     * each step keeps its own time.
     */
    private static final String LAST_TIME_KEY_PREFIX = "lanvavo.plan.pref.countdown.lasttime.";

    private CountDownControlView countDownControl;
    private CountDownTimeEditView timeEditView;
    private TextView endHintText;

    /**
     * The only path by which a minute value reaches preferences and both views.
     */
    private ResetDelegate resetDelegate;

    public CountDownBottomBar(View root, BaseStepFragment step) {
        super(root, step);
        initItemView(root);
    }

    /**
     *<p>
     *初始化倒计时栏各个控件
     */
    @Override
    protected void initItemView(View root) {
        ImageView nextImage = (ImageView) root.findViewById(AppResources.IdRes.ivPlayPlanNext);
        setPrevButton((ImageView) root.findViewById(AppResources.IdRes.ivPlayPlanPrev));
        setNextButton(nextImage);

        countDownControl = (CountDownControlView) root.findViewById(AppResources.IdRes.viewPlanCountDown);
        timeEditView = (CountDownTimeEditView) root.findViewById(AppResources.IdRes.editViewPlanCountDown);

        endHintText = (TextView) root.findViewById(AppResources.IdRes.tvPlanCountDownEnd);
        // The hint stays hidden until showEndState fades it in.
        endHintText.setAlpha(0f);

        resetDelegate = new ResetDelegate();
        timeEditView.setResetCountDownDelegate(resetDelegate);
        // Going through the delegate also writes the value back, so a step default is stored on
        // first use, e.g. no entry with 15 step minutes stores 15.
        resetDelegate.onTimeSelected(loadLastTime());

        endHintText.setText("已结束，进行下一步");
        resetView();
    }


    /**
     * 停止倒计时
     */
    @TraceAnnotation
    public void release() {
        countDownControl.stopCountdown();
    }

    /**
     * <p>重置视图</p>
     */
    public void resetView() {
        endHintText.setAlpha(0f);
        // Undoes the shrink and fade from showEndState so the control shows again at full size.
        countDownControl.setScaleX(1.0f);
        countDownControl.setScaleY(1.0f);
        countDownControl.setAlpha(1.0f);
        timeEditView.setVisibility(View.VISIBLE);
        countDownControl.resetControls();
    }


    /**
     * <p>
     * 显示倒计时结束时的动画状态
     */
    public void showEndState() {
        // Over 200ms the control shrinks to nothing and fades out while the end hint fades in.
        countDownControl.animate().scaleX(0f).scaleY(0f).alpha(0.0f).setDuration(200).start();
        endHintText.animate().alpha(1.0f).setDuration(200).start();
    }


    /**
     * 设置倒计时结束的监听器
     */
    public void setCountDownEndListener(final CountDownControlView.OnCountDownEndListener listener) {
        countDownControl.setCountDownEndListener(new CountDownControlView.OnCountDownEndListener() {
            @Override
            public void onCountDownEnd(CountDownControlView countDownView) {
                // On the last step the end animation is skipped, but the caller's listener is
                // still told.
                if (!fragment.isLastStep()) {
                    showEndState();
                }
                if (listener != null) {
                    listener.onCountDownEnd(countDownView);
                }
            }
        });
    }

    public void setControlCallback(final CountDownControlView.ControlCallback callback) {
        countDownControl.setCountDownControllCallback(new CountDownControlView.ControlCallback() {
            @Override
            public void onResume() {
                if (callback != null) {
                    callback.onResume();
                }
            }

            @Override
            public void onPause() {

                // Pausing removes the editor with GONE, so it takes no space; resetView makes it
                // visible again.
                timeEditView.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onPause();
                }
            }
        });
    }

    /**
     * 创建一个key值，通过计时步骤id来创建，保证不同的计时步骤有不同的key值
     */
    private String buildLastTimeKey() {
        return LAST_TIME_KEY_PREFIX + fragment.getStepId();
    }

    /**
     *<p>
     *    载入上次记录的时间，获取key值，若存在数据，则返回上次设置的时间。否则返回默认的步骤信息
     */
    private int loadLastTime() {
        int time = PreferenceUtils.getInt(buildLastTimeKey(), 0);
        // A missing, zero or negative stored value counts as unset and falls back to the step's
        // minutes.
        return time > 0 ? time : fragment.getStepMinutes();
    }

    /**
     * 启动倒计时
     */
    public void startCountDown() {
        countDownControl.startCountdown();
    }

    /**
     * 暂停倒计时
     */
    public void pauseCountDown() {
        countDownControl.pauseCountdown();
    }

    public boolean isCountDownFinished() {
        // Reports false when the control view is null.
        return countDownControl != null ? countDownControl.isFinished() : false;
    }

    class ResetDelegate implements CountDownTimeEditView.OnTimeSelectedListener {
        @Override
        public void onTimeSelected(int minutes) {
            PreferenceUtils.putInt(buildLastTimeKey(), minutes);
            timeEditView.setCountDownTime(minutes);
            // Minutes become milliseconds, e.g. 15 gives 900000. The product is an int, so it
            // stays exact only up to 35791 minutes.
            countDownControl.setCountDownTime(minutes * 60 * 1000);
        }
    }
}
