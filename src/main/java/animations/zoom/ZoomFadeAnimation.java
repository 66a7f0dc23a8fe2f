/*
 * Zooms a view in from 0.3 scale with a slight dip from 0.9 to 0.8 before settling at 1, while
 * fading alpha from 0.2 to 1, over 700 ms.
 */
package animations.zoom;

import android.animation.ObjectAnimator;
import android.view.View;

import app.anim.core.BaseAnimator;

public class ZoomFadeAnimation extends BaseAnimator {

  public ZoomFadeAnimation() {
    duration = 700;
  }

  @Override
  public void animateTarget(View target) {
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 0.5f, 0.9f, 0.8f, 0.9f, 1),
        ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 0.5f, 0.9f, 0.8f, 0.9f, 1),
        ObjectAnimator.ofFloat(target, "alpha", 0.2f, 1)

    );

  }
}
