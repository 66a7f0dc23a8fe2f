/*
 * Draws one horizontal bar split into three filled segments, each with its own color resource. The
 * segment widths follow the fractions computed in setRatios. onDraw paints the segments left to
 * right, and each one starts where the previous one ends. Only the outermost nonzero segments get
 * a half-circle cap, so the bar keeps round ends whichever segments are empty. A cap is a half
 * disk whose diameter equals the view height, placed at the left or right edge. The rectangles
 * therefore stop half a height short of an outer end.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import app.nortadex.common.ResourceIds;

/**
 * 原材料质量view
 */

public class MaterialSecurityView extends View {

    private float ratioFirst;
    private float ratioSecond;
    private float ratioThird;

    private Paint paint;

    private RectF arcBounds;

    public MaterialSecurityView(Context context) {
        this(context, null);
    }

    public MaterialSecurityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSecurityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        arcBounds = new RectF();
    }

    public void setRatios(float firstProportion, float secondProportion, float thirdProportion) {
        // Example: 2, 1, 1 gives 0.5, 0.25, 0.25. If the sum is 0, each ratio is 0 and nothing is drawn.
        final float total = firstProportion + secondProportion + thirdProportion;
        ratioFirst = total == 0 ? 0 : firstProportion / total;
        ratioSecond = total == 0 ? 0 : secondProportion / total;
        ratioThird = total == 0 ? 0 : thirdProportion / total;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawFirstSegment(canvas);
        drawSecondSegment(canvas);
        drawThirdSegment(canvas);
    }

    private void drawFirstSegment(Canvas canvas) {
        if (ratioFirst <= 0) {
            return;
        }

        // Example: width 300 with ratios 0.5, 0.25, 0.25 gives a first segment that ends at 150.
        final float stopPosition = getMeasuredWidth() * ratioFirst;

        paint.setColor(ContextCompat.getColor(getContext(), ResourceIds.ColorRes.color_39c98f_100));

        final float halfHeight = getMeasuredHeight() / 2f;
        drawCap(canvas, paint, true);

        if (ratioSecond > 0 || ratioThird > 0) {
            // Another segment follows, so the rectangle runs right up to the boundary with a
            // square edge.
            canvas.drawRect(halfHeight, 0, stopPosition, getMeasuredHeight(), paint);
        } else {
            // This is the only segment, so it spans the whole width: the rectangle starts and ends
            // half a height from each edge, with a cap on both sides.
            canvas.drawRect(halfHeight, 0, stopPosition - halfHeight, getMeasuredHeight(), paint);
            drawCap(canvas, paint, false);
        }
    }

    private void drawSecondSegment(Canvas canvas) {
        if (ratioSecond <= 0) {
            return;
        }

        // Continuing the example above, this segment runs from 150 to 225.
        final float startPosition = getMeasuredWidth() * ratioFirst;
        final float stopPosition = getMeasuredWidth() * (ratioFirst + ratioSecond);

        final float halfHeight = getMeasuredHeight() / 2f;

        paint.setColor(ContextCompat.getColor(getContext(), ResourceIds.ColorRes.color_ffbd00_100));

        final float leftPosition;
        if (ratioFirst > 0) {
            leftPosition = startPosition;
        } else {
            // This is the leftmost segment, so it draws the left cap and starts its rectangle half
            // a height in.
            drawCap(canvas, paint, true);
            leftPosition = startPosition + halfHeight;
        }

        final float rightPosition;
        if (ratioThird > 0) {
            rightPosition = stopPosition;
        } else {
            // This is the last nonzero segment, so the right cap covers the final half height.
            rightPosition = stopPosition - halfHeight;
        }

        canvas.drawRect(leftPosition, 0, rightPosition, getMeasuredHeight(), paint);

        if (!(ratioThird > 0)) {
            drawCap(canvas, paint, false);
        }
    }

    private void drawThirdSegment(Canvas canvas) {
        if (ratioThird <= 0) {
            return;
        }

        final float startPosition = getMeasuredWidth() * (ratioFirst + ratioSecond);
        final float stopPosition;

        final float halfHeight = getMeasuredHeight() / 2f;

        // The third segment always ends at the right edge, because the three fractions sum to 1.
        stopPosition = getMeasuredWidth();

        paint.setColor(ContextCompat.getColor(getContext(), ResourceIds.ColorRes.color_ff5c5c_100));

        final float leftPosition;

        if (!(ratioFirst > 0) && !(ratioSecond > 0)) {
            drawCap(canvas, paint, true);
            leftPosition = halfHeight;
            canvas.drawRect(leftPosition, 0, stopPosition - halfHeight, getMeasuredHeight(), paint);
        } else {
            leftPosition = startPosition;
            // Example: width 300 and height 20 give a rectangle from 225 to 290, with the cap
            // covering the rest.
            canvas.drawRect(leftPosition, 0, stopPosition - halfHeight, getMeasuredHeight(), paint);
        }

        // The third segment is always the rightmost one, so it always ends with the right cap.
        drawCap(canvas, paint, false);
    }

    private void drawCap(Canvas canvas, Paint paint, boolean isLeft) {
        if (isLeft) {
            // A square with sides equal to the height, at the left edge. Starting at 90 degrees
            // and sweeping 180 draws the left half. With FILL and no center, the arc is closed by
            // its chord into a half disk.
            arcBounds.set(0, 0, getMeasuredHeight(), getMeasuredHeight());
            canvas.drawArc(arcBounds, 90, 180, false, paint);
        } else {
            // A box one pixel wider than the height, flush with the right edge. Sweeping from -90
            // through 180 degrees draws the right half.
            arcBounds.set(getMeasuredWidth() - getMeasuredHeight() - 1, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawArc(arcBounds, -90, 180, false, paint);
        }
    }
}
