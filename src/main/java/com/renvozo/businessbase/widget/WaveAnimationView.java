/*
 * Draws nothing until startWave stamps a start time; each onDraw then derives the ring from the
 * elapsed time and asks for the next frame. The animation is thus a self-renewing redraw loop that
 * lasts until stopWave sets the value back to -1.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A soft ring that pulses outward while a timer runs.
 */
public class WaveAnimationView extends View {

    private static final long PERIOD_MS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means stopped; any other value is a start time in milliseconds.
     */
    private long startedAt = -1;

    public WaveAnimationView(Context context) {
        this(context, null);
    }

    public WaveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x40FFFFFF);
    }

    public void startWave() {
        startedAt = System.currentTimeMillis();
        invalidate();
    }

    public void stopWave() {
        startedAt = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startedAt < 0) {
            return;
        }
        // Fraction of the current 1500 ms cycle: 2250 ms elapsed gives 750 / 1500 = 0.5, so alpha
        // 32 and a radius of 0.8 times half the smaller side.
        float phase = (System.currentTimeMillis() - startedAt) % PERIOD_MS / (float) PERIOD_MS;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // setAlpha overrides the 0x40 alpha of the colour, fading from 64 toward 0 as phase nears
        // 1.
        paint.setAlpha((int) (64 * (1 - phase)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * (0.6f + 0.4f * phase), paint);
        // Posted only while running; once stopWave's invalidate draws with -1, no further frame is
        // asked for.
        postInvalidateOnAnimation();
    }
}
