/*
 * Pulsing circle layout. The constructor reads sizes and backgrounds from styled attributes and
 * adds two centered child views, the outer circle first as child 0 and the inner circle on top.
 * Only child 0 is animated: animateScale runs a repeating scale set on it. When a stop-state width
 * above zero was set before that call, the view listens to the set and, when the set ends, plays a
 * single step from maximum scale down to the stop-state scale. Detaching cancels a running set and
 * records whether to resume it and whether the settle step was attached. Attaching again restarts
 * the same set.
 */
package com.renvozo.nortadex.tag.widget;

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

public class TagAchoView extends RelativeLayout implements Animator.AnimatorListener {

    /**
     * The dimension fields below are pixel values. The attribute defaults 50 and 60 are passed as
     * raw pixels, not dp.
     */
    private int intCircleWidth;
    private int outCircleWidth;
    private int maxWidth;
    /**
     * Target outer-circle width after the pulse settles. It stays 0 until
     * setAchoAnimStopStateWidth is called, which disables the settle listener.
     */
    private int achoStopStateWidth;

    private int intCircleBackground;
    private int outCircleBackground;

    /**
     * The repeat settings apply only to sets built by later animateScale calls.
     */
    private int animRepeatMode = ValueAnimator.REVERSE;
    private int animRepeatCount = ValueAnimator.INFINITE;
    private int animRepeatDuration = 1000;

    private boolean isAutoStart;

    private AnimatorSet pulseAnimator;
    /**
     * resumePulse means a running set was cancelled on detach and should restart on attach.
     * resumeSettle records whether this view was listening to that set at the time.
     */
    private boolean resumePulse;
    private boolean resumeSettle;

