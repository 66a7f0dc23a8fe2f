package app.anim.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Animator Base Class.
 */
public abstract class BaseAnimator {
    
    /** AnimatorSet playing animator */
    protected AnimatorSet animatorSet = new AnimatorSet();
    protected Animator.AnimatorListener listener;
    protected Interpolator interpolator;
    
    /**
     * -1 means no delay. Only values above zero are applied, so otherwise the set keeps its own
     * delay.
     */
    protected long startDelay = -1;
    /**
     * Default in milliseconds. Subclasses set their own in the constructor.
     */
    protected long duration = 250;
    
    /**
     * @param startDelay The delay of start time.
     * @return The animator.
     */
    public BaseAnimator setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }
    
    /**
     * Set the interpolator.
     * @param interpolator Details in {@link android.animation.TimeInterpolator}
     * @return The animator.
     */
    public BaseAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }
    
    /**
     * Set the duration time of animation.
     * @param duration The duration time.
     * @return The animator.
     */
    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }
    
    /**
     * Alternate with {@link android.animation.Animator.AnimatorListener}
     * @param listener The animation listener for callback.
     * @return The animator.
     */
    public BaseAnimator setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }
    
    /**
     * Fill the AnimatorSet with the animations of the view, overridden by subclasses.
     * @param view The view will be animated.
     */
    public abstract void animateTarget(View view);
    
    /**
     * Start the animation.
     * @param target The view will be animated.
     */
    public void start(View target) {
        // A null target is ignored, and the listener is never called.
        if (target == null) {
            return;
        }
        
        // Reset first so each animation starts from the untransformed view, not from where an
        // earlier one left it.
        resetView(target);
        animateTarget(target);
        // Applied after animateTarget so the set already holds its children. The set's duration
        // overrides each child's own.
        applyParams();
        
        animatorSet.start();
    }
    
    /**
     * Apply the animation parameters.
     */
    private void applyParams() {
        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        if (listener != null) {
            animatorSet.removeListener(listener);
            animatorSet.addListener(listener);
        }
    }
    
    /**
     * Reset the status of the view before animation
     * @param target View to reset
     */
    public static void resetView(View target) {
        // Only these eight properties are reset. Pivot and visibility keep their values.
        target.setAlpha(1f);
        target.setScaleX(1f);
        target.setScaleY(1f);
        target.setTranslationX(0);
        target.setTranslationY(0);
        target.setRotation(0);
        target.setRotationY(0);
        target.setRotationX(0);
    }
    
}
