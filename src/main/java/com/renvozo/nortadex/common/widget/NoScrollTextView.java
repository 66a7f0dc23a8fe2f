/*
 * A text view whose scrollTo does nothing, so any scroll that the TextView or its movement method
 * requests through scrollTo is ignored, and the text keeps its current offset.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NoScrollTextView extends AppCompatTextView {
    public NoScrollTextView(Context context) {
        super(context);
    }

    public NoScrollTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void scrollTo(@Px int x, @Px int y) {
        return; // do nothing
    }
}
