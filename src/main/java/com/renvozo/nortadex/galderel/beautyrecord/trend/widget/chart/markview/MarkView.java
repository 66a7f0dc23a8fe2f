/*
 * Shows one trend record as a vertical stack of four text views, and draws its own filled bubble
 * with an arrow pointing at an anchor on its top, left or right side. bindData fills the age, skin
 * type, skin colour and up to two problem names, then fixes the height at 70dp. setDirection picks
 * the arrow side, and setAnchor stores the tip position in this view's coordinates and
 * invalidates. On each draw, drawArrow adds the arrow depth to the padding on that side so
 * children stay clear of the arrow. onMarkClick opens the detail screen for the bound record's id
 * and does nothing before a record is bound.
 */
package com.renvozo.nortadex.galderel.beautyrecord.trend.widget.chart.markview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.beautyreportv2.PridaZoActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.report.ReportTrendVO;

import java.util.List;
import java.util.Locale;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.R;
import chart.TrendDayItem;

/**
 * <p>
 * 标记控件
 * </p>
 */
public class MarkView extends LinearLayout implements MarkOverlay {
    /**
     * setDirection does not invalidate, so a new side first appears on the next draw, for example
     * after setAnchor.
     */
    private int direction = DIRECTION_TOP;
    private TextView ageView, colorView, problemView, typeView;

    public MarkView(Context context) {
        this(context, null);
    }

    public MarkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.lanvavo_trend_mark_view, this);
        ageView = (TextView) findViewById(R.id.tv_skin_age);
        colorView = (TextView) findViewById(R.id.tv_skin_color);
        problemView = (TextView) findViewById(R.id.tv_skin_problem);
        typeView = (TextView) findViewById(R.id.tv_skin_type);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ColorUtils.getColor(R.color.color_555555_100));
        // 底色应该是透明的
        setBackgroundColor(0);
        setOrientation(VERTICAL);
        // 默认Padding
        paddingBottom = ScreenUtils.dpToPx(0f);
        paddingTop = paddingBottom;
        paddingLeft = ScreenUtils.dpToPx(10f);
        paddingRight = ScreenUtils.dpToPx(9f);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void bindData(TrendDayItem data) {
        // Items whose data is not a TrendVO are ignored, which leaves the previous texts and
        // record in place.
        if (data.data instanceof ReportTrendVO.TrendVO) {
            trendData = (ReportTrendVO.TrendVO)data.data;
            // The skin age is formatted with the China locale.
            String age = String.format(Locale.CHINA, "", trendData.getSkinAge());
            ageView.setText(age);
            typeView.setText(trendData.getSkinName());
            colorView.setText(trendData.getSkinColorName());
            List<String> questions = trendData.getSkinQuestionNames();
            StringBuilder sb = new StringBuilder();
            if (!CollectionUtils.isEmpty(questions)) {
                // Appends at most two names. When more than two exist, "..." follows the second.
                // The separator goes only after the first name. For example, [A, B, C] yields A,
                // separator, B, "...", and [A] yields just A.
                for (int i = 0; i < questions.size(); i++) {
                    if (i >= 2) {
                        sb.append("...");
                        break;
                    }
                    sb.append(questions.get(i));
                    if (questions.size() > 1 && i != questions.size() - 1 && !(questions.size() > 2 && i == 1)) {
                        sb.append("");
                    }
                }
            } else {
                sb.append("");
            }
            problemView.setText(sb.toString());
            // Needs layout params, so the view must already be attached to a parent.
            getLayoutParams().height = ScreenUtils.dpToPx(70f);
            requestLayout();
        }
    }

    /**
     * viewWidth and viewHeight come from onSizeChanged, and the four paddings hold the base values
     * set in initView.
     */
    private int viewWidth, viewHeight, arrowHeight = ScreenUtils.dpToPx(4f), arrowHalfWidth = ScreenUtils.dpToPx(3f), paddingLeft, paddingTop, paddingRight, paddingBottom;
    private PointF anchorPoint = new PointF();
    private Path arrowPath = new Path();
    private RectF bubbleRect = new RectF();
    private int cornerRadius = ScreenUtils.dpToPx(4f);
    private Paint fillPaint;
    private ReportTrendVO.TrendVO trendData;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAnchor(float x, float y) {
        anchorPoint.x = x;
        anchorPoint.y = y;
        invalidate();
    }

    @Override
    public void onMarkClick() {
        if (trendData == null) {
            return;
        }
        PridaZoActivity.startById(getContext(), trendData.getId());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArrow(canvas);
    }

    /**
     * Starts from the base paddings on every draw, so the arrow depth is added once rather than
     * accumulated. The bubble fills the view minus an arrowHeight strip on the arrow side, and the
     * triangle's tip touches the view edge at the anchor coordinate.
     */
    private void drawArrow(Canvas canvas) {
        arrowPath.reset();
        int realPaddingLeft = paddingLeft;
        int realPaddingTop = paddingTop;
        int realPaddingRight = paddingRight;
        int realPaddingBottom = paddingBottom;
        switch (direction) {
            // 箭头在上方
            case DIRECTION_TOP:
                realPaddingTop = paddingTop + arrowHeight;
                bubbleRect.left = 0;
                bubbleRect.right = viewWidth;
                bubbleRect.top = arrowHeight;
                bubbleRect.bottom = viewHeight;
                // The tip is at the top edge above anchor.x, and the base is 6dp wide at
                // arrowHeight.
                arrowPath.moveTo(anchorPoint.x, 0);
                arrowPath.lineTo(anchorPoint.x + arrowHalfWidth, arrowHeight);
                arrowPath.lineTo(anchorPoint.x - arrowHalfWidth, arrowHeight);
                arrowPath.close();
                break;
            case DIRECTION_LEFT:
                realPaddingLeft = paddingLeft + arrowHeight;
                bubbleRect.left = arrowHeight;
                bubbleRect.top = 0;
                bubbleRect.right = viewWidth;
                bubbleRect.bottom = viewHeight;
                arrowPath.moveTo(0, anchorPoint.y);
                arrowPath.lineTo(arrowHeight, anchorPoint.y - arrowHalfWidth);
                arrowPath.lineTo(arrowHeight, anchorPoint.y + arrowHalfWidth);
                arrowPath.close();
                break;
            case DIRECTION_RIGHT:
                realPaddingRight = paddingRight + arrowHeight;
                bubbleRect.left = 0;
                bubbleRect.top = 0;
                bubbleRect.right = viewWidth - arrowHeight;
                bubbleRect.bottom = viewHeight;
                // The tip touches the right edge at anchor.y, and the base is on the bubble's
                // right side.
                arrowPath.moveTo(viewWidth, anchorPoint.y);
                arrowPath.lineTo(viewWidth - arrowHeight, anchorPoint.y - arrowHalfWidth);
                arrowPath.lineTo(viewWidth - arrowHeight, anchorPoint.y + arrowHalfWidth);
                break;
            default:
                break;
        }
        setPadding(realPaddingLeft, realPaddingTop, realPaddingRight, realPaddingBottom);
        // The rounded bubble joins the arrow in one path, filled once with fillPaint.
        arrowPath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.drawPath(arrowPath, fillPaint);
    }
}
