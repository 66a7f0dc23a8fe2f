/*
 * A TextView badge that styles itself in code, a rounded red background with small centred white
 * text, and takes its visibility and text from setUnreadCnt.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A red badge with an unread count: hidden at 0, "99+" above 99.
 */
public class UnreadIndicatorView extends TextView {

    public UnreadIndicatorView(Context context) {
        this(context, null);
    }

    public UnreadIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.rgb(0xE8, 0x3A, 0x57));
        // A radius far beyond half the badge's height makes both ends fully round.
        badge.setCornerRadius(100);
        setBackground(badge);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // 4dp of horizontal padding converted to pixels; at density 3 that is 12 pixels.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // Starts hidden until a positive count arrives.
        setUnreadCnt(0);
    }

    public void setUnreadCnt(int count) {
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
