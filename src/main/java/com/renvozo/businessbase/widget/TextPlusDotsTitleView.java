/*
 * A title bar that inflates a layout holding a title TextView inside a wrapper FrameLayout. It has
 * setters for the title text, the text size and the wrapper's background color. The text attribute
 * is read before inflating, so initView can show the title right away.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.nortadex.common.ResourceIds;

/**
 * 推荐模块的标题view
 */

public class TextPlusDotsTitleView extends FrameLayout {

    private FrameLayout wrapperView;

    private TextView titleView;

    private String titleText;

    public TextPlusDotsTitleView(@NonNull Context context) {
        this(context, null);
    }

    public TextPlusDotsTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPlusDotsTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.TextPlusDotsTitleView);
        // null when the attribute is absent, in which case the TextView shows no text.
        titleText = a.getString(ResourceIds.styleable.TextPlusDotsTitleView_text);
        a.recycle();

        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.common_recommend_title_layout, this, true);

        wrapperView = v.findViewById(ResourceIds.IdRes.tv_text_plus_dots_wrapper);
        titleView = v.findViewById(ResourceIds.IdRes.tv_title);
        titleView.setText(titleText);
    }

    public void setTextPlusDotsWrapperColor(int color){
        // This colors the inner wrapper, not this view.
        wrapperView.setBackgroundColor(color);
    }

    public void setTitle(String text) {
        titleText = text;
        titleView.setText(text);
    }

    public void setTitleTextSize(int pixel) {
        // The value is applied in dp, whatever the parameter name says: 16 means 16dp, scaled by
        // screen density.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,pixel);
    }
}
