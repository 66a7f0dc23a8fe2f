/*
 * Takes over a TextView's touch handling so that links in the text and the rest of the text answer
 * taps separately. The touch listener remembers the span under ACTION_DOWN and compares it with
 * the span under ACTION_UP, while spanAt maps a touch point to a character offset through the
 * view's Layout. LabelMovementMethod reuses spanAt with the same down and up rule.
 */
package com.renvozo.nortadex.common.widget;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Clicks on a text with links in it (topics, names): a tap on a ClickableSpan runs the span, a tap
 * anywhere else on the text runs the callback.
 */
public class ClickHelper {

    public interface ClickCallback extends View.OnClickListener {
    }

    public static void setClickListener(final TextView textView, final ClickCallback callback) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            // Span under the last ACTION_DOWN, or null when the press began off any span; each
            // call makes its own listener, so each text view has its own.
            private ClickableSpan pressed;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    pressed = spanAt(textView, event);
                    return true;
                }
                if (action == MotionEvent.ACTION_UP) {
                    ClickableSpan span = spanAt(textView, event);
                    if (span != null && span == pressed) {
                        span.onClick(textView);
                    } else if (span == null && pressed == null && callback != null) {
                        callback.onClick(textView);
                    }
                    pressed = null;
                    return true;
                }
                if (action == MotionEvent.ACTION_CANCEL) {
                    pressed = null;
                }
                return true;
            }
        });
    }

    /** The ClickableSpan under the touch, or null. */
    static ClickableSpan spanAt(TextView textView, MotionEvent event) {
        CharSequence text = textView.getText();
        Layout layout = textView.getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this, a touch beside a short line's text would map to that line's nearest
        // character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        for (ClickableSpan span : spans) {
            Spanned spanned = (Spanned) text;
            // getSpans with an empty range also returns spans that end exactly at offset; this
            // check keeps only spans covering it.
            if (offset >= spanned.getSpanStart(span) && offset < spanned.getSpanEnd(span)) {
                return span;
            }
        }
        return null;
    }
}
