/*
 * Adds a scale-in or scale-out animation to the shared AnimatorSet, chosen by phase (1 in, 2 out)
 * and style (3 to 6 for a direction, anything else for an in-place zoom). Both paths measure the
 * view itself to get its size. Directional styles travel one measured width or height, so the
 * distance follows the view's size rather than the screen. Any other phase adds nothing, so the
 * view simply appears after BaseAnimator.start resets it.
 */
package app.anim.presets;

import android.animation.ObjectAnimator;
import android.view.View;

import app.anim.core.BaseAnimator;

/**
 * Scaling animator, simple In/Out.
 */
public class ScaleAnimator extends BaseAnimator {
    
    private int style;
    private int phase;
    
    public ScaleAnimator(int style, int phase) {
        this.duration = 1200;
        this.style = style;
        this.phase = phase;
    }
    
    @Override
    public void animateTarget(View view) {
        if (phase == 1) {
            zoomIn(view);
        } else if (phase == 2) {
            zoomOut(view);
        }
    }
    
    /**
     * Zoom in scale animation
     */
    private void zoomIn(View view) {
        // Passing 0 for both measure specs means UNSPECIFIED with no size, so the measured width
        // and height are what the view asks for, independent of its current layout.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        switch (style) {
            // Three keyframes split 1200 ms into two 600 ms halves. Scale goes 0.1 to 0.475 to 1,
            // while translationY goes from one height above (e.g. -200 for a 200 px tall view) to
            // 60 px past its place and back to 0.
            case 3:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleX", .1f, .475f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", .1f, .475f, 1f),
                    ObjectAnimator.ofFloat(view, "translationY", -1f * height, 60f, 0f)
                );
                break;
            // Mirrors case 3 on the X axis, starting one width to the right and overshooting 48 px
            // to the left.
            case 4:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", .1f, .475f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", .1f, .475f, 1f),
                    ObjectAnimator.ofFloat(view, "translationX", 1f * width, -48f, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f)
                );
                break;
            case 5:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", .1f, .475f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", .1f, .475f, 1f),
                    ObjectAnimator.ofFloat(view, "translationY", height, -60f, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f)
                );
                break;
            case 6:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", .1f, .475f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", .1f, .475f, 1f),
                    ObjectAnimator.ofFloat(view, "translationX", -1f * width, 48f, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f)
                );
                break;
            // Without a direction the view simply grows from half size while fading in.
            default:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", .5f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", .5f, 1f),
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                );
                break;
        }
    }
    
    /**
     * zoom out animation.
     */
    private void zoomOut(View view) {
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        
        switch (style) {
            
            // Reverses zoomIn case 3: the view dips 60 px down at the midpoint, then leaves by one
            // height upward as it shrinks to 0.1 and fades out over the second half.
            case 3:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 1f, 0f),
                    ObjectAnimator.ofFloat(view, "scaleX", 1f, .475f, .1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f, .475f, .1f),
                    ObjectAnimator.ofFloat(view, "translationY", 0f, 60f, -1f * height)
                );
                break;
            // Horizontal exits first swing 42 px the opposite way, where the entries overshoot by
            // 48 px.
            case 4:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1f, .475f, .1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f, .475f, .1f),
                    ObjectAnimator.ofFloat(view, "translationX", 0f, -42f, 1f * width),
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 1f, 0f)
                );
                break;
            case 5:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 1f, 0f),
                    ObjectAnimator.ofFloat(view, "scaleX", 1f, .475f, .1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f, .475f, .1f),
                    ObjectAnimator.ofFloat(view, "translationY", 0f, -60f, 1f * height)
                );
                break;
            case 6:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 1f, 0f),
                    ObjectAnimator.ofFloat(view, "scaleX", 1f, .475f, .1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f, .475f, .1f),
                    ObjectAnimator.ofFloat(view, "translationX", 0f, 42f, -1f * width)
                );
                break;
            // Alpha hits 0 at the midpoint, 600 ms in, while scale keeps shrinking from 0.3 to 0.
            default:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 0f),
                    ObjectAnimator.ofFloat(view, "scaleX", 1f, .3f, 0f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f, .3f, 0f)
                );
                break;
        }
    }
    
}
