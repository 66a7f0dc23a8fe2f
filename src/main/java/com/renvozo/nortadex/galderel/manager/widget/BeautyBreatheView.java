/*
 * Draws two concentric circles filled with a horizontal two-color gradient whose transparency
 * pulses. BreathAnimator animates a float through ObjectAnimator, and each update stores the value
 * and invalidates the view. onDraw then reads that value as the paint alpha. onSizeChanged builds
 * the gradient and the radius, so it has to run before any drawing.
 */
package com.renvozo.nortadex.galderel.manager.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.nortadex.common.utils.DensityUtils;

public class BeautyBreatheView extends View {
    /**
     * Length of one breathing cycle in milliseconds; the animation repeats it without end.
     */
    private static final int DURATION = 1000;

    private int width;
    private int height;
    private int[] colors;
    private Shader gradient;
    private Paint paint;
    private BreathAnimator animator;

    private int radius;
    private int strokeWidth;


    public BeautyBreatheView(Context context) {
        this(context, null, 0);
    }

    public BeautyBreatheView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyBreatheView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        colors = new int[]{Color.parseColor("#FFB7CE"), Color.parseColor("#E0EDFF")};
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Gap between the outer and inner circle radius: 20dp converted to pixels.
        strokeWidth = DensityUtils.dpToPx(getContext(), 20);

        animator = BreathAnimator.create(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        // The gradient runs from left to right along the vertical centre, and CLAMP keeps the end
        // colors beyond its ends.
        gradient = new LinearGradient(0, height / 2, width, height / 2, colors, null, Shader.TileMode.CLAMP);
        // The radius follows the height, so the circle fits only if the width is at least the
        // height.
        radius = height / 2;
        paint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float alpha = animator.getAnimAlpha();
        // The outer circle is drawn at 60% and the inner disc at 90% of the animated value. At the
        // peak of 0.55 this gives alphas of 84 and 126 out of 255.
        paint.setAlpha((int) (alpha * 255 * 0.6));
        canvas.drawCircle(width / 2, height / 2, radius, paint);
        paint.setAlpha((int) (alpha * 255 * 0.9));
        canvas.drawCircle(width / 2, height / 2, radius - strokeWidth, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After cancel() the animator no longer reports started, so a re-attached view restarts it
        // here; the check avoids restarting the run that create() already began.
        if (!animator.objectAnimator.isStarted()) {
            animator.objectAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.objectAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public static class BreathAnimator {
        // property animated by reflection through setAnimAlpha
        private static final String PROPERTY_ANIM_ALPHA = "animAlpha";
        private View view;
        private float alpha;
        private ObjectAnimator objectAnimator;

        public static BreathAnimator create(View view) {
            BreathAnimator animator = new BreathAnimator(view);
            // The five values are spread evenly over DURATION, 250ms per step. Each cycle starts
            // and ends at 0.2, so repeats do not jump.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animator, PROPERTY_ANIM_ALPHA, 0.2f, 0.44f, 0.55f, 0.44f, 0.2f);
            objectAnimator.setDuration(DURATION).setRepeatCount(ObjectAnimator.INFINITE);
            animator.objectAnimator = objectAnimator;
            objectAnimator.start();
            return animator;
        }

        private BreathAnimator(View view) {
            this.view = view;
        }

        /**
         * Renaming this method, or changing the constant, breaks the animation, because
         * ObjectAnimator links them only by name.
         */
        public void setAnimAlpha(float alpha) {
            this.alpha = alpha;
            view.invalidate();
        }

        public float getAnimAlpha() {
            return alpha;
        }
    }
}
