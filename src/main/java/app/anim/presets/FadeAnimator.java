/*
 * Builds a single alpha fade for BaseAnimator.start: style 1 fades in from transparent, style 2
 * fades out to transparent, and any other style adds nothing, so the view just shows at full
 * opacity after the reset.
 */
package app.anim.presets;

import android.animation.ObjectAnimator;
import android.view.View;

import app.anim.core.BaseAnimator;

public class FadeAnimator extends BaseAnimator {
    
    int style;
    
    public FadeAnimator(int style) {
        this.duration = 480;
        this.style = style;
    }
    
    @Override
    public void animateTarget(View view) {
        switch (style) {
            case 1:
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
                break;
            case 2:
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
                break;
            default:
                break;
        }
    }
}
