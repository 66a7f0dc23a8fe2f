package com.renvozo.nortadex.publish.widget.cover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The frame over the cover picker's strip: a thin border that marks the strip as the track the thumb moves on.
 */
public class CoverTrackView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CoverTrackView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x80FFFFFF);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
