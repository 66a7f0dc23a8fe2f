/*
 * Draws two centered circles, an outer ring and an inner dot, and pulses the outer ring by scaling
 * it. animateScale builds an AnimatorSet that scales child 0, the outer ring. When a stop width is
 * set before starting, a finite animation ends with a settle animation down to that width. The
 * running set and its start and end scales are kept so the animation is cancelled when the view is
 * detached and restarted when it is attached again. The timing setters only affect animations
 * started after they are called.
 */
package com.renvozo.nortadex.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.ActivityCallbacks;

/**
 * Tags中有蜜圈标签的动画view
 */
public class TagAchoView extends RelativeLayout implements Animator.AnimatorListener {

    /**
     * 内圈控件
     */
    private int innerSize;
    private int innerDrawableRes;
    /**
     * 外圈控件
     */
    private int outerSize;
    private int outerDrawableRes;
    /**
     * 自动开始动画
     */
    private boolean autoStart;
    /**
     * 动画结束时宽度
     */
    private int animEndSize;
    /**
     * 动画停留时宽度
     */
    private int stopStateWidth;

    /**
     * 动画循环模式，默认为Ping-Pong模式，前进后退，达到闪动效果
     */
    private int animRepeatMode = ValueAnimator.REVERSE;
    /**
     * 动画循环次数，默认为永久动画
     */
    private int animRepeatCount = ValueAnimator.INFINITE;
    /**
     * 动画循环时长
     */
    private int animRepeatDuration = 1000; // ms

    /**
     * 当前的缩放动画及其参数，用于移除时取消、重新附加时恢复
     */
    private AnimatorSet scaleAnimatorSet;
    /**
     * Last scale range passed to animateScale, replayed by onAttachedToWindow.
     */
    private float lastScaleStart;
    private float lastScaleEnd;
    /**
     * Set on detach only if an animation was running, so a stopped animation stays stopped when
     * the view is attached again.
     */
    private boolean resumeOnAttach;


