/*
 * Draws the crop bar's overlay from two x positions that the bar sets. It dims the area left of
 * left and the area right of right, and strokes a white frame between them, inset by the handle
 * width on each side. Each setter and reset redraws at once.
 */
package com.renvozo.nortadex.publish.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop bar's band over the frames: the picked part between the two handles is framed, the rest is dimmed.
 */
public class CropBottomBar extends View {

    public interface BarInfoProvider {
        float getDensity();

        int getHandlerWidth();
    }

    private BarInfoProvider provider;
    private final Paint dim = new Paint();
    private final Paint frame = new Paint();
    private int left;
    /**
     * -1 means no right position has been set, and drawing treats it as the view's full width.
     */
    private int right = -1;

    public CropBottomBar(Context context) {
        super(context);
        dim.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
    }

    public void setBarInfoProvider(BarInfoProvider provider) {
        this.provider = provider;
    }

    public void setLeftPosition(int x) {
        left = x;
        invalidate();
    }

    public void setRightPosition(int x) {
        right = x;
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void update() {
        invalidate();
    }

    public void reset() {
        left = 0;
        right = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int end = right < 0 ? getWidth() : right;
        int handle = provider == null ? 0 : provider.getHandlerWidth();
        // The stroke is 2 px without a provider, otherwise 2 density-scaled pixels.
        frame.setStrokeWidth(provider == null ? 2 : 2 * provider.getDensity());
        canvas.drawRect(0, 0, left, getHeight(), dim);
        canvas.drawRect(end, 0, getWidth(), getHeight(), dim);
        // With left 100, right 500 and handles 20 wide, the frame spans x 120 to 480.
        canvas.drawRect(left + handle, 0, end - handle, getHeight(), frame);
    }
}
