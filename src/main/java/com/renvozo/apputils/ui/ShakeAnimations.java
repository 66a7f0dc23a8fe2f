/*
 * Builds keyframe shake animators for a view, one rotating it and one moving it sideways. Both
 * return an ObjectAnimator without starting it, so the caller must call start(). Both curves begin
 * and end at 0, which leaves the view at rotation or translation 0 afterwards, not at any earlier
 * offset.
 */
package com.renvozo.apputils.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ShakeAnimations {
    /**
     * view抖动动画
     * @param view 动画作用的view
     * @param magnitude 抖动幅度（角度）
     * @return 动画属性
     */
    public static ObjectAnimator shakeRotation(View view, float magnitude) {
        // Eleven keyframes at steps of 0.1 swing between +2 and -2 times magnitude. For magnitude
        // 3 the view turns to 6 degrees, then -6, and so on; over 800 ms each swing lasts about 80
        // ms.
        Keyframe[] keyframes = new Keyframe[]{
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, 2 * magnitude),
                Keyframe.ofFloat(0.2f, -2 * magnitude),
                Keyframe.ofFloat(0.3f, 2 * magnitude),
                Keyframe.ofFloat(0.4f, -2 * magnitude),
                Keyframe.ofFloat(0.5f, 2 * magnitude),
                Keyframe.ofFloat(0.6f, -2 * magnitude),
                Keyframe.ofFloat(0.7f, 2 * magnitude),
                Keyframe.ofFloat(0.8f, -2 * magnitude),
                Keyframe.ofFloat(0.9f, 2 * magnitude),
                Keyframe.ofFloat(1f, 0f)};

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, keyframes);
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation).setDuration(800);
    }

    /**
     * view抖动动画
     * @param view 动画作用的view
     * @param magnitude 抖动幅度（像素px）
     * @return 动画属性
     */
    public static ObjectAnimator shakeHorizontal(View view, int magnitude) {
        // The six inner keyframes sit 0.16 apart, from 0.1 to 0.9, alternating -magnitude and
        // +magnitude in pixels. Over 500 ms each leg takes 0.16 × 500 = 80 ms; for magnitude 10
        // the view moves to -10 px, then 10 px, four more times, and then back to 0.
        Keyframe[] keyframes = new Keyframe[]{
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -magnitude),
                Keyframe.ofFloat(0.26f, magnitude),
                Keyframe.ofFloat(0.42f, -magnitude),
                Keyframe.ofFloat(0.58f, magnitude),
                Keyframe.ofFloat(0.74f, -magnitude),
                Keyframe.ofFloat(0.9f, magnitude),
                Keyframe.ofFloat(1f, 0f)};
        PropertyValuesHolder pvhTranslationX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, keyframes);
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslationX).setDuration(500);
    }

}
