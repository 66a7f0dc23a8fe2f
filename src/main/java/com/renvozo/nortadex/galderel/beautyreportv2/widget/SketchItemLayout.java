/*
 * Inflates a title label and a description label into itself, sets the title from the XML title
 * attribute, and paints itself a rounded rectangle with a 17dp corner radius. setTitle and setDesc
 * replace either text afterwards.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.ScreenUtils;

import app.graphics.DrawableUtils;

import app.graphics.ColorUtils;

import com.renvozo.nortadex.R;

public class SketchItemLayout extends RelativeLayout {
    /**
     * Resolved once when the class loads and shared by every instance, so the color is not read
     * again per view.
     */
    private static int backgroundColor = ColorUtils.getColor(R.color.lanvavo_report_sketch_item);
    private TextView titleView;
    private TextView descView;

    public SketchItemLayout(Context context) {
        this(context, null);
    }

    public SketchItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SketchItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.lanvavo_report_sketch_item_layout, this, true);

        // The attribute is copied into a String before recycle, because a TypedArray must not be
        // read after it is returned.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SketchItemLayout, defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.SketchItemLayout_title);
        typedArray.recycle();

        titleView = rootView.findViewById(R.id.tvTitle);
        descView = rootView.findViewById(R.id.tvDesc);

        titleView.setText(title);
        DrawableUtils.setRoundRectBackground(this, backgroundColor, ScreenUtils.dipToPx(17f));
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }
}
