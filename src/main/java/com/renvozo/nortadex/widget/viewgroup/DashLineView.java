package com.renvozo.nortadex.widget.viewgroup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A dashed line along the view's longer side, in one colour. */
public class DashLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xffbebebe);
        paint.setPathEffect(new DashPathEffect(new float[]{3 * density, 2 * density}, 0));
    }

    public void setDashColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        if (h >= w) {
            canvas.drawLine(w / 2, 0, w / 2, h, paint);
        } else {
            canvas.drawLine(0, h / 2, w, h / 2, paint);
        }
    }
}
