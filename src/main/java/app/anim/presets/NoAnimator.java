package app.anim.presets;

import android.view.View;

import app.anim.core.BaseAnimator;

/**
 * A NoAnimator present a view without animation.
 */
public class NoAnimator extends BaseAnimator {
    
    /**
     * Leaves the set empty. start still resets the view and attaches the listener.
     */
    @Override
    public void animateTarget(View view) {}
}
