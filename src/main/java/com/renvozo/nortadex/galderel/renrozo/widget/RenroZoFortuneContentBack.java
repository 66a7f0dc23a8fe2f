/*
 * Paints a two-layer frame each time the view draws. onDraw first strokes an outer outline with
 * two diagonally cut corners. It then fills a white rectangle set slightly further in and strokes
 * that rectangle with a thicker line. All sizes are fixed in init from dip values. One Paint and
 * one Path are shared by all three drawing steps, so each step resets the path and sets the stroke
 * width and style it needs before it draws.
 */
package com.renvozo.nortadex.galderel.renrozo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.device.ScreenUtils;

/**
 * Draws an outer outline with two cut corners, and inside it a white-filled rectangle with a
 * thicker stroke. Both are inset from the view's bounds in local canvas coordinates,
 * from (0, 0) to (getWidth(), getHeight()).
 */
public class RenroZoFortuneContentBack extends View {
    /**
     * Distance in pixels from each view edge to the outer outline; innerInset is larger, which
     * leaves a gap between the two frames.
     */
    private int inset;
    private int innerInset;

    int strokeColor;

    Paint paint;

    /**
     * Length of each cut corner along the horizontal and the vertical edge; the diagonal joins a
     * point cornerWidth in from one corner to a point cornerHeight down or up the adjacent edge.
     */
    int cornerWidth;
    int cornerHeight;

    Path path;

    /**
     * lineWidth strokes the inner rectangle and borderWidth the outer outline, so the inner frame
     * is twice as thick in dip.
     */
    private int lineWidth;
    private int borderWidth;

    public RenroZoFortuneContentBack(Context context) {
        this(context, null);
    }

    public RenroZoFortuneContentBack(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenroZoFortuneContentBack(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Renders this view through a software layer instead of hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init(context);
    }


    private void init(Context context) {
        cornerWidth = ScreenUtils.dipToPx(context, 30);
        cornerHeight = ScreenUtils.dipToPx(context, 15);
        strokeColor = Color.parseColor("#333333");
        paint = new Paint();
        paint.setColor(strokeColor);
        inset = ScreenUtils.dipToPx(context, 10);
        innerInset = ScreenUtils.dipToPx(context, 13);
        lineWidth = ScreenUtils.dipToPx(getContext(), 2);
        borderWidth = ScreenUtils.dipToPx(getContext(), 1f);

        path = new Path();
    }

    private void drawOuterBorder(Canvas canvas) {

        int left = inset;
        int top = inset;
        int right = getWidth() - inset;
        int bottom = getHeight() - inset;

        // Outline with the top-right and bottom-left corners cut off
        path.reset();
        // Example: a 300 by 200 px view with inset 10 and corners of 30 by 15 px traces (10,10),
        // (260,10), (290,25), (290,190), (40,190), (10,175) and back to the start.
        path.moveTo(left, top);
        path.lineTo(right - cornerWidth, top);
        path.lineTo(right, top + cornerHeight);
        path.lineTo(right, bottom);
        path.lineTo(left + cornerWidth, bottom);
        path.lineTo(left, bottom - cornerHeight);
        path.lineTo(left, top);
        path.close();
        // The colour is not set here. The outline relies on the paint already being strokeColor,
        // which init sets and drawInnerBorder restores at the end of every frame.
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    private void drawInnerBorder(Canvas canvas) {

        int left = innerInset;
        int top = innerInset;
        int right = getWidth() - innerInset;
        int bottom = getHeight() - innerInset;

        // The white area is filled before the stroke so the thicker outline is painted on top of
        // it rather than under it.
        fillRect(canvas, left, top, right, bottom);

        path.reset();
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.lineTo(left, top);
        path.close();
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Restores strokeColor after fillRect switched the shared paint to white; without this the
        // inner stroke and the next frame's outer outline would both be white.
        paint.setColor(strokeColor);
        canvas.drawPath(path, paint);
    }

    private void fillRect(Canvas canvas, int left, int top, int right, int bottom) {
        path.reset();
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.lineTo(left, top);
        path.close();
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOuterBorder(canvas);
        drawInnerBorder(canvas);
    }
}
