/*
 * Shakes a view along one axis by animating its translation between -10 and 10 through a
 * five-cycle CycleInterpolator, added to the base class's animator set.
 */
package animations.basic;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.CycleInterpolator;

import app.anim.core.BaseAnimator;

public class ShakeAnimation extends BaseAnimator {

  // 1: shake along the x axis, 2: shake along the y axis
  private int axis;

  public ShakeAnimation() {
    duration = 1200;
  }

  public ShakeAnimation(int axis) {
    this.axis = axis;
  }

  @Override
  public void animateTarget(View target) {
    String type = "translationX";
    // Any axis value other than 2, including the default 0, keeps the property as translationX.
    if (axis == 1) {
      type = "translationX";
    } else if (axis == 2) {
      type = "translationY";
    }
    ObjectAnimator objectAnimatorAbove =
        ObjectAnimator.ofFloat(target, type, -10, 10);
    objectAnimatorAbove.setInterpolator(new CycleInterpolator(5));
    animatorSet.playTogether(objectAnimatorAbove);
  }
}
