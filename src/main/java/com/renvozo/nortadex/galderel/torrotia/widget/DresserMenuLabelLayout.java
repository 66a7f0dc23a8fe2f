/*
 * Wraps a single wrap-content TextView centred in a LinearLayout and keeps the MenuItem it
 * represents. The menu bar reads and updates that item when the label is tapped or reset.
 */
package com.renvozo.nortadex.galderel.torrotia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ScreenUtils;

class DresserMenuLabelLayout extends LinearLayout {
    private TextView labelView;
    private DresserMenuBarLayout.MenuItem item;

    DresserMenuLabelLayout(Context context) {
        super(context);

        setGravity(Gravity.CENTER);

        initLabel(context);
    }

    private void initLabel(Context context) {
        labelView = new TextView(context);

        LayoutParams labelParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        labelView.setLayoutParams(labelParams);
        labelView.setCompoundDrawablePadding(ScreenUtils.dipToPx(context, 5));

        addView(labelView);
    }

    void setLabelText(String text) {
        labelView.setText(text);
    }

    void setItem(DresserMenuBarLayout.MenuItem item) {
        this.item = item;
    }

    void setLabelTextColor(int color) {
        labelView.setTextColor(color);
    }

    /**
     * Places the drawable after the text with 5 dp padding. It is drawn at its current bounds, and
     * passing null removes it.
     */
    void setLabelDrawable(Drawable drawable) {
        labelView.setCompoundDrawables(null, null, drawable, null);
    }

    DresserMenuBarLayout.MenuItem getItem() {
        return item;
    }
}
