/*
 * Draws an image inside text centered on the line rather than sitting on the baseline. getSize
 * returns the image width and sizes the line to fit the image around a point a quarter of the font
 * height above the baseline, and draw offsets the image from the line top by half the gap between
 * font height and image height.
 */
package com.renvozo.businessbase.widget.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    public CenteredImageSpan(Drawable b) {
        super(b, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // fm is null when only the width is wanted. Example: font height 40 and image height 60
        // give ascent -40 and descent 20.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = fontHeight / 4;
            int halfDrHeight = drHeight / 2;

            fm.ascent = -(halfDrHeight + centerY);
            fm.top = fm.ascent;
            fm.bottom = halfDrHeight - centerY;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable d = getDrawable();
        canvas.save();

        Paint.FontMetrics fm = paint.getFontMetrics();
        // With font height 40 and image bottom 60 the offset is -10, so the image starts 10px
        // above the line top.
        float fontOffset = (fm.bottom - fm.top - d.getBounds().bottom) / 2.0f;
        float transY = fontOffset + top;

        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
