/*
 * Rocks a view with rotation swings that shrink from 10 to 3 degrees each way and end upright at
 * 0, over 1200 ms.
 */
package animations.basic;

import android.animation.ObjectAnimator;
import android.view.View;

import app.anim.core.BaseAnimator;

public class WobbleAnimation extends BaseAnimator {

  public WobbleAnimation() {
    duration = 1200;
  }

  @Override public void animateTarget(View target) {
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(target, "rotation", 0, 10, -10, 6, -6, 3, -3, 0)
    );
  }
}
