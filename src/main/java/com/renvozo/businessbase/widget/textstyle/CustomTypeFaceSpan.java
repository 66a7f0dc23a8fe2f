/*
 * Swaps in its own typeface, and optionally a fixed color and text size, each time text under the
 * span is measured or drawn. Bold or italic that the paint's previous typeface had but the new one
 * lacks is faked on the paint. The last paint it styled is kept so that measureText can measure
 * other strings with the same styling.
 */
package com.renvozo.businessbase.widget.textstyle;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;

/**
 * 自定义typeface的span
 */
public class CustomTypeFaceSpan extends TypefaceSpan {

    private final Typeface typeface;
    private TextPaint paint;
    /**
     * A value of -1 means the paint's color is left unchanged. A textSize of zero or less likewise
     * leaves the size alone.
     */
    private int color = -1;
    private float textSize = -1;

    public CustomTypeFaceSpan(String family, Typeface type, int color, float textSize) {
        super(family);
        this.typeface = type;
        this.color = color;
        this.textSize = textSize;
    }

    public CustomTypeFaceSpan(String family, Typeface typeface) {
        this(family, typeface, -1, -1);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        applyStyle(drawState, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint, typeface);
    }

    private void applyStyle(TextPaint paint, Typeface tf) {
        // With a null typeface the paint is left fully untouched, and no paint is remembered.
        if (tf == null) {
            return;
        }

        if (color != -1) {
            paint.setColor(color);
        }

        if (textSize > 0) {
            paint.setTextSize(textSize);
        }

        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();

        // styles the old typeface had but the new one lacks are simulated
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
        // Stored only after styling. measureText returns 0 until at least one measure or draw pass
        // has run.
        this.paint = paint;
    }

    public float measureText(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        if (paint == null) {
            return 0;
        }
        return paint.measureText(text);
    }
}