    public TagAchoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagViewAchoView);
        intCircleWidth = a.getDimensionPixelOffset(R.styleable.TagViewAchoView_acho_int_circle_width, 50);
        intCircleBackground = a.getResourceId(R.styleable.TagViewAchoView_acho_int_circle_background, 0);

        outCircleWidth = a.getDimensionPixelOffset(R.styleable.TagViewAchoView_acho_out_circle_width, 60);
        outCircleBackground = a.getResourceId(R.styleable.TagViewAchoView_acho_out_circle_background, 0);

        maxWidth = a.getDimensionPixelOffset(R.styleable.TagViewAchoView_acho_max_width, 60);

        isAutoStart = a.getBoolean(R.styleable.TagViewAchoView_acho_is_auto_start, false);

        a.recycle();
        initCircles();
    }

    private void initCircles() {
        View outCircle = new View(getContext());
        LayoutParams outLp = new LayoutParams(outCircleWidth, outCircleWidth);
        outLp.addRule(CENTER_IN_PARENT);
        outCircle.setLayoutParams(outLp);
        // A resource id of 0 means no background attribute, so the view is left without one.
        if(outCircleBackground != 0) {
            outCircle.setBackground(ContextCompat.getDrawable(getContext(), outCircleBackground));
        }

        addView(outCircle);

        View intCircle = new View(getContext());
        LayoutParams intLp = new LayoutParams(intCircleWidth, intCircleWidth);
        intLp.addRule(CENTER_IN_PARENT);
        intCircle.setLayoutParams(intLp);
        if(intCircleBackground !=0) {
            intCircle.setBackground(ContextCompat.getDrawable(getContext(), intCircleBackground));
        }

        addView(intCircle);

        // Runs from the constructor, before the view is attached.
        if (isAutoStart) {
            startPulse();
        }
    }

    public void resetScale() {
        if (getChildCount() < 1) {
            return;
        }

        View outCircle = getChildAt(0);
        if(outCircle == null) {
            return;
        }

        // Scale is stop width divided by outer width, for example 30 / 60 = 0.5. If no stop width
        // was set, the scale becomes 0.
        outCircle.setScaleX(1.0f * achoStopStateWidth / (1.0f * outCircleWidth));
        outCircle.setScaleY(1.0f * achoStopStateWidth / (1.0f * outCircleWidth));
    }

    public void startPulse() {
        // Example: outer width 60 and max width 90 give a scale from 1 to 1.5. With the defaults
        // of 60 and 60, the scale stays at 1.0.
        animateScale(1, 1.0f * maxWidth / (1.0f * outCircleWidth));
    }


    public void animateScale(float fromScale, float toScale) {
        if (getChildCount() < 1) {
            return;
        }

        View outCircle = getChildAt(0);
        if(outCircle == null) {
            return;
        }

        // Listeners are removed before cancel, so cancelling the old set never starts the settle
        // step in onAnimationEnd.
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
        }
        resumePulse = false;

        AnimatorSet animatorSet = new AnimatorSet();
        pulseAnimator = animatorSet;
        // The stop width must be set before this call for the settle step to be attached.
        if (achoStopStateWidth > 0) {
            animatorSet.addListener(this);
        }

        ObjectAnimator aX = ObjectAnimator.ofFloat(outCircle, "scaleX", fromScale, toScale);
        aX.setDuration(animRepeatDuration);
        aX.setRepeatMode(animRepeatMode);
        aX.setRepeatCount(animRepeatCount);
        aX.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator aY = ObjectAnimator.ofFloat(outCircle, "scaleY", fromScale, toScale);
        aY.setDuration(animRepeatDuration);
        aY.setRepeatMode(animRepeatMode);
        aY.setRepeatCount(animRepeatCount);
        aY.setInterpolator(new AccelerateInterpolator());

        animatorSet.play(aX).with(aY);
        animatorSet.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calling start again replays the stored set from its beginning. The listener is re-added
        // only if it was attached when the view detached.
        if (pulseAnimator != null && resumePulse) {
            resumePulse = false;
            if (resumeSettle) {
                pulseAnimator.addListener(this);
            }
            pulseAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulseAnimator != null && pulseAnimator.isStarted()) {
            // Checked before removeListener below, which would otherwise make the check always
            // false.
            resumeSettle = pulseAnimator.getListeners() != null && pulseAnimator.getListeners().contains(this);
            // Removed before cancel so the cancel does not trigger the settle step.
            pulseAnimator.removeListener(this);
            pulseAnimator.cancel();
            resumePulse = true;
        }
        super.onDetachedFromWindow();
    }

    public void setAchoAnimStopStateWidth(int achoStopStateWidth) {
        this.achoStopStateWidth = achoStopStateWidth;
    }

    public void setAnimRepeatDuration(int animRepeatDuration) {
        this.animRepeatDuration = animRepeatDuration;
    }

    public void setAnimRepeatCount(int animRepeatCount) {
        this.animRepeatCount = animRepeatCount;
    }

    public void setAnimRepeatMode(int animRepeatMode) {
        this.animRepeatMode = animRepeatMode;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (achoStopStateWidth > 0) {
            if (getChildCount() > 0) {
                View outCircle = getChildAt(0);
                if (outCircle != null) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The duration scales with the stop-to-max ratio. Example: 1000 ms × 30 / 90
                    // gives 333 ms, and the scale moves from 90/60 = 1.5 down to 30/60 = 0.5.
                    long duration = (long) (animRepeatDuration * (achoStopStateWidth * 1.0f / (maxWidth * 1.0f)));

                    ObjectAnimator aX = ObjectAnimator.ofFloat(outCircle, "scaleX", 1.0f * maxWidth / (1.0f * outCircleWidth), 1.0f * achoStopStateWidth / (1.0f * outCircleWidth));
                    aX.setDuration(duration);
                    // No repeat count is set, so the settle plays once and the repeat mode has no
                    // effect.
                    aX.setRepeatMode(animRepeatMode);
                    aX.setInterpolator(new AccelerateInterpolator());

                    ObjectAnimator aY = ObjectAnimator.ofFloat(outCircle, "scaleY", 1.0f * maxWidth / (1.0f * outCircleWidth), 1.0f * achoStopStateWidth / (1.0f * outCircleWidth));
                    aY.setDuration(duration);
                    aY.setRepeatMode(animRepeatMode);
                    aY.setInterpolator(new AccelerateInterpolator());

                    animatorSet.play(aX).with(aY);
                    animatorSet.start();
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
