/*
 * Paints a scanner backdrop behind its children: a full-size vertical gradient, six open arcs
 * nested inside each other, and three thin full rings. The arcs and rings are centred
 * horizontally, 90 dp above the bottom edge. onSizeChanged rebuilds the gradient, the fill
 * rectangle and the centre from the new size, and onDraw draws nothing until that has happened.
 * The two Paints and arcRect are reused on every draw, with the stroke width and colour set again
 * before each group of arcs.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.device.ScreenUtils;

import app.graphics.ColorUtils;

import resources.AppResources;

/**
 * 皮肤检测仪器扫面View
 *
 */
public class InstrumentScanLayout extends RelativeLayout {

    private Paint fillPaint, strokePaint;
    private Rect scanRect;
    private RectF arcRect;
    private int viewWidth, viewHeight;
    private PointF center;

    /**
     * These values are computed once, when the class is initialised, and every instance shares
     * them.
     */
    private static final int scanColor = ColorUtils.getColor(AppResources.Color2.lanvavo_hardware_scan_color);
    private static final int scanSecondaryColor = ColorUtils.getColor(AppResources.Color2.lanvavo_hardware_scan_b_color);
    private static final float thinStrokeWidth = ScreenUtils.dpToPxF(0.5f);//细环描边宽度
    private static final float thickStrokeWidth = ScreenUtils.dpToPxInt(2f);//粗环
    private static final int startColor = ColorUtils.getColor(AppResources.Color2.lanvavo_hardware_start_color);
    private static final int endColor = ColorUtils.getColor(AppResources.Color2.lanvavo_hardware_end_color);
    private static final int arcSpacing = ScreenUtils.dpToPxInt(8f); //内层粗环间距
    private static final int ringStep  = ScreenUtils.dpToPxInt(85f);//外层闪光环间距
    private static final int ringRadius = ScreenUtils.dpToPxInt(150f);//最外层圆环 半径


    public InstrumentScanLayout(Context context) {
        this(context,null);
    }

    public InstrumentScanLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public InstrumentScanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scanRect = new Rect();
        arcRect  = new RectF();
        center   = new PointF();

        initPaints();
    }

    private void initPaints(){
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(scanColor);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        // Besides the colour, this gives the group a background, which Android needs before a
        // ViewGroup's onDraw is called unless setWillNotDraw(false) is used.
        setBackgroundColor(ColorUtils.getColor(AppResources.Color2.lanvavo_transparent_with_color));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth  = w;
        viewHeight = h;

        //配置渐变区域
        LinearGradient linearGradient = new LinearGradient(0, 0,0, viewHeight, startColor, endColor
                ,Shader.TileMode.CLAMP);
        fillPaint.setShader(linearGradient);

        // scanRect keeps left and top at 0 from its constructor, so only its right and bottom
        // edges follow the size.
        scanRect.right = viewWidth;
        scanRect.bottom = viewHeight;

        // The integer division happens before the float conversion, so an odd width such as 1081
        // puts the centre at 540.0.
        center.x = viewWidth/2;
        center.y = viewHeight - ScreenUtils.dpToPxInt(90f); //最底部居中对齐

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewWidth == 0 || viewHeight == 0) return;

        drawScanRect(canvas);
        drawInnerArcs(canvas);
        drawOuterArcs(canvas);
    }

    /**
     * 绘制扫描区域
     */
    private void drawScanRect(Canvas canvas){
        canvas.drawRect(scanRect,fillPaint);
    }

    /**
     * 绘制内部扫描圆弧
     */
    private void drawInnerArcs(Canvas canvas){
        strokePaint.setStrokeWidth(thickStrokeWidth);//粗环
        strokePaint.setColor(scanColor);

        int radius = 1;

        // Pass 0 draws nothing and leaves radius at 1. Six arcs are drawn, with radii 1, 1+s, 1+2s
        // up to 1+5s, where s is arcSpacing.
        for (int i = 0; i < 7; i++) {

            arcRect.left   = center.x - radius;
            arcRect.top    = center.y - radius;
            arcRect.right  = center.x + radius;
            arcRect.bottom = center.y + radius;

            if(i != 0) {
                // Starting at 45 degrees and sweeping 270 counter-clockwise leaves a 90-degree gap
                // from 45 to 135. Canvas angles grow clockwise from three o'clock, so the gap is
                // at the bottom of each arc.
                canvas.drawArc(arcRect, 45, -270, false, strokePaint);
                radius += arcSpacing;
            }
        }
    }

    /**
     * 绘制最外层的闪光圆环
     */
    private void drawOuterArcs(Canvas canvas){

        int radius = ringRadius;

        //最外层闪光圆环
        strokePaint.setStrokeWidth(thinStrokeWidth);
        strokePaint.setColor(scanSecondaryColor);

        // Three full rings around the same centre, with radii of 150, 235 and 320 dp.
        for (int i = 0; i < 3; i++) {

            arcRect.left = center.x - radius;
            arcRect.top = center.y - radius;
            arcRect.right = center.x + radius;
            arcRect.bottom = center.y + radius;

            canvas.drawArc(arcRect, 45, -360, false, strokePaint);
            //3段环
            radius += ringStep;
        }

    }

}
