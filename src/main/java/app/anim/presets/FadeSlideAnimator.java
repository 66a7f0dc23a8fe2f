/*
 * Adds a fade combined with a slide or a scale pop to the shared AnimatorSet when
 * BaseAnimator.start calls animateTarget. Styles 3 to 6 enter from above, right, below and left.
 * Any other value, including the default 7, fades in while scaling past full size and back.
 */
package app.anim.presets;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import app.anim.core.BaseAnimator;

/**
 * Animation both fade and slide.
 */
public class FadeSlideAnimator extends BaseAnimator {
    
    private int style = 7;
    
    /**
     * @param styles direction of the animation
     */
    public FadeSlideAnimator(int styles) {
        this.duration = 480;
        this.style = styles;
    }
    
    public FadeSlideAnimator() {
        this(7);
    }
    
    @Override
    public void animateTarget(View view) {
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        switch (style) {
            // Only the start offset is scaled by density; the 30 and -10 overshoot keyframes are
            // raw pixels, so at density 2 the view starts 500 px above and passes 30 px below its
            // place.
            case 3:
                // Four keyframes share the 480 ms evenly, so alpha reaches 1 after about 160 ms
                // while the slide is still overshooting.
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(view, "translationY", -250f * metrics.density, 30f, -10f, 0f)
                );
                break;
            case 4:
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(view, "translationX", 250f * metrics.density, -30f, 10f, 0f)
                );
                break;
            case 5:
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(view, "translationY", 250f * metrics.density, -30f, 10f, 0f)
                );
                break;
            case 6:
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(view, "translationX", -250f * metrics.density, 30f, -10f, 0f)
                );
                break;
            default:
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleX", .5f, 1.05f, .95f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", .5f, 1.05f, .95f, 1f)
                );
                break;
        }
    }
    
}
