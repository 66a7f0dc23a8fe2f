/*
 * A ring-shaped progress indicator: a full circle in bgColor with an arc in progressColor on top,
 * starting from the top of the ring. Progress is given in percent. Progress, both colors and the
 * ring width come from attributes, with defaults of 0, 0, 0 and 1 px. setProgress and
 * setProgressColor trigger a redraw.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.nortadex.common.ResourceIds;

public class ProgressStyleView extends View {

    private Paint paint;
    private int progress;
    private int bgColor;
    private int progressColor;
    private RectF arcBounds;
    private int ringWidth;
    public ProgressStyleView(Context context) {
        this(context, null, 0);
    }

    public ProgressStyleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.ProgressStyleView);
        progress = a.getInteger(ResourceIds.styleable.ProgressStyleView_progress,0);
        // A color of 0 is fully transparent, so without these attributes the ring and arc stay
        // invisible until a color is set.
        bgColor = a.getColor(ResourceIds.styleable.ProgressStyleView_bg_color,0);
        progressColor = a.getColor(ResourceIds.styleable.ProgressStyleView_progress_color,0);
        ringWidth = a.getDimensionPixelSize(ResourceIds.styleable.ProgressStyleView_ring_width,1);
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * This invalidates, so the new progress shows right away, as setProgressColor does.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int color){
        progressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The center y is set equal to x, so the circle is laid out as if the view were square.
        // The arc box uses the real height, so the circle and arc only line up in a square view.
        int x = getWidth()/2;
        int y = x;
        // The radius is inset by ringWidth, the same inset the arc box uses.
        int rx = x - ringWidth;
        // Allocated once and updated from the current size on every draw.
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        arcBounds.set(ringWidth,ringWidth,getWidth() - ringWidth,getHeight() - ringWidth);
        paint.setColor(bgColor);
        paint.setStrokeWidth(ringWidth);
        canvas.drawCircle(x,y,rx,paint);
        paint.setColor(progressColor);
        // Each point is 3.6 degrees, so 25 gives 90 degrees, a quarter turn. Progress is not
        // clamped, and a sweep of 360 or more draws the whole circle.
        int sweepAngle = (int)(progress*3.6);
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        super.onDraw(canvas);
    }
}
