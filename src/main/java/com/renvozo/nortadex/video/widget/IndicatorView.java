/*
 * Draws a row of round dots, one of them in the selected color, sized and placed from styled
 * attributes. Callers set the count first, then move the selection with setCurrentIndicator, which
 * redraws through a handler message. Changing only the count does not request a redraw.
 */
package com.renvozo.nortadex.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.nortadex.R;

import app.device.ScreenUtils;

public class IndicatorView extends View {
    private int normalColor = Color.rgb(0, 0, 0);
    private int selectedColor = Color.rgb(0, 0, 0);
    private int itemWidth = 0;
    private int gravity = 0;
    private int count = 0;
    private int current = 0;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorView);
            normalColor = typedArray.getColor(R.styleable.IndicatorView_indicatorColor, Color.rgb(0, 0, 0));
            selectedColor = typedArray.getColor(R.styleable.IndicatorView_indicatorColorSelected, Color.rgb(0, 0, 0));
            // The width attribute is read as an integer number of dips and converted to pixels.
            // Each dot is this many pixels across, and the gap between dots is the same width.
            itemWidth = ScreenUtils.dipToPx(typedArray.getInt(R.styleable.IndicatorView_indicatorWidth, 0));
            gravity = typedArray.getInt(R.styleable.IndicatorView_gravity, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        int start = 0;
        int y = 0;

        // Total span of the row is count dots plus count minus one equal gaps. For example,
        // itemWidth 10 and count 3 give 50.
        int offset = itemWidth * (count * 2 - 1);
        Paint p = new Paint();
        p.setAntiAlias(true);

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (i == current) {
                    p.setColor(selectedColor);
                } else {
                    p.setColor(normalColor);
                }
                // With a view width of 100 and the numbers above, gravity 0 centers the row at x
                // 25, 45, 65. Gravity 1 starts at the left edge (0, 20, 40), and gravity 2 ends
                // flush right (50, 70, 90). Any other gravity value keeps this centered start.
                start = (width - offset) / 2 + i * 2 * itemWidth;
                switch (gravity) {
                    case 0:
                        start = (width - offset) / 2 + i * 2 * itemWidth;
                        break;
                    case 1:
                        start = i * 2 * itemWidth;
                        break;
                    case 2:
                        start = (width - offset) + i * 2 * itemWidth;
                        break;
                }
                // Each dot is a square centered vertically, so drawOval yields a circle.
                y = (height - itemWidth) / 2;
                canvas.drawOval(new RectF(start, y, start + itemWidth, y + itemWidth), p);
            }
        }
    }

    public void setIndicatorCount(int count) {
        this.count = count;
    }

    public void setCurrentIndicator(int current) {
        this.current = current;
        handler.sendEmptyMessage(MESSAGE_INVALIDATE);
    }

    private static final int MESSAGE_INVALIDATE = 12;

    /**
     * The handler is created with no looper argument, so invalidate runs on the looper of the
     * thread that constructed the view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_INVALIDATE:
                    invalidate();
                    break;
            }
        }
    };
}
