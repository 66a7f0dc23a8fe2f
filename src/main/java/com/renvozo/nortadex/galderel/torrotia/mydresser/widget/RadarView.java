/*
 * Draws a radar chart from a list of scored axes. onDraw first strokes RINGS nested grid polygons,
 * then fills one polygon whose vertices sit at each score's share of the radius, then writes each
 * name beyond its vertex. drawPolygon and the label loop both place points with angleOf, so vertex
 * i and label i lie on the same axis. setDimensions replaces the data and asks for a redraw. One
 * Path object is reused for every polygon and reset before each.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dresser analysis' radar chart: one axis per dimension (scores 0..100), the weakest dimension
 * (the problem code) named in the accent colour. Placeholder dimensions (no analysis yet) are drawn
 * in grey.
 */
public class RadarView extends View {

    private static final double MAX_SCORE = 100d;
    private static final int RINGS = 4;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private List<RadarItem> items = new ArrayList<>();
    private String problemCode;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        gridPaint.setColor(Color.parseColor("#E4E4E4"));
        areaPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the dimensions (drawn clockwise from the top) and the code of the weakest one. */
    public void setDimensions(List<RadarItem> dimensions, String problemCode) {
        // The list is copied, so later changes to the caller's list do not reach the chart; null
        // becomes an empty list, which draws nothing.
        this.items = dimensions == null ? Collections.<RadarItem>emptyList() : new ArrayList<>(dimensions);
        this.problemCode = problemCode;
        invalidate();
    }

    public List<RadarItem> getDimensions() {
        // A read-only view of the view's own list; a later setDimensions replaces that list rather
        // than changing it.
        return Collections.unmodifiableList(items);
    }

    public String getProblemCode() {
        return problemCode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = items.size();
        // A polygon needs at least three vertices, so with fewer dimensions the view stays blank.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The chart fills 70% of the shorter half-side, leaving room for the labels. A 400×300
        // view gives centre (200,150) and radius 105, and the labels sit at 1.2×105 = 126 from the
        // centre.
        float radius = Math.min(cx, cy) * 0.7f;
        for (int ring = 1; ring <= RINGS; ring++) {
            drawPolygon(canvas, cx, cy, radius * ring / RINGS, null, gridPaint);
        }
        // Only the first item decides placeholder mode, which switches the fill to grey and turns
        // off the accent on the problem label.
        boolean placeholder = items.get(0).isDefault();
        areaPaint.setColor(placeholder ? Color.parseColor("#33999999") : Color.parseColor("#66FF74A1"));
        drawPolygon(canvas, cx, cy, radius, items, areaPaint);
        for (int i = 0; i < count; i++) {
            RadarItem item = items.get(i);
            double angle = angleOf(i, count);
            float x = (float) (cx + Math.cos(angle) * radius * 1.2f);
            float y = (float) (cy + Math.sin(angle) * radius * 1.2f);
            textPaint.setColor(TextUtils.equals(item.getCode(), problemCode) && !placeholder
                    ? Color.parseColor("#FF4E87") : Color.parseColor("#555555"));
            canvas.drawText(item.getName() == null ? "" : item.getName(), x, y, textPaint);
        }
    }

    private void drawPolygon(Canvas canvas, float cx, float cy, float radius, List<RadarItem> scores, Paint paint) {
        int count = items.size();
        path.reset();
        for (int i = 0; i < count; i++) {
            // Scores are clamped to 0..100 before scaling: 50 gives half the radius, 150 gives the
            // full radius, -5 gives the centre. A null list gives scale 1, which the grid rings
            // use.
            double scale = scores == null ? 1d : Math.max(0d, Math.min(MAX_SCORE, scores.get(i).getScore())) / MAX_SCORE;
            double angle = angleOf(i, count);
            float x = (float) (cx + Math.cos(angle) * radius * scale);
            float y = (float) (cy + Math.sin(angle) * radius * scale);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    private static double angleOf(int index, int count) {
        // Index 0 points straight up. With 4 axes, index 1 is at angle 0, to the right of the
        // centre; because canvas y grows downward, rising angles run clockwise.
        return -Math.PI / 2 + 2 * Math.PI * index / count;
    }

    /** One axis: its name, score (0..100) and dimension code; a default item is a placeholder. */
    public static class RadarItem {
        private final String name;
        private final double score;
        private final String code;
        private final boolean isDefault;

        public RadarItem(String name, double score, String code) {
            this(name, score, code, false);
        }

        public RadarItem(String name, double score, String code, boolean isDefault) {
            this.name = name;
            this.score = score;
            this.code = code;
            this.isDefault = isDefault;
        }

        public String getName() {
            return name;
        }

        public double getScore() {
            return score;
        }

        public String getCode() {
            return code;
        }

        public boolean isDefault() {
            return isDefault;
        }
    }
}
