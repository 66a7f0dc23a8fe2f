/*
 * Draws a ripple made of a solid core circle, an optional centered bitmap, and rings that grow
 * outward and fade one step per frame. Rings live in the parallel lists alphas and radii, where
 * index i is one ring. onDraw advances, spawns and drops rings, then reposts itself every 30 ms
 * while running. start() begins that loop, and setCenter sets the center, which stays at (0, 0)
 * until it is called.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 涟漪扩散view
 */
public class MpDiffuseView extends View{

    private float centerX, centerY;
    private int color = getResources().getColor(R.color.white);
    private Paint paint;
    private float coreRadius = 8;//默认8px
    private int diffuseWidth = 1;
    private Integer maxWidth = 48;
    private boolean running = false;
    private List<Integer> alphas = new ArrayList<>();
    private List<Integer> radii = new ArrayList<>();
    private Bitmap coreImage;

    public MpDiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Attributes are read by index, in the declared order of the MpDiffuseView styleable; any
        // value not set in XML keeps the field default above.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MpDiffuseView, defStyleAttr, 0);
        color = ta.getColor(0, color);
        coreRadius = ta.getFloat(2, coreRadius);
        diffuseWidth = ta.getInt(4, diffuseWidth);
        maxWidth = ta.getInt(3, maxWidth);

        int coreimg = ta.getResourceId(1, -1);
        if (coreimg != -1) {
            coreImage = BitmapFactory.decodeResource(getResources(), coreimg);
        }

        ta.recycle();
    }

    public MpDiffuseView(Context context) {
        this(context, null);
    }

    public MpDiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setCenter(float x, float y){
        this.centerX = x;
        this.centerY = y;
    }
    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        alphas.add(165);
        radii.add(0);
    }

    @Override
    public void invalidate() {
        // Redraw requests are dropped while the window lacks focus, which halts the frame loop;
        // onWindowFocusChanged posts a frame again when focus returns.
        if (hasWindowFocus()) {
            super.invalidate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            postInvalidateDelayed(DIFFUSE_VIEW_REFRESH_DURATION);
        }
    }

    private static final int DIFFUSE_VIEW_REFRESH_DURATION = 30;
    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(color);
        for (int i = 0; i < alphas.size(); i++) {
            Integer alpha = alphas.get(i);
            paint.setAlpha(alpha);
            Integer radius = radii.get(i);
            canvas.drawCircle(centerX, centerY, coreRadius + radius, paint);
            // Each ring grows 1 px and loses 1 alpha per frame until its alpha reaches 0 or its
            // radius reaches maxWidth; with the defaults it stops at radius 48 with alpha 117.
            if (alpha > 0 && radius < maxWidth) {
                alphas.set(i, alpha - 1);
                radii.set(i, radius + 1);
            }
        }
        //产生新的圆圈
        if (radii.get(radii.size() - 1) == maxWidth / diffuseWidth) {
            alphas.add(165);
            radii.add(0);
        }
        //删除已经扩散完毕的圈
        if (radii.size() >= 2 && (alphas.get(0) <= 0 || radii.get(0) >= maxWidth)) {
            radii.remove(0);
            alphas.remove(0);
        }
        paint.setAlpha(255);
        canvas.drawCircle(centerX, centerY, coreRadius, paint);
        if (coreImage != null) {
            canvas.drawBitmap(coreImage, centerX - coreImage.getWidth() / 2, centerY - coreImage.getHeight() / 2, paint);
        }
        if (running) {//递归启动重绘的逻辑
            postInvalidateDelayed(DIFFUSE_VIEW_REFRESH_DURATION);
        }
    }

    public void start() {
        running = true;
        postInvalidateDelayed(DIFFUSE_VIEW_REFRESH_DURATION);
    }

    public void stop() {
        // A frame that is already posted still draws once, but it no longer schedules the next
        // one.
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Setters store values without redrawing; a change shows on the next frame of a running loop.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setCoreImage(int resId) {
        coreImage = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setCoreRadius(int radius) {
        this.coreRadius = radius;
    }

    public void setDiffuseWidth(int diffuseWidth) {
        this.diffuseWidth = diffuseWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

}
