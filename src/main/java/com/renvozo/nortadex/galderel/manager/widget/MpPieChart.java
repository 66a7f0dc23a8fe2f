/*
 * Draws BeautyMetric values as a ring of colored segments. setMpPieCharts stores the list, and
 * computeAngles writes each metric's whole-degree share back through setOffset, so the caller's
 * objects are changed. onSizeChanged derives the radius, the center and the origin-centered
 * rectangles from the view size and padding. onDraw moves the origin to the center, rotates by
 * startAngle and paints the segments in list order.
 */
package com.renvozo.nortadex.galderel.manager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import common.CollectionUtils;
import com.renvozo.nortadex.galderel.manager.model.BeautyMetric;
import resources.AppResources;
import com.renvozo.nortadex.common.utils.DensityUtils;

/**
 * 饼状图or环形图
 */
public class MpPieChart extends View {
    /**
     * 圆环
     */
    public static final int MODE_RING = 0;
    /**
     * 饼状
     */
    public static final int MODE_PIE = 1;
    /**
     * 扇形的宽度
     */
    private float pieWidth;
    /**
     * 扇形总半径
     */
    private int radius;
    /**
     * 透明环颜色
     */
    private int alphaPieColor;
    /**
     * 透明环宽度
     */
    private float alphaPieWidth;
    /**
     * 透明环透明度
     */
    private int alphaPieTransparency;
    /**
     * 中间圆筒颜色
     */
    private int innerCircleColor;
    /**
     * 饼状图开始角度位置
     */
    private float startAngle;

    /**
     * 每段饼状区域
     */
    private List<BeautyMetric> segments;

    /**
     * 扇形画笔
     */
    private Paint segmentPaint;
    /**
     * 分割线画笔
     */
    private Paint linePaint;
    /**
     * 扇形/圆环的分割的画笔 Alpha
     */
    private Paint alphaPaint;
    /**
     * 饼中央的圆形画笔
     */
    private Paint innerCirclePaint;
    /**
     * 扇形的填充画笔
     */
    private Paint fillPaint;
    /**
     * 每段起点的分割线端点
     */
    private List<PointF[]> linePoints;
    /**
     * 所有角度和
     */
    private float angleSum = 0;
    /**
     * 所有数值和
     */
    private float valueSum = 0;
    /**
     * 中心点坐标
     */
    private int centerX, centerY;
    /**
     * 最小角度
     */
    private float minAngle = 1;
    /**
     * 圆心半径
     */
    private float innerRadius;
    /**
     * 扇形外椭圆矩形
     */
    private RectF outerRect;
    /**
     * 扇形内椭圆矩形
     */
    private RectF innerRect;
    /**
     * 扇形透明度矩形
     */
    private RectF alphaRect;
    /**
     * 圆环中线半径
     */
    private float outerRadius;
    /**
     * 饼状图的默认角度
     */
    private float fullAngle;
    /**
     * 每段饼状图角度
     */
    private float segmentAngle;

    public MpPieChart(Context context) {
        this(context, null);
    }

