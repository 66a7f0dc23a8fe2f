/*
 * Draws the pieces of a trend chart onto a caller's Canvas. It can append smooth or
 * ratio-interpolated curve segments to a Path, draw a title-and-value label over a day point, draw
 * an icon with a speech bubble at an anchor taken from a TrendRange, draw a text annotation bubble
 * above or below a point, and center a bitmap on a point. The single instance from getInstance
 * holds the paints, two icon bitmaps and reusable Path, RectF, Rect and PointF objects, so each
 * drawing call resets and overwrites the geometry left by the previous one. drawPointMark calls
 * computeAnchor first and then passes the anchor to drawBubble or drawWideBubble.
 */
package com.renvozo.nortadex.galderel.beautyrecord.trend.widget.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.text.TextPaint;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import java.security.SecureRandom;
import java.util.List;

import app.device.ScreenUtils;
import app.graphics.ImageUtil;
import app.typeface.AppTypefaces;
import com.renvozo.nortadex.R;
import chart.TrendDayItem;
import chart.TrendRange;

/**
 * <p>
 * 趋势图绘制助手类
 * </p>
 */

public class TrendChartPainter {
    // 绘制单例
    private static volatile TrendChartPainter instance;
    /**
     * Monitor that getInstance holds while constructing the shared painter.
     */
    private static final Object lock = new Object();
    private static final String EMPTY_TEXT_1 = "";
    private static final String EMPTY_TEXT_2 = "";
    private static final String EMPTY_TEXT_3 = "";
    private static final String EMPTY_TEXT_4 = "";
    private static final String EMPTY_TEXT_5 = "";
    /**
     * Sizes below are converted from dp to pixels once, when the class loads.
     */
    private static final int TEXT_PADDING = ScreenUtils.dpToPx(2f);
    private static final int ICON_SIZE = ScreenUtils.dpToPx(30f);
    /**
     * Icons are drawn offset by this half size so they sit centered on the anchor, and bubbles and
     * arrows are placed relative to the icon's top or bottom edge.
     */
    private static final int HALF_ICON_SIZE = ICON_SIZE / 2;
    private static final int BUBBLE_WIDTH_SMALL = ScreenUtils.dpToPx(127f);
    private static final int BUBBLE_HEIGHT_SMALL = ScreenUtils.dpToPx(25f);
    private static final int BUBBLE_WIDTH_LARGE = ScreenUtils.dpToPx(57f);
    private static final int BUBBLE_HEIGHT_LARGE = ScreenUtils.dpToPx(38f);
    private static final int SPACING_SMALL = ScreenUtils.dpToPx(2f);
    private static final int BUBBLE_WIDTH_WIDE = ScreenUtils.dpToPx(68.5f);
    private static final int NO_RECORD_OFFSET = ScreenUtils.dpToPx(37f);
    /**
     * Instance dimensions are converted to pixels once, in the field initialisers of the single
     * instance.
     */
    private int baseHeight = ScreenUtils.dpToPx(32f);
    private int labelTopOffset = ScreenUtils.dpToPx(37f);
    private int labelHeight = ScreenUtils.dpToPx(17f);
    private int arrowWidth = ScreenUtils.dpToPx(6f);
    private int arrowGap = ScreenUtils.dpToPx(3f);
    private int cornerRadius = ScreenUtils.dpToPx(4f);
    private int textPaddingLeft = ScreenUtils.dpToPx(8.5f);
    private int textPaddingRight = ScreenUtils.dpToPx(8f);
    private int textPaddingTop = ScreenUtils.dpToPx(9f);
    private int textPaddingBottom = ScreenUtils.dpToPx(6f);
    private int bubbleInsetLeft = ScreenUtils.dpToPx(5f);
    private int bubbleInsetRight = ScreenUtils.dpToPx(5f);
    /**
     * Extra gap added between the first and second baselines of the two-line bubbles.
     */
    private int LINE_SPACING = ScreenUtils.dpToPx(7f);
    // 气泡
    private Path markerPath = new Path();
    private RectF markerRect = new RectF();
    private Rect titleBounds = new Rect();
    private Rect valueBounds = new Rect();

