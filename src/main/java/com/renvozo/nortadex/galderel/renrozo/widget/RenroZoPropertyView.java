/*
 * A vertical tile holding a label text and a value text. It inflates its content into itself at
 * construction. Callers then set the two texts, one colour for both of them and an optional label
 * background.
 */
package com.renvozo.nortadex.galderel.renrozo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

public class RenroZoPropertyView extends LinearLayout {

    private TextView labelView;
    private TextView valueView;

    public RenroZoPropertyView(Context context) {
        this(context, null);
    }

    public RenroZoPropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenroZoPropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation is set before inflating so the inflated children stack top to bottom.
        setOrientation(VERTICAL);
        init(context);
    }


    private void init(Context context) {
        // Inflates directly into this view, so the label and value views become its children and
        // are looked up from it.
        View root = LayoutInflater.from(context).inflate(LayoutRes.beauty_share_test_result_classify_suggest, this);
        labelView = root.findViewById(IdRes.tv_label);
        valueView = root.findViewById(IdRes.tv_value);
    }

    public void setLabelBackGround(Drawable background) {

        // A null drawable is ignored, so the label keeps its current background.
        if (background == null) {
            return;
        }

        labelView.setBackground(background);
    }

    public void setTextColor(int color) {
        // The label and the value always share one colour.
        labelView.setTextColor(color);
        valueView.setTextColor(color);

    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

}
