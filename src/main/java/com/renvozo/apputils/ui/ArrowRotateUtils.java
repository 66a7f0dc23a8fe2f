/*
 * Flips an arrow ImageView by 180 degrees with a short animation, choosing the direction from one
 * of the two status constants below.
 */
package com.renvozo.apputils.ui;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class ArrowRotateUtils {
    public static final  int  ARROW_UP  = 1;
    public static final  int  ARROW_DOWN  = 2;

    /**
     * Private so the class is used only through its static members.
     */
    private ArrowRotateUtils() {

    }

    /**
     * 控制箭头方向
     * @param arrowImg 箭头图片
     * @param status 箭头旋转状态,1：向上旋转180度；2：向下旋转180度
     */
    public static void rotateArrow(ImageView arrowImg, int status) {
        arrowImg.clearAnimation();//先清除动画，再设置动画
        if (ARROW_UP == status) {
            // Turns from 0 to 180 degrees about the image centre over 200 ms at a constant rate;
            // fill-after keeps the arrow at 180 once done.
            RotateAnimation aa = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            aa.setInterpolator(new LinearInterpolator());
            aa.setDuration(200);
            aa.setRepeatMode(Animation.REVERSE);
            aa.setFillAfter(true);//设置为true，动画转化结束后被应用
            arrowImg.startAnimation(aa);

        } else if (ARROW_DOWN == status) {
            // Turns back from 180 to 0, so ARROW_DOWN after ARROW_UP restores the starting pose;
            // any other status only clears the animation.
            RotateAnimation aa = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            aa.setInterpolator(new LinearInterpolator());
            aa.setDuration(200);
            aa.setRepeatMode(Animation.REVERSE);
            aa.setFillAfter(true);
            arrowImg.startAnimation(aa);
        }
    }
}
