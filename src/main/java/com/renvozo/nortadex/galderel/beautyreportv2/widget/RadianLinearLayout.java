/*
 * Draws a filled shape behind its children. The radian_direction attribute chooses either a curved
 * top edge or rounded corners with a curved bottom edge. Each onDraw rebuilds the path from the
 * current size and padding, so the shape sits inside the padding and follows resizes. In round
 * mode with a positive curve height, a blurred outline grown outward by radius pixels is drawn
 * first, giving a soft halo. The fill paint also casts its own offset shadow.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;

import com.renvozo.nortadex.common.utils.DensityUtils;

import com.renvozo.nortadex.R;

/**
 * 带圆弧边的布局，圆弧可在顶部或底部
 */

public class RadianLinearLayout extends LinearLayout {

    private static final int DIRECTION_TOP = 1;//顶部为圆弧
    private static final int DIRECTION_ROUND = 2;//圆角矩形，底部为圆弧

    private Paint fillPaint;
    private Paint shadowPaint;

    private int radianHeight = 0;//圆弧弯曲高度
    /**
     * Corner size. It is read as dp from radian_angle (default 20) and converted to pixels in the
     * constructor.
     */
    private int radianAngle = 20;
    private Path fillPath = new Path();
    private Path strokePath = new Path();

    /**
     * Used as raw pixels, not converted from dp. The shadow outline extends this far beyond the
     * fill on every side.
     */
    private int radius = 12;

    /**
     * Holds DIRECTION_TOP or DIRECTION_ROUND. Any other value leaves the fill path empty, so
     * nothing is drawn.
     */
    private int direction;

    public RadianLinearLayout(Context context) {
        this(context, null);
    }

    public RadianLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadianLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default, so without this the shape would never be painted.
        setWillNotDraw(false);
        setDrawingCacheEnabled(true);
        // A software layer is used because shadow layers on filled paths and BlurMaskFilter are
        // not rendered by hardware acceleration on many API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadianLinearLayout, defStyleAttr, 0);
        int radianColor = ta.getColor(R.styleable.RadianLinearLayout_radian_color, 0xFFFFFFFF);
        // radian_height and radian_angle are read as plain integers in dp and converted below; for
        // example, radian_height 10 at density 3 becomes 30px.
        radianHeight = ta.getInteger(R.styleable.RadianLinearLayout_radian_height, 0);
        direction = ta.getInteger(R.styleable.RadianLinearLayout_radian_direction, DIRECTION_TOP);
        radianAngle = ta.getInteger(R.styleable.RadianLinearLayout_radian_angle, radianAngle);
        radianHeight = DensityUtils.dpToPx(getContext(), radianHeight);
        radianAngle = DensityUtils.dpToPx(getContext(), radianAngle);

