package chart;

import android.graphics.PointF;
import android.graphics.Typeface;

/**
 * One day on the trend chart: its label under the axis (text, colour, size, typeface), the score of
 * the day's detection (data is that detection) or empty, and where the chart drew it.
 */
public class TrendDayItem {
    /** The day's detection (ReportTrendVO.TrendVO), or null. */
    public Object data;

    private int score;
    private final int highlightColor;
    private String label;
    private boolean empty;
    private boolean selectable = true;
    private String text;
    private int textColor;
    private int textSize;
    private Typeface typeface;
    private final PointF point = new PointF();
    private float barHeight;

    public TrendDayItem(int score, int highlightColor) {
        this.score = score;
        this.highlightColor = highlightColor;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Where the chart drew the day's point. */
    public PointF getPoint() {
        return point;
    }

    public float getXPosition() {
        return point.x;
    }

    /** The height of the day's point above the axis. */
    public float getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(float barHeight) {
        this.barHeight = barHeight;
    }
}
