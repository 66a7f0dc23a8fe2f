/*
 * Draws a thin progress bar: a light gray track across the full width and a fill from the left
 * that spans currentCount / maxCount of the width, with coloring that changes as that fraction
 * grows. onMeasure stores the measured size in width and height, and onDraw uses them, so drawing
 * depends on a prior measure pass.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import util.DensityUtil;

/**
 * 美铺发布进度view
 */
public class NortadexPublishProgressWrapper extends View {
    private static final int[] GRADIENT_COLORS = {Color.rgb(252, 70, 130),
            Color.rgb(195, 80, 190), Color.rgb(141, 89, 250)};
    private float maxCount;
    private float currentCount;
    private int width;
    private int height;
    private Paint paint;

    public NortadexPublishProgressWrapper(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NortadexPublishProgressWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NortadexPublishProgressWrapper(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fresh paint each frame keeps a gradient shader from an earlier frame out of the
        // solid-color cases.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(228, 228, 228));
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, 0, 0, paint);
        paint.setColor(Color.rgb(228, 228, 228));
        rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, 0, 0, paint);
        float currentPos = currentCount / maxCount;
        rectF = new RectF(0, 0, width * currentPos, height);
        // Up to one third, the fill is the first color alone, or transparent when empty; up to two
        // thirds it is a gradient of the first two colors; beyond that it uses all three.
        if (currentPos <= 1 / 3f) {
            if (currentPos != 0) {
                paint.setColor(GRADIENT_COLORS[0]);
            } else {
                paint.setColor(Color.TRANSPARENT);
            }
        } else {
            int[] colors;
            if (currentPos <= 2 / 3f) {
                colors = new int[2];
                System.arraycopy(GRADIENT_COLORS, 0, colors, 0, 2);
            } else {
                colors = new int[3];
                System.arraycopy(GRADIENT_COLORS, 0, colors, 0, 3);
            }
            float[] positions = new float[colors.length];
            if (colors.length == 2) {
                positions[0] = 0f;
                positions[1] = 1 - positions[0];
            } else {
                positions[0] = 0f;
                // The middle stop sits where one third of maxCount falls within the fill: max 90
                // with current 72 gives 30 / 72 ≈ 0.42, and a full bar gives 0.33.
                positions[1] = maxCount / 3f / currentCount;
                positions[2] = 1 - positions[0] * 2;
            }
            // The last stop is set to 1 in both branches, so the gradient ends at the fill's right
            // end.
            positions[positions.length - 1] = 1f;
            // The gradient runs diagonally from the top-left corner to the fill's bottom-right
            // corner.
            LinearGradient shader = new LinearGradient(0, 0, width * currentPos,
                    height, colors, positions, Shader.TileMode.MIRROR);
            paint.setShader(shader);
        }
        canvas.drawRoundRect(rectF, 0, 0, paint);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // The clamp uses the current maxCount, so setMaxCount must be called first; setMaxCount
        // neither redraws nor re-clamps.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes the offered size under EXACTLY and AT_MOST and is 0 under UNSPECIFIED;
        // height is dp2px(2f) unless it is given EXACTLY.
        if (widthMode == MeasureSpec.EXACTLY ||
                widthMode == MeasureSpec.AT_MOST) {
            width = widthSize;
        }
        if (heightMode == MeasureSpec.AT_MOST ||
                heightMode == MeasureSpec.UNSPECIFIED) {
            height = DensityUtil.dp2px(2f);
        } else {
            height = heightSize;
        }
        this.width = width;
        this.height = height;
        setMeasuredDimension(width, height);
    }
}
