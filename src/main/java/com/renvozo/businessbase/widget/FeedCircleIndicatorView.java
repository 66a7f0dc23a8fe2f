/*
 * Draws a ring and a progress arc over the text of an AppCompatTextView, for a score from 0 to
 * 100. setProgress stores the score and the text. onDraw lets the text render first, then reads
 * the score through getProgressScore and paints the full background ring followed by the arc.
 * getProgressScore uses the animation holder's value once a holder exists. One Paint is shared by
 * both shapes, and its color and width are set again on every draw. The score starts at -1, and
 * while it is negative only the text is drawn.
 */
package com.renvozo.businessbase.widget;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.anim.ProgressAnimator;
import app.nortadex.common.ResourceIds;
import app.device.ScreenUtils;

/**
 * 带进度圆环的文字view
 */
public class FeedCircleIndicatorView extends AppCompatTextView {

    /**
     * Shared by the ring and the arc, so each draw step sets its own color before painting.
     */
    private Paint paint;
    private int ringColor;
    private int progressColorAlt;
    private int progressColor;

    private static final int FULL_CIRCLE = 360;
    private int strokeWidth;
    private static final int MAX_PROGRESS = 100;

    private static final int START_ANGLE = -90;

    private int viewWidth;
    private int viewHeight;
    @Nullable
    private RectF arcBounds;

    private ProgressAnimator animProgressHolder;

    /**
     * -1 means no score has been set yet; onDraw skips the ring and the arc for any negative
     * value.
     */
    private int progressScore = -1;

    public FeedCircleIndicatorView(Context context) {
        this(context, null);
    }

    public FeedCircleIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedCircleIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint(context);
    }

    private void initArcBounds() {
        // define the bounding rectangle for the arc
        // equivalent to the bounding rectangle for the oval which defines the circle
        final int offset = strokeWidth;
        // The box is inset by strokeWidth on every side. Example: with strokeWidth 7 px, a 100 by
        // 100 view gives bounds from 7,7 to 93,93.
        arcBounds = new RectF(offset, offset, viewHeight - offset, viewWidth - offset);
        // These four assignments decide the final box: right comes from viewWidth and bottom from
        // viewHeight.
        arcBounds.left = offset;
        arcBounds.top = offset;
        arcBounds.bottom = viewHeight - offset;
        arcBounds.right = viewWidth - offset;
    }

    private void initPaint(Context context) {
        ringColor = ContextCompat.getColor(context, ResourceIds.ColorRes.color_ebfbf7_100);
        paint = new Paint();
        strokeWidth = ScreenUtils.dipToPx(context, 2.5f);
        progressColorAlt = ContextCompat.getColor(context, ResourceIds.ColorRes.color_2ebc9a_100);
        progressColor = progressColorAlt;
        // Turn off fill
        paint.setStyle(Paint.Style.STROKE);
        // Set stroke width
        paint.setStrokeWidth(strokeWidth);
        //antiAlias
        paint.setAntiAlias(true);
    }

    /**
     * Values above 100 are cut to 100. Negative values are kept as they are and hide the ring and
     * arc. This method does not call invalidate itself.
     */
    public void setProgress(int progress, CharSequence text) {
        progressScore = progress > MAX_PROGRESS ? MAX_PROGRESS : progress;
        super.setText(text);
    }

    private void startAnimation() {
        // Example: a score of 40 gives 0.4. The arc fills from empty to full in the first half of
        // the 1.5 s run, then falls back to 40%.
        final float alphaProgress = 1f * progressScore / MAX_PROGRESS;
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe("animProgress",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.5f, 1f),
                Keyframe.ofFloat(1f, alphaProgress));
        // ObjectAnimator sets the "animProgress" property on this holder through its setter. Each
        // run makes a new holder, and once a holder exists getProgressScore reads from it instead
        // of progressScore.
        animProgressHolder = new ProgressAnimator(this);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animProgressHolder, holder);
        animator.setDuration(1500);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The text is drawn first, so the ring and arc are painted on top of it.
        super.onDraw(canvas);

        final int score = getProgressScore();
        if (score < 0) {
            return;
        }

        // The size is read on every draw. The ring follows it, but arcBounds keeps the size from
        // the draw in which it was first built.
        viewWidth = getWidth();
        viewHeight = getHeight();

        drawBackgroundRing(canvas);
        drawProgressArc(canvas, score);
    }

    private int getProgressScore() {
        // A score of exactly 0 skips the animation holder, so a zero score shows the empty state
        // even while an animation runs.
        if (progressScore == 0) {
            return 0;
        }
        if (animProgressHolder != null) {
            // Example: a holder value of 0.4 gives 40, and the cast truncates toward zero.
            return (int) (MAX_PROGRESS * animProgressHolder.getAnimProgress());
        }
        return progressScore;
    }

    private void drawBackgroundRing(Canvas canvas) {
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ringColor);
        // find the center of the view
        int center_x = viewWidth / 2;
        int center_y = viewHeight / 2;
        // The radius comes from the width only and is inset by strokeWidth, the same inset the arc
        // box uses.
        int radius = viewWidth / 2 - strokeWidth;
        canvas.drawCircle(center_x, center_y, radius, paint);
    }

    private void drawProgressArc(Canvas canvas, int progress) {
        // The box is built once, from the size at the first draw, and is not rebuilt when the view
        // is resized.
        if (arcBounds == null) {
            initArcBounds();
        }
        // Example: 75 gives 270 degrees, drawn clockwise from START_ANGLE -90, which is the top of
        // the circle.
        final int sweepAngle = (int) (progress * 1f * FULL_CIRCLE / MAX_PROGRESS);
        // At 0 a 100-degree arc is still drawn, but in ringColor, so it blends into the background
        // ring.
        paint.setColor(progress <= 0 ? ringColor : progressColor);
        canvas.drawArc(arcBounds, START_ANGLE, progress > 0 ? sweepAngle : 100f,
                false, paint);
    }

}
