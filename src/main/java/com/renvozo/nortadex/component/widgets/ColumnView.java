/*
 * A key/value row widget: the constructor inflates a fixed layout into this RelativeLayout, caches
 * its divider lines, title and description TextViews and arrow image, and then applies the styled
 * XML attributes to them. After that, the setters change only the description text and color, or
 * the title text. The title and hint setters share one description TextView and each sets its own
 * color, so the color shown depends on which setter ran last.
 */
package com.renvozo.nortadex.component.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.ResourceIds;

/**
 * 纵向显示视图 ，如：地址，用于key:value结构
 *
 */
public class ColumnView extends RelativeLayout {

    /**
     * Root returned by inflate. Because the layout is attached to this view, it is this ColumnView
     * itself, and every child lookup below goes through it.
     */
    private View rootView;
    /**
     * 顶部分割线
     */
    private View topLineView;
    /**
     * 底部分割线
     */
    private View bottomLineView;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 描述
     */
    private TextView desText;
    /**
     * 右侧的箭头
     */
    private ImageView arrowImage;


    public ColumnView(Context context) {
        this(context, null, 0);
    }

    public ColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate layout view
        this.rootView = LayoutInflater.from(context).inflate(ResourceIds.Layout2.common_view_column, this, true);

        // These lookups must come after the inflate above. An id missing from the layout would
        // leave a null field for the styling code below.
        this.topLineView = rootView.findViewById(ResourceIds.Id.view_line_top);
        this.bottomLineView = rootView.findViewById(ResourceIds.Id.view_line_bottom);
        this.titleText = (TextView) rootView.findViewById(ResourceIds.Id.tv_common_title);
        this.desText = (TextView) rootView.findViewById(ResourceIds.Id.tv_common_des);
        this.arrowImage = (ImageView) rootView.findViewById(ResourceIds.Id.iv_common_arrow);

        // init style
        TypedArray ta = this.getContext().getTheme().obtainStyledAttributes(attrs, ResourceIds.Styleable.ColumnView, 0, 0);

        // The drawable goes on the left of the title. With no attribute, the title keeps whatever
        // drawables the layout gave it.
        Drawable drawable = ta.getDrawable(ResourceIds.Styleable.ColumnView_titleDrawableSrc);
        if (drawable != null) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }
        // An absent attribute yields null, which the TextView shows as empty text; the same holds
        // for the description below.
        CharSequence title = ta.getText(ResourceIds.Styleable.ColumnView_titleContent);
        titleText.setText(title);

        // title text color
        int titleTextColor = ta.getColor(ResourceIds.Styleable.ColumnView_titleColor, ContextCompat.getColor(getContext(), ResourceIds.Color2.color_111111_100));
        // The fallback is a real color resource, so this check only skips when the attribute
        // itself resolves to 0. In that case the layout's color stays.
        if (titleTextColor != 0) {
            titleText.setTextColor(titleTextColor);
        }
        // title text textSize
        float titleTextSize = ta.getDimension(ResourceIds.Styleable.ColumnView_titleSize, 0);
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX. A result of 0 means the
        // attribute was absent, and the layout's own size stays.
        if (titleTextSize != 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        CharSequence des = ta.getText(ResourceIds.Styleable.ColumnView_desContent);
        desText.setText(des);

        // des text color
        int desTextColor = ta.getColor(ResourceIds.Styleable.ColumnView_desColor, ContextCompat.getColor(getContext(), ResourceIds.Color2.color_555555_100));
        if (desTextColor != 0) {
            desText.setTextColor(desTextColor);
        }

        // des text textSize
        float desTextSize = ta.getDimension(ResourceIds.Styleable.ColumnView_desSize, 0);
        if (desTextSize != 0) {
            desText.setTextSize(TypedValue.COMPLEX_UNIT_PX, desTextSize);
        }

        // top line
        boolean topLine = ta.getBoolean(ResourceIds.Styleable.ColumnView_topLineIsVisible, false);
        // Visibility is only changed when the attribute is true; false leaves the layout's initial
        // state. The bottom line and arrow work the other way: they default to shown and are only
        // set to GONE on false.
        if (topLine) {
            topLineView.setVisibility(VISIBLE);
        }
        boolean bottomLine = ta.getBoolean(ResourceIds.Styleable.ColumnView_bottomLineIsVisible, true);
        if (!bottomLine) {
            bottomLineView.setVisibility(GONE);
        }

        // 箭头是否显示
        boolean arrow = ta.getBoolean(ResourceIds.Styleable.ColumnView_arrowIsVisible, true);
        if (!arrow) {
            arrowImage.setVisibility(GONE);
        }

        // Recycle only after every attribute read; the TypedArray must not be used after this.
        ta.recycle();
    }

    /**
     * Exposes the description view directly, so callers can change it without the color rules of
     * the setters below.
     */
    public TextView getTvDes() {
        return desText;
    }

    /**
     * Also resets the color to the normal value color, which undoes the hint color left by a
     * previous setValueHint.
     */
    public void setValueText(CharSequence strValue) {
        desText.setText(strValue);
        desText.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.color_555555_100));
    }

    public void setValueText(@StringRes int value) {
        desText.setText(value);
        desText.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.color_555555_100));
    }

    /**
     * Writes the hint into the same description view in the hint color. A later setValueText
     * restores the normal color.
     */
    public void setValueHint(@StringRes int value) {
        desText.setText(value);
        desText.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.color_bebebe_100));
    }

    public void setValueTextColor(@ColorInt int valueColor) {
        desText.setTextColor(valueColor);
    }

    /**
     * Expects a color resource id and resolves it. A raw color int here would be treated as an id.
     */
    public void setValueTextColorRes(@ColorRes int valueColor) {
        desText.setTextColor(ContextCompat.getColor(getContext(), valueColor));
    }

    /**
     * Only the title text changes; the icon, color and size set from attributes stay.
     */
    public void setKeyText(CharSequence key) {
        titleText.setText(key);
    }
}
