/*
 * A FrameLayout that builds its three children in code, each placed by gravity rather than by a
 * layout file. The back image gets 12dp padding on every side and fills the bar's height at the
 * start edge. The title sits centred. The right text is padded 12dp at each side and starts GONE.
 * The three views are public final fields, so screens set their text, visibility and click
 * handlers directly.
 */
package com.renvozo.nortadex.galderel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.nortadex.R;

/**
 * The skin-care screens' own title bar: a back button at the start, the title in the middle and
 * an optional text action at the end (hidden until a screen shows it).
 */
public class LanvaVoTitleBar extends FrameLayout {

    public final ImageView backButton;
    public final TextView titleText;
    public final TextView rightText;

    public LanvaVoTitleBar(Context context) {
        this(context, null);
    }

    public LanvaVoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp is converted to pixels with the screen density, for example 36px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.lanvavo_title_back);
        backButton.setPadding(padding, padding, padding, padding);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightText = new TextView(context);
        rightText.setTextColor(Color.DKGRAY);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setVisibility(GONE);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }
}
