/*
 * Draws a scrollable score chart in which each day gets a column `interval` pixels wide, with a
 * dot for each day that has data. The dots are joined into a straight or smooth line over a
 * gradient area, and a dashed segment is drawn between the `emptyRange` days. Each day's label and
 * today's message are drawn under it, and a mark child view can be shown at the selected dot. Dot
 * positions are stored on the `TrendDayItem`s by `layoutPoints`, which only `refresh` and
 * `onSizeChanged` run, so data set with `setData` needs a `refresh` before it can be drawn or
 * tapped correctly. `select`, `nearestDetection` and `onDraw` all read those stored points, and
 * the gesture detector drives scrolling and tap selection.
 */
package com.renvozo.nortadex.galderel.beautyrecord.trend.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.nortadex.galderel.beautyrecord.trend.widget.chart.markview.MarkOverlay;

import java.util.ArrayList;
import java.util.List;

import app.device.ScreenUtils;
import chart.TrendDayItem;
import chart.TrendRange;

/**
 * The skin score's trend: one column per day (interval apart, scrolled to the newest), each day's
 * label under the chart, the detections' scores (0-100) as points joined by a line (smooth when the
 * line mode is 2) over a shaded area, a dashed line across the empty days, today's "no detection"
 * message. A tapped detection, or the one highlighted, shows the mark view above its point; a tap on
 * the mark opens that detection's report (MarkOverlay.onMarkClick).
 */
public class LineChartLayout extends FrameLayout {

    /**
     * Any other `lineMode` value joins the dots with straight segments.
     */
    private static final int LINE_MODE_SMOOTH = 2;

    private final List<TrendDayItem> days = new ArrayList<>();
    private TrendRange emptyRange;
    private TrendRange todayEmpty;
    /**
     * Column width in pixels: it sets each day's x position and the scrollable content width.
     */
    private int interval = ScreenUtils.dipToPx(42);
    private int lineMode;
    private int lineShowStyle;
    private int lineStyle;
    private boolean scrollAble;
    private boolean showYMessage = true;
    private boolean showXAxis = true;
    private int normalColor;
    private int dashColor;
    private int shaderStartColor;
    private int shaderEndColor;
    private float pointRadius = ScreenUtils.dipToPx(4);
    private int pointColor;
    private int outerPointColor;
    private float outerPointStroke;
    private int selectedTextMargin;
    private View markView;
    /**
     * Index into `days` of the day whose mark is showing, or -1 for none.
     */
    private int selected = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public LineChartLayout(Context context) {
        this(context, null);
    }