    public MpPieChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MpPieChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before the paints are built, because initPaints copies
        // innerCircleColor into its paint once.
        readAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Dimensions are taken in whole pixels. A radius of 0, the default, leaves the size to the
        // layout and to onSizeChanged. Transparency defaults to 80 on the 0 to 255 alpha scale and
        // is clamped at draw time. The start angle is read as an integer.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.MpPieChart, defStyleAttr, 0);
        pieWidth = typedArray.getDimensionPixelOffset(AppResources.Styleable.MpPieChart_pieChartWidth, 0);
        radius = typedArray.getDimensionPixelOffset(AppResources.Styleable.MpPieChart_radius, 0);
        alphaPieWidth = typedArray.getDimensionPixelOffset(AppResources.Styleable.MpPieChart_alphaPieWidth, 0);
        alphaPieColor = typedArray.getColor(AppResources.Styleable.MpPieChart_alphaPieColor, Color.WHITE);
        alphaPieTransparency = typedArray.getInteger(AppResources.Styleable.MpPieChart_alphaPieTran, 80);
        innerCircleColor = typedArray.getColor(AppResources.Styleable.MpPieChart_innerCircleColor, Color.TRANSPARENT);
        startAngle = typedArray.getInteger(AppResources.Styleable.MpPieChart_startAngle, 0);
        segmentAngle = typedArray.getFloat(AppResources.Styleable.MpPieChart_segmentAngle, 0);
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        segmentPaint = new Paint();
        segmentPaint.setStyle(Paint.Style.STROKE);
        segmentPaint.setAntiAlias(true);
        // 分割线画笔，颜色固定
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(2));
        linePaint.setColor(Color.parseColor("#ffffff"));
        // 透明色画笔
        alphaPaint = new Paint();
        alphaPaint.setStyle(Paint.Style.STROKE);
        alphaPaint.setAntiAlias(true);
        // 扇形切片画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // 圆心颜色的画笔
        innerCirclePaint = new Paint();
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setColor(innerCircleColor);
        innerCirclePaint.setStyle(Paint.Style.FILL);
        linePoints = new ArrayList<>();
    }

    public void setMpPieCharts(ArrayList<BeautyMetric> list) {
        // The list is kept by reference, but offsets are computed only here, so later edits to it
        // draw with the offsets last computed.
        this.segments = list;
        computeAngles(list);
        invalidate();
    }

    /**
     * Turns scales into whole-degree angles that should total 360. valueSum, angleSum and the
     * largest scale are gathered afresh on each call.
     */
    private void computeAngles(ArrayList<BeautyMetric> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        valueSum = 0;
        angleSum = 0;
        float yuanAngeSum;
        float maxAngleAlis = 0;
        if (valueSum == 0) {
            for (BeautyMetric metric : list) {
                valueSum += metric.getScale();
                if (maxAngleAlis > metric.getScale()) continue;
                maxAngleAlis = metric.getScale();
            }
        }
        for (BeautyMetric metric : list) {
            float value = metric.getScale();
            // Each share is rounded to whole degrees. Scales 2 and 3 give 144 and 216, which total
            // 360 and need no correction. If every scale is 0, 0/0 is NaN and Math.round gives 0
            // for each metric, so the correction below hands the first metric all 360 degrees.
            yuanAngeSum = Math.round(value / valueSum * 360);
            // A nonzero scale whose share rounds to 0 is raised to minAngle (1 degree) so it stays
            // visible. Scales 1 and 1999 give 0.18, which rounds to 0 and is then set to 1. Zero
            // scales keep 0 degrees.
            if (yuanAngeSum <= minAngle - 1 && value != 0) {
                yuanAngeSum = minAngle;
            }
            metric.setOffset(yuanAngeSum);
            angleSum += yuanAngeSum;

        }
        // 取整误差补到最大的一段上
        if (angleSum != 360) {
            // The surplus or shortfall is taken off the first metric whose scale equals the maximum.
            // Scales 1,1,1,4 give 51+51+51+206 = 359, so the last segment becomes 207. Scales 1
            // and 999 give 1+360 = 361, so the 999 segment becomes 359.
            for (BeautyMetric metric : list) {
                if (metric.getScale() == maxAngleAlis) {
                    yuanAngeSum = angleSum - 360;
                    metric.setOffset(metric.getOffset() - yuanAngeSum);
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under EXACTLY the given size is kept. Otherwise the wanted size is the diameter plus
        // padding, or the current width or height when no radius attribute was set, capped by any
        // AT_MOST limit. For example, radius 50 px, padding 10 a side and an AT_MOST width of 80
        // give min(120, 80) = 80.
        int result = 0;
        //非精确模式
        if (widthMode != MeasureSpec.EXACTLY) {
            if (radius == 0) {
                result = getWidth();
            } else {
                result = radius * 2 + getPaddingLeft() + getPaddingRight();
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, width);
            }
            width = result;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (radius == 0) {
                result = getHeight();
            } else {
                result = radius * 2 + getPaddingTop() + getPaddingBottom();
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, height);
            }
            height = result;
        }

        // A side that came out 0 copies the other side, giving a square.
        width = width == 0 ? height : width;
        height = height == 0 ? width : height;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is rebuilt from the size, replacing any radius attribute. A 200 x 300 view
        // with no padding gives radius 100 and center (100, 150). Unequal opposite paddings shift
        // the center by half their difference.
        radius = (int) (Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) * 1.0f / 2);
        centerX = (w + getPaddingLeft() - getPaddingRight()) / 2;
        centerY = (h + getPaddingTop() - getPaddingBottom()) / 2;
        // pieWidth is defaulted only while it is 0, so the value derived on the first size change
        // is kept for later resizes. With radius 100 it becomes 50, and alphaPieWidth becomes 5.
        if (pieWidth == 0) {
            pieWidth = radius * 0.5f;
        }
        if (alphaPieWidth == 0) {
            alphaPieWidth = pieWidth * 0.1f;
        }
        // The rectangles are centered on the origin because onDraw moves the origin to the view
        // center. The segment stroke of width pieWidth is centered on outerRadius, so with radius
        // 100 and pieWidth 50 it spans 50 to 100, and the inner fill reaches innerRadius 50.
        outerRadius = radius - pieWidth / 2;
        outerRect = new RectF(-outerRadius, -outerRadius, outerRadius, outerRadius);
        innerRadius = radius - pieWidth;
        innerRect = new RectF(-innerRadius, -innerRadius, innerRadius, innerRadius);
        float alphaRadius = innerRadius + alphaPieWidth / 2;
        alphaRect = new RectF(-alphaRadius, -alphaRadius, alphaRadius, alphaRadius);
        fullAngle = 360f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rotation applies startAngle, not the arcs. On the canvas, arcs start at 0 degrees
        // pointing right and run clockwise, so a startAngle of 270 puts the first segment at the
        // top.
        canvas.translate(centerX, centerY);
        canvas.save();
        canvas.rotate(normalizeAngle(startAngle));
        drawSegments(canvas);
        canvas.restore();
    }

    /**
     * 绘制扇形区域
     *
     * @param canvas 画布
     */
    private void drawSegments(Canvas canvas) {
        if (CollectionUtils.isEmpty(segments)) {
            return;
        }
        if (!CollectionUtils.isEmpty(linePoints)) {
            linePoints.clear();
        }
        float swoop = 0;
        float swoop2 = 0;
        // swoop accumulates the offsets, so it holds the current segment's start angle, and swoop2
        // is what remains up to 360. With offsets 90 and 270, the first segment paints 0 to 360
        // and the second 90 to 360, leaving the first visible only from 0 to 90.
        for (int ii = 0; ii < segments.size(); ii++) {
            BeautyMetric metric = segments.get(ii);
            // getIndex() is used directly as the ARGB color of the ring stroke.
            segmentPaint.setColor(metric.getIndex());
            segmentPaint.setStrokeWidth(pieWidth);
            alphaPaint.setStrokeWidth(alphaPieWidth);
            alphaPaint.setColor(alphaPieColor);
            alphaPaint.setAlpha(clampAlpha(alphaPieTransparency));
            linePoints.add(buildLinePoints(swoop));
            float offset = metric.getOffset();
            // 每段从起点一直画到 360 度，后面的段覆盖前面的
            swoop2 = fullAngle - swoop;
            // A negative offset, or a start beyond 360, skips drawing but still advances the start
            // angle for the next segment.
            if (Math.min(offset, swoop2) < 0) {
                swoop += offset;
                continue;
            }
            // The wedge from the center to innerRadius is filled with the inner circle color over
            // the same sweep, then the ring stroke is drawn outside it.
            drawSector(canvas, swoop, swoop2);
            canvas.drawArc(outerRect, swoop, swoop2, false, segmentPaint);
            swoop += offset;
        }
    }

    private void drawLines(Canvas canvas, List<PointF[]> linePoints) {
        for (PointF[] pointFs : linePoints) {
            canvas.drawLine(pointFs[0].x, pointFs[0].y, pointFs[1].x, pointFs[1].y, linePaint);
        }
    }

    private void drawSector(Canvas canvas, float startAngle, float sweepAngle) {
        canvas.drawArc(innerRect, startAngle, sweepAngle, true, innerCirclePaint);
    }

    private PointF[] buildLinePoints(float swoop) {
        // Returns the two ends of a radial line at angle swoop, from half the stroke width inside
        // radius to half outside it. With radius 100 and stroke 50 at 0 degrees, that is (centerX
        // + 75, centerY) to (centerX + 125, centerY).
        float x1 = (float) (centerX + (radius - segmentPaint.getStrokeWidth() / 2) * Math.cos(Math.toRadians(swoop)));
        float x2 = (float) (centerX + (radius + segmentPaint.getStrokeWidth() / 2) * Math.cos(Math.toRadians(swoop)));
        float y1 = (float) (centerY + (radius - segmentPaint.getStrokeWidth() / 2) * Math.sin(Math.toRadians(swoop)));
        float y2 = (float) (centerY + (radius + segmentPaint.getStrokeWidth() / 2) * Math.sin(Math.toRadians(swoop)));
        return new PointF[]{new PointF(x1, y1), new PointF(x2, y2)};
    }

    /**
     * 设置饼状图开始角度
     *
     * @param startAngle 开始角度
     * @return this
     */
    public MpPieChart setStartAngle(float startAngle) {
        // Stores the wrapped angle without invalidating, so a visible chart shows the change only
        // on its next redraw.
        this.startAngle = normalizeAngle(startAngle);
        return this;
    }

    /**
     * 阈值保护，限制在 0-255
     */
    private int clampAlpha(int alphaPieTransparency) {
        // For example, 300 becomes 255 and -5 becomes 0.
        if (alphaPieTransparency < 0) {
            alphaPieTransparency = 0;
        } else if (alphaPieTransparency > 255) {
            alphaPieTransparency = 255;
        }
        return alphaPieTransparency;
    }

    /**
     * 规范默认角度,确保在 0-360 范围内
     */
    private float normalizeAngle(float startAngle) {
        // Adds or subtracts 360 at most once: -90 gives 270 and 450 gives 90, so inputs from -360
        // to 720 end within 0 to 360.
        startAngle = startAngle < 0 ? startAngle + 360 : startAngle;
        startAngle = startAngle > 360 ? startAngle - 360 : startAngle;
        return startAngle;
    }
}
