/*
 * Adds a flip entry to the shared AnimatorSet. Styles 3 to 6 rotate the view until it faces the
 * screen while sliding 200 dp in from above, right, below or left and fading up from 0.2 alpha;
 * any other style only rotates about the X axis. Duration defaults to 1200 ms, and
 * BaseAnimator.start resets rotation and translation first.
 */
package app.anim.presets;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import app.anim.core.BaseAnimator;

/**
 * Animations flipping represent.
 */
public class FlipAnimator extends BaseAnimator {
    
    private int style;
    
    public FlipAnimator(int style) {
        this.duration = 1200;
        this.style = style;
    }
    
    @Override
    public void animateTarget(View view) {
        // Density turns the 200 dp offset into pixels, e.g. 400 px at density 2.
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        switch (style) {
            // The rotation sign pairs with the slide side: entering from above (negative Y) starts
            // at rotationX 90, and entering from below starts at -90.
            case 3:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "rotationX", 90f, 0f),
                    ObjectAnimator.ofFloat(view, "translationY", -200f * metrics.density, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f)
                );
                break;
            case 4:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "rotationY", -90f, 0f),
                    ObjectAnimator.ofFloat(view, "translationX", 200f * metrics.density, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f)
                );
                break;
            case 5:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "rotationX", -90f, 0f),
                    ObjectAnimator.ofFloat(view, "translationY", 200f * metrics.density, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f)
                );
                break;
            case 6:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "rotationY", 90f, 0f),
                    ObjectAnimator.ofFloat(view, "translationX", -200f * metrics.density, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f)
                );
                break;
            // There is no alpha or translation here, so the view stays fully visible through the
            // rotation.
            default:
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "rotationX", 90f, 0f)
                );
                break;
        }
    }
}