    public LineChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A `ViewGroup` skips `onDraw` by default, so without this call no chart would be drawn.
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes `onTouchEvent` return true, so this view goes on
                // receiving the scroll and tap that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scrollAble) {
                    // `dx` is the finger's movement since the last event, and the new offset is
                    // clamped to 0..`maxScroll`; for example, with a `maxScroll` of 400, an
                    // `scrollX` of 380 and a `dx` of 50, the result is 400.
                    scrollTo(Math.max(0, Math.min(maxScroll(), getScrollX() + (int) dx)), 0);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding `scrollX` turns the tap's view x into content x, the frame the stored
                // points use; -1 (no detections) is ignored by `select`.
                select(nearestDetection(e.getX() + getScrollX()));
                return true;
            }
        });
    }

    public void setData(List<TrendDayItem> data) {
        days.clear();
        // The old index would otherwise point into the new list, so the selection and its mark are
        // dropped.
        selected = -1;
        if (markView != null) {
            markView.setVisibility(GONE);
        }
        // A null list leaves the chart empty, and `onDraw` then draws nothing.
        if (data != null) {
            days.addAll(data);
        }
    }

    public void setEmptyChart(TrendRange range) {
        emptyRange = range;
    }

    public void setTodayEmpty(TrendRange range) {
        todayEmpty = range;
    }

    public void setShowYMessage(boolean show) {
        showYMessage = show;
    }

    public void setShowXAxis(boolean show) {
        showXAxis = show;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLineMode(int mode) {
        lineMode = mode;
    }

    public void setLineShowStyle(int style) {
        lineShowStyle = style;
    }

    public void setLineStyle(int style) {
        lineStyle = style;
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    public void setNormalColor(int color) {
        normalColor = color;
    }

    public void setDashColor(int color) {
        dashColor = color;
    }

    public void setShaderAreaColors(int start, int end) {
        shaderStartColor = start;
        shaderEndColor = end;
    }

    public void setLinePointRadio(float radius) {
        pointRadius = radius;
    }

    public void setPointColor(int color) {
        pointColor = color;
    }

    public void setOuterPointColor(int color) {
        outerPointColor = color;
    }

    public void setOuterPointStroke(float stroke) {
        outerPointStroke = stroke;
    }

    public void setSelectedTextMarging(int margin) {
        selectedTextMargin = margin;
    }

    /** The bubble shown over a selected detection; it must implement MarkOverlay. */
    public void setMarkView(View view) {
        // Only one mark child is kept: a replaced view is taken out of the layout.
        if (markView != null) {
            removeView(markView);
        }
        markView = view;
        markView.setVisibility(GONE);
        markView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MarkOverlay) markView).onMarkClick();
            }
        });
        // The fixed width matters: `select` reads `lp.width` to centre the mark on a dot.
        addView(markView, new LayoutParams(ScreenUtils.dipToPx(120), LayoutParams.WRAP_CONTENT));
    }

    /** Lays the days out again and shows the newest ones. */
    public void refresh() {
        layoutPoints();
        // Scrolling to the end shows the newest days at the right edge.
        scrollTo(maxScroll(), 0);
        invalidate();
    }

    /**
     * Shows the mark over the day at selectedIndex, or, when that is no detection, over the newest
     * detection (highlightIndex counts detections back from it).
     */
    public void highlightPoint(int selectedIndex, int highlightIndex) {
        if (selectedIndex >= 0 && selectedIndex < days.size() && days.get(selectedIndex).data != null) {
            select(selectedIndex);
            return;
        }
        // `seen` counts detections from the newest back. For example, with detections on days 2, 5
        // and 7 and a `highlightIndex` of 1, day 7 is skipped (`seen` becomes 1) and day 5 is
        // selected; a `highlightIndex` past the count selects nothing.
        for (int i = days.size() - 1, seen = 0; i >= 0; i--) {
            if (days.get(i).data != null && seen++ == highlightIndex) {
                select(i);
                return;
            }
        }
    }

    private void select(int index) {
        // Because `&&` binds tighter than `||`, a day is refused only when it is neither
        // selectable nor holds data.
        if (index < 0 || markView == null || !days.get(index).isSelectable() && days.get(index).data == null) {
            return;
        }
        selected = index;
        TrendDayItem day = days.get(index);
        ((MarkOverlay) markView).bindData(day);
        ((MarkOverlay) markView).setDirection(MarkOverlay.DIRECTION_TOP);
        LayoutParams lp = (LayoutParams) markView.getLayoutParams();
        // Centres the mark on the dot, but never past the left edge. For example, with a dot x of
        // 100 and a width of 360, 100 − 180 gives −80, which is clamped to 0, so the anchor below
        // is 100 and the mark still points at the dot.
        lp.leftMargin = (int) Math.max(0, day.getPoint().x - lp.width / 2f);
        // The mark's top edge sits `pointRadius` + `selectedTextMargin` below the dot's centre.
        lp.topMargin = (int) (day.getPoint().y + pointRadius + selectedTextMargin);
        ((MarkOverlay) markView).setAnchor(day.getPoint().x - lp.leftMargin, 0);
        markView.setVisibility(VISIBLE);
        // The margins changed above only take effect after a new layout pass.
        markView.requestLayout();
        invalidate();
    }

    /**
     * A linear scan in which strict `<` keeps the earlier day on a tie; it returns -1 when no day
     * has data.
     */
    private int nearestDetection(float x) {
        int nearest = -1;
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).data != null && (nearest < 0
                    || Math.abs(days.get(i).getXPosition() - x) < Math.abs(days.get(nearest).getXPosition() - x))) {
                nearest = i;
            }
        }
        return nearest;
    }

    private int maxScroll() {
        // The content width minus the view width, or 0 when the content fits. For example, 10 days
        // at 100 px in a 600 px view gives 400.
        return Math.max(0, interval * days.size() - getWidth());
    }

    private float chartBottom() {
        // The baseline is 24dp above the bottom padding, which leaves room for the day labels
        // drawn 18dp below it.
        return getHeight() - getPaddingBottom() - ScreenUtils.dipToPx(24);
    }

    /** Each day's point: its column, and its score's height in the chart's upper part. */
    private void layoutPoints() {
        float top = getPaddingTop() + ScreenUtils.dipToPx(12);
        // Only 55% of the span from `top` to the baseline is used for scores, and `max(1, …)`
        // keeps that height positive in a very short view.
        float height = Math.max(1, chartBottom() - top) * 0.55f;
        for (int i = 0; i < days.size(); i++) {
            TrendDayItem day = days.get(i);
            // Scores map linearly and are not clamped. For example, with `top` 50 and a baseline
            // of 450, `height` is 220, so a score of 50 gives a bar of 110 and a y of 50 + 220 −
            // 110 = 160.
            float barHeight = height * day.getScore() / 100f;
            day.setBarHeight(barHeight);
            // x is the column's centre: with an interval of 100, day 3 lands at 350.
            day.getPoint().set(interval * i + interval / 2f, top + height - barHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The points depend on the height, so they are recomputed first and the still-selected
        // day's mark is then placed again at its new dot.
        refresh();
        if (selected >= 0) {
            select(selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also guards the `days.get(size - 1)` made for today's message below.
        if (days.isEmpty()) {
            return;
        }
        float bottom = chartBottom();
        if (showXAxis) {
            paint.setColor(dashColor);
            paint.setStrokeWidth(1);
            // The axis spans the whole content width, not just the visible part.
            canvas.drawLine(0, bottom, interval * days.size(), bottom, paint);
        }
        // the detections joined, over their shaded area
        Path line = new Path();
        PointF previous = null;
        PointF first = null;
        // Days without data are skipped, so the line joins the detections on either side of a gap
        // directly.
        for (TrendDayItem day : days) {
            if (day.data == null) {
                continue;
            }
            if (previous == null) {
                line.moveTo(day.getPoint().x, day.getPoint().y);
                first = day.getPoint();
            } else if (lineMode == LINE_MODE_SMOOTH) {
                TrendChartPainter.addSmoothSegment(line, previous, day.getPoint());
            } else {
                line.lineTo(day.getPoint().x, day.getPoint().y);
            }
            previous = day.getPoint();
        }
        if (first != null) {
            // The area copies the line and closes it down to the baseline between the last and the
            // first detection's x.
            Path area = new Path(line);
            area.lineTo(previous.x, bottom);
            area.lineTo(first.x, bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(new LinearGradient(0, getPaddingTop(), 0, bottom, shaderStartColor, shaderEndColor, Shader.TileMode.CLAMP));
            canvas.drawPath(area, paint);
            // The `paint` object is shared by every draw, so the shader is cleared and the style
            // and colour are set again before the line is drawn.
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ScreenUtils.dipToPx(2));
            paint.setColor(normalColor);
            canvas.drawPath(line, paint);
        }
        // the empty days: a dashed line at the height of the detections around them
        if (emptyRange != null && emptyRange.start < days.size() && emptyRange.end < days.size()) {
            PointF from = days.get(emptyRange.start).getPoint();
            PointF to = days.get(emptyRange.end).getPoint();
            paint.setColor(dashColor);
            paint.setPathEffect(new DashPathEffect(new float[]{ScreenUtils.dipToPx(4), ScreenUtils.dipToPx(4)}, 0));
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            // The dash effect is removed so that the dots and text after it are drawn solid.
            paint.setPathEffect(null);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < days.size(); i++) {
            TrendDayItem day = days.get(i);
            if (day.data != null) {
                paint.setColor(outerPointColor);
                // The outer ring is a larger filled disc drawn first, which the inner dot then
                // covers, leaving a band `outerPointStroke` wide.
                canvas.drawCircle(day.getPoint().x, day.getPoint().y, pointRadius + outerPointStroke, paint);
                paint.setColor(i == selected ? day.getHighlightColor() : pointColor);
                canvas.drawCircle(day.getPoint().x, day.getPoint().y, pointRadius, paint);
            }
            if (day.getText() != null) {
                paint.setColor(day.getTextColor());
                paint.setTextSize(day.getTextSize());
                paint.setTypeface(day.getTypeface());
                paint.setTextAlign(Paint.Align.CENTER);
                // Every day with text gets a label, whether or not it has data, centred on its
                // column 18dp below the baseline.
                canvas.drawText(day.getText(), day.getPoint().x, bottom + ScreenUtils.dipToPx(18), paint);
            }
        }
        if (todayEmpty != null && todayEmpty.message != null) {
            TrendDayItem today = days.get(days.size() - 1);
            paint.setColor(dashColor);
            paint.setTextSize(ScreenUtils.dipToPx(11));
            // With RIGHT alignment the message ends at today's x and extends to its left;
            // otherwise it is centred on that x.
            paint.setTextAlign(todayEmpty.leftAligned ? Paint.Align.RIGHT : Paint.Align.CENTER);
            canvas.drawText(todayEmpty.message, today.getXPosition(), bottom - ScreenUtils.dipToPx(8), paint);
        }
    }
}
