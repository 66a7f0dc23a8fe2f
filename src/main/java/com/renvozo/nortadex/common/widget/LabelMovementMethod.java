package com.renvozo.nortadex.common.widget;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement for texts with a name link in them (comment replies, topic descriptions): a tap
 * on a link runs the link, a tap elsewhere on the text goes to the LabelClickListener (the row).
 */
public class LabelMovementMethod extends LinkMovementMethod {

    public interface LabelClickListener extends android.view.View.OnClickListener {
    }

    private LabelClickListener labelClickListener;
    private ClickableSpan pressed;

    public void setLabelClickListener(LabelClickListener listener) {
        this.labelClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = ClickHelper.spanAt(widget, event);
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = ClickHelper.spanAt(widget, event);
            if (span != null && span == pressed) {
                span.onClick(widget);
            } else if (span == null && pressed == null && labelClickListener != null) {
                labelClickListener.onClick(widget);
            }
            pressed = null;
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            pressed = null;
        }
        return true;
    }
}
