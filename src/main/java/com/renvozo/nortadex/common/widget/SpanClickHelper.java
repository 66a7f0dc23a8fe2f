package com.renvozo.nortadex.common.widget;

import android.widget.TextView;

/**
 * ClickHelper for view holders that are their own listener: a tap on a name span runs the span,
 * the rest of the text runs the holder's onClick.
 */
public class SpanClickHelper {

    public interface SpanClickListener extends ClickHelper.ClickCallback {
    }

    public static void setClickListener(TextView textView, SpanClickListener listener) {
        ClickHelper.setClickListener(textView, listener);
    }
}
