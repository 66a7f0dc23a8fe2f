/*
 * A clickable text span drawn in one fixed color with no underline, shadow or background
 * highlight; it passes clicks to an optional listener together with the span itself.
 */
package com.renvozo.library.account.login.widget;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan extends ClickableSpan {
    private int color;
    private OnSpanClickListener listener;

    public ColorClickableSpan(int color, OnSpanClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        // Runs first so the settings below override the link color and underline that the base
        // span applies.
        super.updateDrawState(textPaint);
        textPaint.setColor(color);
        textPaint.clearShadowLayer();
        textPaint.setUnderlineText(false);
        textPaint.bgColor = 0x00000000;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener, clicks do nothing.
        if (listener != null) {
            listener.onSpanClick(widget, this);
        }
    }

    public interface OnSpanClickListener<T extends ColorClickableSpan> {
        void onSpanClick(View widget, T span);
    }
}
