/*
 * Draws a circular progress ring: a white full circle at 102/255 alpha as the track, then an
 * opaque white arc that starts at twelve o'clock and sweeps clockwise by progress / maxProgress of
 * 360 degrees.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import util.DensityUtil;

public class MpWhiteCircleProgressView extends View {

    private final Context context;
    private final Paint paint;
    private int maxProgress = 100;
    private int progress = 10;
    private final int strokeWidth = DensityUtil.dp2px(1f);
    private final RectF arcRect;

    /**
     * This is the only constructor, so the view can be inflated from XML but not built in code
     * from a Context alone.
     */
    public MpWhiteCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        arcRect = new RectF();
        paint = new Paint();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = this.getWidth();
        int h = this.getHeight();
        // A non-square view uses its shorter side, anchored at the top-left corner.
        if (w != h) {
            w = Math.min(w, h);
            h = w;
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(102, 255, 255, 255));
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Insetting by half the stroke keeps it inside the view; the integer division drops the
        // half pixel for odd stroke widths.
        arcRect.left = strokeWidth / 2;
        arcRect.top = strokeWidth / 2;
        arcRect.right = w - strokeWidth / 2;
        arcRect.bottom = h - strokeWidth / 2;

        canvas.drawArc(arcRect, -90, 360, false, paint);
        paint.setColor(Color.rgb(255, 255, 255));
        // For example, progress 10 of 100 sweeps 0.1 * 360 = 36 degrees.
        canvas.drawArc(arcRect, -90, (float) progress / maxProgress * 360, false, paint);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Does not redraw, so a change shows only on the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * postInvalidate lets this be called from a worker thread, whereas setProgress must run on the
     * UI thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