    public TagAchoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagViewAchoView);
        // Defaults in pixels: inner 50, outer 60 and end size 60, so the default pulse range is
        // 1.0 to 1.0 unless the end size is set.
        innerSize = a.getDimensionPixelOffset(0, 50);
        innerDrawableRes = a.getResourceId(1, 0);
        outerSize = a.getDimensionPixelOffset(2, 60);
        outerDrawableRes = a.getResourceId(3, 0);
        animEndSize = a.getDimensionPixelOffset(4, 60);
        autoStart = a.getBoolean(5, false);
        a.recycle();
        // Child order matters: the outer view is added first, so it is child 0 and is the one
        // animated and reset, while the inner view draws on top.
        initChildViews();
    }

    /**
     * 初始化内外圈样式
     */
    private void initChildViews() {
        View outerView = new View(getContext());
        LayoutParams outerParams = new LayoutParams(outerSize, outerSize);
        outerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        outerView.setLayoutParams(outerParams);
        if (outerDrawableRes != 0) {
            outerView.setBackground(ContextCompat.getDrawable(getContext(), outerDrawableRes));
        }
        addView(outerView);
        View view = new View(getContext());
        LayoutParams params = new LayoutParams(innerSize, innerSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        if (innerDrawableRes != 0) {
            view.setBackground(ContextCompat.getDrawable(getContext(), innerDrawableRes));
        }
        addView(view);
        if (autoStart) {
            // autoStart runs inside the constructor, before any setter can be called, so this
            // start uses the default timing and no stop width.
            startAnimation();
        }
    }

    /**
     * 恢复动画状态到动画停留状态
     */
    public void resetScale() {
        if (getChildCount() >= 1) {
            View view = getChildAt(0);
            if (view != null) {
                // The scale is stop width over outer size; for example, 45 over 60 gives 0.75.
                // With the default stop width of 0, the scale is 0.
                view.setScaleX(((stopStateWidth) * 1.0f) / outerSize * 1.0f);
                view.setScaleY(((stopStateWidth) * 1.0f) / outerSize * 1.0f);
            }
        }
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Scales from natural size to the end size; for example, an outer size of 60 with an end
        // size of 90 pulses between 1.0 and 1.5.
        animateScale(1.0f, animEndSize * 1.0f / outerSize * 1.0f);
    }

    public void animateScale(float scaleStart, float scaleEnd) {
        if (getChildCount() >= 1) {
            View view = getChildAt(0);
            if (view != null) {
                if (scaleAnimatorSet != null) {
                    // Removing listeners before cancel keeps the old set's end callback from
                    // starting a settle animation while it is being replaced.
                    scaleAnimatorSet.removeAllListeners();
                    scaleAnimatorSet.cancel();
                }
                final AnimatorSet animatorSet = new AnimatorSet();
                scaleAnimatorSet = animatorSet;
                lastScaleStart = scaleStart;
                lastScaleEnd = scaleEnd;
                // The end listener is attached only if the stop width is already set, so
                // setAchoAnimStopStateWidth must come before starting for the settle step to run.
                if (stopStateWidth > 0) {
                    animatorSet.addListener(ActivityCallbacks.wrapListener(this));
                }
                ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX",
                        scaleStart, scaleEnd);
                animatorScaleX.setDuration(animRepeatDuration);
                // REVERSE with INFINITE count by default; each leg lasts animRepeatDuration ms, so
                // the default set never ends on its own.
                animatorScaleX.setRepeatMode(animRepeatMode);
                animatorScaleX.setRepeatCount(animRepeatCount);
                animatorScaleX.setInterpolator(new AccelerateInterpolator());
                ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY",
                        scaleStart, scaleEnd);
                animatorScaleY.setDuration(animRepeatDuration);
                animatorScaleY.setRepeatMode(animRepeatMode);
                animatorScaleY.setRepeatCount(animRepeatCount);
                animatorScaleY.setInterpolator(new AccelerateInterpolator());
                animatorSet.play(animatorScaleX).with(animatorScaleY);
                animatorSet.start();
            }
        }
    }

    /**
     * 设置动画停滞时View的宽度，默认或为0时不设置停滞时的View大小
     */
    public void setAchoAnimStopStateWidth(int stopSateWidth) {
        this.stopStateWidth = stopSateWidth;
    }

    /**
     * 设置动画持续时长
     */
    public void setAnimRepeatDuration(int duration) {
        this.animRepeatDuration = duration;
    }

    /**
     * 设置动画循环次数
     */
    public void setAnimRepeatCount(int count) {
        this.animRepeatCount = count;
    }

    /**
     * 设置动画循环模式
     */
    public void setAnimRepeatMode(int animRepeatMode) {
        this.animRepeatMode = animRepeatMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            animateScale(lastScaleStart, lastScaleEnd);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scaleAnimatorSet != null) {
            if (scaleAnimatorSet.isStarted()) {
                // isStarted distinguishes a running pulse from one that has already ended, so only
                // a running pulse is resumed.
                resumeOnAttach = true;
            }
            // Listeners go first so that cancelling here does not trigger onAnimationEnd and its
            // settle animation.
            scaleAnimatorSet.removeAllListeners();
            scaleAnimatorSet.cancel();
            scaleAnimatorSet = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Reached only when a set started with a stop width ends, which needs a finite repeat
        // count.
        if (stopStateWidth > 0 && getChildCount() > 0) {
            View view = getChildAt(0);
            if (view != null) {
                final AnimatorSet animatorSet = new AnimatorSet();
                // The settle time is scaled by stop width over end size; for example, 1000 ms ×
                // 45/60 gives 750 ms.
                long duration = (long) (animRepeatDuration * (stopStateWidth * 1.0f / animEndSize * 1.0f));
                ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX",
                        animEndSize * 1.0f / outerSize * 1.0f, stopStateWidth * 1.0f / outerSize * 1.0f);
                animatorScaleX.setDuration(duration);
                animatorScaleX.setRepeatMode(animRepeatMode);
                animatorScaleX.setInterpolator(new AccelerateInterpolator());
                ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY",
                        animEndSize * 1.0f / outerSize * 1.0f, stopStateWidth * 1.0f / outerSize * 1.0f);
                animatorScaleY.setDuration(duration);
                animatorScaleY.setRepeatMode(animRepeatMode);
                animatorScaleY.setInterpolator(new AccelerateInterpolator());
                animatorSet.play(animatorScaleX).with(animatorScaleY);
                animatorSet.start();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
