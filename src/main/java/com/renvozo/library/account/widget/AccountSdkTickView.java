/*
 * Draws a tick scaled to the view's size in one stroke colour, grey until setTickColor changes it
 * and redraws.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The email form's submit button: a tick drawn in a colour that tells whether the form can be sent.
 */
public class AccountSdkTickView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public AccountSdkTickView(Context context) {
        this(context, null);
    }

    public AccountSdkTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffbbbbbb);
    }

    public void setTickColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The stroke is a tenth of the shorter side but never under 2 pixels: 120x80 gives 8, and
        // 15x15 gives 2 instead of 1.5.
        paint.setStrokeWidth(Math.max(2f, Math.min(w, h) / 10f));
        // The path is rebuilt on each draw so a new size applies and old segments don't pile up.
        tick.reset();
        // Points are fractions of the size: the stroke runs down from the left to the low corner,
        // then up to the right.
        tick.moveTo(w * 0.2f, h * 0.5f);
        tick.lineTo(w * 0.42f, h * 0.72f);
        tick.lineTo(w * 0.8f, h * 0.3f);
        canvas.drawPath(tick, paint);
    }
}