        ta.recycle();
        initPaint(radianColor);
    }

    private void initPaint(int radianColor) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(),2.0F));
        fillPaint.setColor(radianColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // The fill casts a shadow with a 9dp blur, shifted 8dp down.
        fillPaint.setShadowLayer(ScreenUtils.dpToPx(9.0F), 0, ScreenUtils.dpToPx(8.0F), ColorUtils.getColor(R.color.lanvavo_report_shadow_sketch));

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(),2.0F));
        shadowPaint.setColor(ColorUtils.getColor(R.color.lanvavo_report_sketch_shadow));
        shadowPaint.setStyle(Paint.Style.FILL);
        // The 60px blur is far wider than the 12px outline growth, so the outline shows only as a
        // soft glow.
        BlurMaskFilter blurFilter = new BlurMaskFilter(30 * 2, BlurMaskFilter.Blur.NORMAL);
        shadowPaint.setMaskFilter(blurFilter);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onDraw(Canvas canvas) {
        // Drawing after super.onDraw puts the shape over the view background. Children are
        // dispatched after onDraw, so they all appear on top of it.
        super.onDraw(canvas);
        drawRadian(canvas);
    }

    private void drawRadian(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A zero measured size means the view has not been laid out yet, so no path is built.
        if (width == 0 || height == 0) {
            return;
        }
        buildPath(width, height);
        // strokePath is only filled in round mode with a positive radianHeight. In every other
        // case it stays empty and no blurred outline is drawn.
        if(!strokePath.isEmpty())
            canvas.drawPath(strokePath, shadowPaint);
        canvas.drawPath(fillPath, fillPaint);
    }

    private void buildPath(int width, int height) {
        // Only fillPath is reset here; buildRoundPath resets strokePath in the one branch that
        // rebuilds it.
        fillPath.reset();
        switch (direction) {
            case DIRECTION_TOP:
                buildTopPath(width, height);
                break;
            case DIRECTION_ROUND:
                buildRoundPath(width, height);
                break;
        }
    }

    private void buildTopPath(int width, int height) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingRight();
        if (radianHeight > 0) {
            fillPath.moveTo(paddingLeft, paddingTop);
            // The control point's y is radianHeight itself, not offset by paddingTop. With zero
            // top padding and radianHeight 40px, the top edge sags 20px at its middle, ending at
            // the padded corners.
            fillPath.quadTo(width / 2, radianHeight, width - paddingRight, paddingTop);
            fillPath.lineTo(width - paddingRight, height - paddingBottom);
            fillPath.lineTo(paddingLeft, height - paddingBottom);
            fillPath.lineTo(paddingLeft, paddingTop);
        } else {
            fillPath.moveTo(paddingLeft, paddingTop);
            // Math.abs makes a negative height bend the same way as its positive value; zero gives
            // a straight top edge.
            fillPath.quadTo(width / 2, Math.abs(radianHeight), width - paddingRight, paddingTop);
            fillPath.lineTo(width - paddingRight, height - paddingBottom);
            fillPath.lineTo(paddingLeft, height - paddingBottom);
            fillPath.lineTo(paddingLeft, paddingTop);
        }

    }

    private void buildRoundPath(int width, int height) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingRight();

        // Worked example: no padding, width 300, height 200, radianHeight 20 and radianAngle 10.
        // The fill runs from (10,0) to (290,0), curves to (300,10), goes down to (300,170) and
        // curves to (290,180). The bottom arc, with control point (150,200), reaches (10,180) and
        // is at y 190 halfway along. The path then curves to (0,170), rises to (0,10) and curves
        // back to (10,0).
        if (radianHeight > 0) {
            /*
              先画阴影轮廓
             */

            strokePath.reset();
            float l;
            float t;
            float r;
            float b;

            // The outline starts where the fill does (paddingLeft + radianAngle on the top edge),
            // pushed out by radius to the left and up. r and b mirror this on the right and
            // bottom.
            l = paddingLeft - radius + radianAngle;
            t = paddingTop - radius;
            r = width - paddingRight + radius - radianAngle;
            b = height - paddingBottom - radianHeight + radius;
            strokePath.moveTo(l, t);

            // 右上角
            strokePath.lineTo(r, t);
            // The outline's corners use the same radianAngle as the fill, shifted outward by
            // radius.
            strokePath.quadTo(width - paddingRight + radius, t , width - paddingRight + radius, t + radianAngle);

            strokePath.lineTo(width - paddingRight + radius,height - paddingBottom - radianHeight - radianAngle + radius);
            strokePath.quadTo(width - paddingRight + radius,b , r,b);

            //圆弧
            strokePath.quadTo(width/2, height - paddingBottom + radius,paddingLeft + radianAngle - radius,height - paddingBottom - radianHeight + radius);

            // 左下角
            strokePath.quadTo(paddingLeft - radius,height - paddingBottom - radianHeight + radius,paddingLeft - radius,height - paddingBottom - radianHeight - radianAngle + radius);
            // The outline's left edge runs at paddingLeft - radius, matching the right edge at
            // width - paddingRight + radius.
            strokePath.lineTo(paddingLeft - radius,paddingTop  + radianAngle - radius);
            //左上
            strokePath.quadTo(paddingLeft - radius,paddingTop - radius , l , t);
            /*
              再画背景
             */
            fillPath.moveTo(paddingLeft + radianAngle,paddingTop);
            //顶部到右上角
            fillPath.lineTo(width - paddingRight - radianAngle,paddingTop);
            fillPath.quadTo(width - paddingRight ,paddingTop , width - paddingRight,paddingTop + radianAngle);
            fillPath.lineTo(width - paddingRight,height - paddingBottom - radianHeight - radianAngle);
            fillPath.quadTo(width - paddingRight,height - paddingBottom - radianHeight , width - paddingRight - radianAngle,height - paddingBottom - radianHeight);
            //底部
            fillPath.quadTo(width/2,height - paddingBottom,paddingLeft + radianAngle,height - paddingBottom - radianHeight);
            //左下角
            fillPath.quadTo(paddingLeft,height - paddingBottom - radianHeight , paddingLeft,height - paddingBottom - radianHeight - radianAngle);
            //边
            fillPath.lineTo(paddingLeft,paddingTop + radianAngle);
            //左上角
            fillPath.quadTo(paddingLeft ,paddingTop , paddingLeft + radianAngle,paddingTop);
        } else {
            // Without a positive curve height the shape is a rectangle whose bottom edge bows
            // upward. The control point sits |radianHeight| above the bottom, so the middle rises
            // by half of that; zero gives a straight edge.
            fillPath.moveTo(paddingLeft, paddingTop);
            fillPath.lineTo(width - paddingRight, paddingTop);
            fillPath.lineTo(width - paddingRight, height - paddingBottom);
            fillPath.quadTo(width / 2, height - paddingBottom - Math.abs(radianHeight), paddingLeft, height - paddingBottom);
            fillPath.lineTo(paddingLeft, paddingTop);
        }
    }
}
