/*
 * Runs a progress value from 0 to 1 over a given duration and invalidates a view at each step. The
 * view's drawing code can read getAnimProgress while the animation runs.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

public class ProgressAnimator implements ProgressAnimatable {

    private float animProgress;
    private View view;

    public static ProgressAnimator animate(View view, long duration) {
        ProgressAnimator animator = new ProgressAnimator(view);
        // The animator starts at once, and the object is returned so the view can read its
        // progress.
        ObjectAnimator.ofFloat(animator, ProgressAnimatable.PROPERTY_ANIM_PROGRESS, 0.0f, 1.0f).setDuration(duration).start();
        return animator;
    }

    public ProgressAnimator(View view) {
        this.view = view;
    }

    @Override
    public void setAnimProgress(float progress) {
        // Values above 1 are clamped to 1; lower values pass through unchanged.
        if (progress > 1.0f) progress = 1.0f;
        this.animProgress = progress;
        this.view.invalidate();
    }

    @Override
    public float getAnimProgress() {
        return animProgress;
    }
}