    /**
     * Returned by computeAnchor for ranges longer than one step, so a caller that keeps the
     * returned point sees it change on the next call.
     */
    private PointF anchorPoint = new PointF();
    private RectF bubbleRect = new RectF();
    private Path bubblePath = new Path();
    // 绘制毛笔
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap noRecordBitmap;
    private Bitmap noRecordTipBitmap;
    private TextPaint textPaint;
    /**
     * Cached result of getTextHeight for textPaint, used as the baseline step inside the bubbles.
     */
    private float lineHeight;

    private TrendChartPainter() {
        // 初始化画笔
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor(""));
        // 文字画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ScreenUtils.spToPx(11f));
        textPaint.setTypeface(AppTypefaces.loadMediumTypeface(BaseApplication.getApplication()));
        // Both icons are converted at ICON_SIZE, which matches the HALF_ICON_SIZE offsets used
        // when they are drawn.
        noRecordBitmap = ImageUtil.drawableToBitmap(BaseApplication.getApplication().getResources().getDrawable(R.drawable.lanvavo_trend_no_record), ICON_SIZE);
        noRecordTipBitmap = ImageUtil.drawableToBitmap(BaseApplication.getApplication().getResources().getDrawable(R.drawable.lanvavo_trend_norecord_tip), ICON_SIZE);
        lineHeight = getTextHeight(textPaint);
    }

    /**
     * Creates the shared painter lazily on first use, building it while holding lock.
     */
    public static TrendChartPainter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new TrendChartPainter();
            }
        }
        return instance;
    }

    /**
     * Adds a cubic curve from the path's current point to current.x, with both control points at
     * the x midpoint. Each y is interpolated by ratio: 0 gives the snd/snd2 height and 1 gives the
     * prev/current height. For example, snd.y = 100, prev.y = 40 and ratio 0.5 give a first
     * control y of 70, which lets a curve grow from a baseline as ratio rises.
     */
    public void addSmoothCurve(Path path, PointF prev, PointF current, PointF snd, PointF snd2, float ratio) {
        // 取中
        float midX = (prev.x + current.x) / 2;
        path.cubicTo(midX, snd.y + (prev.y - snd.y) * ratio, midX, snd2.y + (current.y - snd2.y) * ratio, current.x, snd2.y + (current.y - snd2.y) * ratio);
    }

    /**
     * Lines to prev.x at a height that moves from current.y at ratio 0 to prev.y at ratio 1. For
     * example, current.y = 200, prev.y = 100 and ratio 0.25 give y = 175.
     */
    public void addRatioLine(Path path, PointF prev, PointF current, float ratio) {
        path.lineTo(prev.x, current.y + (prev.y - current.y) * ratio);
    }

    /**
     * Both control points share the midpoint x and keep the start and end heights, so each segment
     * leaves and arrives flat and consecutive segments join without a kink. The path's current
     * point must already be at prev.
     */
    public static void addSmoothSegment(Path path, PointF prev, PointF current) {
        float midX = (prev.x + current.x) / 2;

        path.cubicTo(midX, prev.y, midX, current.y, current.x, current.y);
    }


    /**
     * Each channel is drawn uniformly from 0 to 255 inclusive.
     */
    public int randomColor() {
        SecureRandom random = new SecureRandom();
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    public float measureTextWidth(Paint paint, @Size(min = 1) String text) {
        return paint.measureText(text, 0, text.length());
    }



    /**
     * Does nothing for an empty item. Otherwise it draws a downward arrow whose tip is height
     * above the point, with a labelHeight box resting on the arrow's base and centered on point.x.
     * The box width is 2*bubbleInsetLeft + bubbleInsetRight + 2*TEXT_PADDING + title width + value
     * width. At density 1 that is 10 + 5 + 4 + 30 + 20 = 69 px for a 30 px title and a 20 px
     * value, so the box spans point.x ± 34.5.
     */
    public void drawMarkLabel(Canvas canvas, @NonNull TrendDayItem data, Paint markerPaint, Paint textPaint, Paint valuePaint, String value, float height) {

        if (data.isEmpty()) {
            return;
        }
        PointF point = data.getPoint();
        String title = data.getLabel().trim();
        // Clears the previous label's shapes, because the path object is reused across calls.
        markerPath.reset();
        // 画箭头
        markerPath.moveTo(point.x - arrowWidth / 2, point.y - height - arrowGap);
        markerPath.lineTo(point.x + arrowWidth / 2, point.y - height - arrowGap);
        markerPath.lineTo(point.x, point.y - height);
        markerPath.lineTo(point.x - arrowWidth / 2, point.y - height - arrowGap);
        markerPath.close();
        textPaint.getTextBounds(title, 0, title.length(), titleBounds);
        float titleWidth = markerPaint.measureText(title);
        valuePaint.getTextBounds(value, 0, value.length(), valueBounds);
        float valueWidth = valuePaint.measureText(value);
        int w = (int) (bubbleInsetLeft * 2 + bubbleInsetRight + valueWidth + TEXT_PADDING * 2 + titleWidth);
        markerRect.left = point.x - w / 2.0F;
        markerRect.right = point.x + w / 2.0F;
        markerRect.top = point.y - height - labelHeight - arrowGap;
        markerRect.bottom = point.y - height - arrowGap;
        // Arrow and box share one path, so a single drawPath fills both with markerPaint.
        markerPath.addRoundRect(markerRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.drawPath(markerPath, markerPaint);
        // 画标题和数值
        float xTitle = markerRect.left + bubbleInsetLeft + bubbleInsetRight + TEXT_PADDING * 2;
        // The baseline sits half the spare height above the box bottom, which vertically centers
        // the title's bounds. The value reuses the title's height so both share one baseline.
        float yTitle = markerRect.bottom - (markerRect.height() - titleBounds.height()) / 2;
        float xContent = TEXT_PADDING + xTitle + titleWidth;
        float yContent = markerRect.bottom - (markerRect.height() - titleBounds.height()) / 2;
        canvas.drawText(title, xTitle, yTitle, textPaint);
        canvas.drawText(value, xContent, yContent, valuePaint);
        return;
    }

    /**
     * Returns without drawing when range is null or computeAnchor yields no anchor. Otherwise it
     * draws one of the two icons centered on the anchor, chosen by isHasRecord, and then a bubble
     * above or below it.
     */
    public void drawPointMark(Canvas canvas, TrendRange range, List<TrendDayItem> data, boolean isHasRecord) {
        bubblePath.reset();
        if (range == null) {
            return;
        }
        PointF point = computeAnchor(range, data);
        if (point == null) {
            return;
        }
        if (isHasRecord) {
            canvas.drawBitmap(noRecordBitmap, point.x - HALF_ICON_SIZE , point.y - HALF_ICON_SIZE, textPaint);
        } else {
            canvas.drawBitmap(noRecordTipBitmap, point.x - HALF_ICON_SIZE , point.y - HALF_ICON_SIZE, textPaint);
        }
        // The wide bubble is used only when there is no record, the last day is empty, the range
        // ends on that last index and its bar height is at most 30. Any other case gets the
        // regular bubble.
        if (!isHasRecord && data.get(data.size() - 1).isEmpty()
                && range.end == data.size() - 1 && data.get(range.end).getBarHeight() <= 30.0F) {
            drawWideBubble(canvas, range, point);
        } else {
            drawBubble(canvas, range, point);
        }
        return;
    }

    /**
     * Multi-line bubbles are large, and their right edge lines up with the icon's right edge. They
     * sit above or below the icon according to range.above. Single-line bubbles are small,
     * centered on the icon and always above it. In every case the arrow tip is SPACING_SMALL off
     * the icon edge and its base is arrowGap farther, where the bubble begins.
     */
    private void drawBubble(Canvas canvas, TrendRange range, PointF point) {
        bubblePath.reset();
        if (range.multiLine) {
            bubbleRect.left = point.x - BUBBLE_WIDTH_LARGE + HALF_ICON_SIZE;
            if (range.above) {
                // At density 1 the top is point.y − 38 − 15 − 3 − 2, so the bottom lands at
                // point.y − 20, the arrow's base line.
                bubbleRect.top = point.y - BUBBLE_HEIGHT_LARGE - HALF_ICON_SIZE - arrowGap - SPACING_SMALL;

                bubblePath.moveTo(point.x, point.y - HALF_ICON_SIZE - SPACING_SMALL);
                bubblePath.lineTo(point.x + arrowWidth / 2, point.y - SPACING_SMALL - HALF_ICON_SIZE - arrowGap);
                bubblePath.lineTo(point.x - arrowWidth / 2, point.y - SPACING_SMALL - HALF_ICON_SIZE - arrowGap);
                bubblePath.close();
            } else {
                // Below the icon, the top starts at point.y + 20 at density 1, where the upward
                // arrow's base ends.
                bubbleRect.top = point.y + arrowGap + HALF_ICON_SIZE + SPACING_SMALL;

                bubblePath.moveTo(point.x, point.y + HALF_ICON_SIZE+ SPACING_SMALL);
                bubblePath.lineTo(point.x + arrowWidth / 2, point.y + SPACING_SMALL +  HALF_ICON_SIZE + arrowGap);
                bubblePath.lineTo(point.x - arrowWidth / 2, point.y + SPACING_SMALL +  HALF_ICON_SIZE + arrowGap);
                bubblePath.close();
            }
            // 大气泡
            bubbleRect.right = bubbleRect.left + BUBBLE_WIDTH_LARGE;
            bubbleRect.bottom = bubbleRect.top + BUBBLE_HEIGHT_LARGE;
        } else {
            // 小气泡
            bubbleRect.left = point.x - BUBBLE_WIDTH_SMALL / 2;
            bubbleRect.top = point.y - BUBBLE_HEIGHT_SMALL - arrowGap - HALF_ICON_SIZE  - SPACING_SMALL;
            bubbleRect.right = bubbleRect.left + BUBBLE_WIDTH_SMALL;
            bubbleRect.bottom = bubbleRect.top + BUBBLE_HEIGHT_SMALL;
            bubblePath.moveTo(point.x, point.y - HALF_ICON_SIZE- SPACING_SMALL );
            bubblePath.lineTo(point.x + arrowWidth / 2, point.y - SPACING_SMALL - HALF_ICON_SIZE - arrowGap);
            bubblePath.lineTo(point.x - arrowWidth / 2, point.y - SPACING_SMALL - HALF_ICON_SIZE - arrowGap);
            bubblePath.close();
        }

        // The arrow and the rounded box are combined in one path and filled once.
        bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.drawPath(bubblePath, fillPaint);
        // 画文字
        if (range.multiLine) {
            // The first baseline is lineHeight below the padded top, and the second is a further
            // lineHeight plus LINE_SPACING down.
            float textX = bubbleRect.left + textPaddingLeft;
            float textTop = bubbleRect.top + textPaddingTop;
            canvas.drawText(EMPTY_TEXT_3, textX, lineHeight + textTop, textPaint);
            canvas.drawText(EMPTY_TEXT_4, textX, textTop + (lineHeight * 2 + LINE_SPACING), textPaint);
        } else {
            canvas.drawText(EMPTY_TEXT_5, bubbleRect.left + textPaddingLeft, bubbleRect.top + textPaddingTop + lineHeight, textPaint);
        }
    }

    /**
     * Always draws above the icon: a BUBBLE_WIDTH_WIDE by BUBBLE_HEIGHT_LARGE box centered on the
     * anchor, with its arrow and two text lines laid out as in the multi-line case of drawBubble.
     */
    private void drawWideBubble(Canvas canvas, TrendRange range, PointF point) {
        bubblePath.reset();
        // 大气泡
        bubbleRect.left = point.x - BUBBLE_WIDTH_WIDE / 2;
        bubbleRect.top = point.y - BUBBLE_HEIGHT_LARGE - HALF_ICON_SIZE - arrowGap - SPACING_SMALL;
        bubblePath.moveTo(point.x, point.y - HALF_ICON_SIZE - SPACING_SMALL);
        bubblePath.lineTo(point.x + arrowWidth / 2, point.y - SPACING_SMALL - HALF_ICON_SIZE - arrowGap);
        bubblePath.lineTo(point.x - arrowWidth / 2, point.y - SPACING_SMALL - HALF_ICON_SIZE - arrowGap);
        bubblePath.close();
        bubbleRect.right = bubbleRect.left + BUBBLE_WIDTH_WIDE;
        bubbleRect.bottom = bubbleRect.top + BUBBLE_HEIGHT_LARGE;
        bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.drawPath(bubblePath, fillPaint);
        // 画文字
        float textX = bubbleRect.left + textPaddingLeft;
        float textTop = bubbleRect.top + textPaddingTop;
        canvas.drawText(EMPTY_TEXT_1, textX, lineHeight + textTop, textPaint);
        canvas.drawText(EMPTY_TEXT_2, textX, textTop + (lineHeight * 2 + LINE_SPACING), textPaint);
    }

    /**
     * With skip = end − start, a one-index range on the last item returns that item's own point. A
     * skip of exactly 4 gives the midpoint between the start and end points. Any other skip of 4
     * or less gives null, and no mark is drawn. A larger skip takes x from item end − 3 and y from
     * current.y + 2*(prev.y − current.y)/skip + 0.5. For example, skip 5, prev.y 100 and current.y
     * 200 give y = 160.5.
     */
    private PointF computeAnchor(TrendRange range, List<TrendDayItem> trendData) {
        int skip = range.end - range.start;
        if (skip == 0 && range.end == trendData.size() - 1) {
            return trendData.get(range.end).getPoint();
        }
        PointF prev = trendData.get(range.start).getPoint();
        PointF current = trendData.get(range.end).getPoint();
        if (skip == 4) {
            anchorPoint.x = prev.x + (current.x - prev.x) / 2;
            anchorPoint.y = current.y + (prev.y - current.y) / 2;
        } else {
            if (skip <= 4) {
                return null;
            }
            PointF last = trendData.get(range.end - 3).getPoint();
            anchorPoint.x = last.x;
            anchorPoint.y = current.y + 2.0F * (prev.y - current.y) / skip + 0.5f;
        }
        return anchorPoint;
    }

    /**
     * Skips null or empty text. Above the anchor, the text is centered on anchor.x with its
     * baseline padding + markPadding + textHeight higher. Below it, the text is shifted left to
     * end near anchor.x and dropped by padding + textHeight + 2*markPadding. The background wraps
     * the text with the four textPadding values, and a triangle on its near side points at
     * anchor.x. A new RectF and Path are allocated on every call.
     */
    public void drawAnnotation(Canvas canvas, PointF anchor, String text, boolean isTop, float markPadding, float padding) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float textWidth = measureTextWidth(textPaint, text);
        final float textHeight = getTextHeight(textPaint);
        float startX = anchor.x - textWidth / 2;
        float startY = anchor.y - padding - markPadding - textHeight;
        if (!isTop) {
            startX = anchor.x - textWidth + padding - markPadding;
            startY = anchor.y + padding + textHeight + markPadding * 2;
        }
        RectF background = new RectF();
        background.left = startX - textPaddingLeft;
        background.top = startY - textHeight - textPaddingTop;
        background.right = textWidth + background.left + textPaddingRight + textPaddingLeft;
        background.bottom = background.top + textHeight + textPaddingBottom + textPaddingTop;
        Path path = new Path();
        if (isTop) {
            path.moveTo(anchor.x - arrowWidth / 2, background.bottom);
            path.lineTo(anchor.x, background.bottom + arrowGap);
            path.lineTo(anchor.x + arrowWidth / 2, background.bottom);
            path.close();
        } else {
            path.moveTo(anchor.x - arrowWidth / 2, background.top);
            path.lineTo(anchor.x, background.top - arrowGap);
            path.lineTo(anchor.x + arrowWidth / 2, background.top);
            path.close();
        }
        path.addRoundRect(background, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.drawPath(path, fillPaint);
        canvas.drawText(text, startX, startY, textPaint);
    }

    /**
     * Returns −ascent − descent. For example, ascent −10 and descent 3 give 7, the ascent height
     * less the descent.
     */
    public float getTextHeight(Paint paint) {
        return -paint.ascent() - paint.descent();
    }

    /**
     * Returns silently if the bitmap, paint or canvas is null. The half width and half height use
     * integer division, so a 31 px bitmap is offset by 15.
     */
    public void drawCenteredBitmap(Canvas canvas, TrendDayItem item, @NonNull Bitmap bitmap, Paint paint) {
        if (bitmap == null || paint == null || canvas == null) {
            return;
        }
        PointF point = item.getPoint();
        canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2, point.y - bitmap.getHeight() / 2, paint);
    }
}
