/*
 * Adds a straight 250 dp slide with a fade to the shared AnimatorSet, sliding in for phase 1 and
 * out for phase 2 over 800 ms by default. Direction values 3 to 6 map to above, right, below and
 * left. Any other direction, or a phase other than 1 or 2, adds nothing, so the view just appears
 * as BaseAnimator.start reset it. slideIn and the direction field are protected, so subclasses can
 * change the entry while keeping the exit.
 */
package app.anim.presets;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import app.anim.core.BaseAnimator;

/**
 * Simple sliding in/out animation.
 */
public class SlideAnimator extends BaseAnimator {
    
    protected int direction;
    
    private int phase;
    
    /**
     * @param style  direction of the slide.
     * @param phase  1 to slide in, 2 to slide out.
     */
    public SlideAnimator(int style, int phase) {
        this.duration = 800;
        this.direction = style;
        this.phase = phase;
    }
    
    @Override
    public void animateTarget(View view) {
        if (phase == 1) {
            slideIn(view);
        } else if (phase == 2) {
            slideOut(view);
        }
    }
    
    /**
     * slide in view with animation.
     * @param view The view to be animated.
     */
    protected void slideIn(View view) {
        // Density converts 250 dp to pixels, e.g. 750 px at density 3, so the travel is the same
        // physical distance on every screen.
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        switch (direction) {
            // Positive X starts the view to the right of its place. It fades from 0.2 rather than
            // 0, so it is faintly visible from the start.
            case 4:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", 250f * metrics.density, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f)
                );
                break;
            case 6:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", -250f * metrics.density, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f)
                );
                break;
            case 3:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", -250f * metrics.density, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f)
                );
                break;
            case 5:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 250f * metrics.density, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f)
                );
                break;
            default:
                break;
        }
    }
    
    /**
     * slide out view with animation.
     * @param view The view to be animated.
     */
    private void slideOut(View view) {
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        // Exits start from translation 0, where start's reset leaves the view. Each ends fully
        // transparent on the same side the matching slideIn enters from.
        switch (direction) {
            case 4:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", 0f, 250f * metrics.density),
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                );
                break;
            case 5:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 0f, 250f * metrics.density),
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                );
                break;
            case 6:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", 0f, -250f * metrics.density),
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                );
                break;
            case 3:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 0f, -250f * metrics.density),
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                );
                break;
            default:
                break;
        }
    }
}
