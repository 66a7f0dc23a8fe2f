package com.renvozo.nortadex.galderel.hardwarebeauty.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar of one instrument result: a grey track filled up to the result (0 to 100) in its level
 * colour, grown by a short animation, after which the callback is told. The x offsets of the
 * current and the previous result place their baselines above it.
 */
public class InstrumentReportLevelBar extends View {

    public interface Callback {
        void onFinished();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Callback callback;
    private float progress;
    private float lastProgress;
    private float shown;

    public InstrumentReportLevelBar(Context context) {
        this(context, null);
    }

    public InstrumentReportLevelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xffe4e4e4);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the result in the level colour; the risk type is carried by that colour. */
    public void setProgress(float progress, float lastProgress, int levelColor, int riskType) {
        this.progress = clamp(progress);
        this.lastProgress = clamp(lastProgress);
        fillPaint.setColor(levelColor);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, this.progress);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            shown = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator.start();
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(100f, value));
    }

    /** The x offset of the current result. */
    public int getCurrentBaseLine() {
        return (int) (getWidth() * progress / 100f);
    }

    /** The x offset of the previous result. */
    public int getPreviousBaseLine() {
        return (int) (getWidth() * lastProgress / 100f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.right = getWidth() * shown / 100f;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }
}
