/*
 * Builds a settings-style row from an inflated layout: a title, a value text, a right arrow, and
 * top and bottom divider lines. The constructor reads the row's look from XML attributes once.
 * After that, the setters change only the title text and the value's text and colour. The value
 * setters also reset the value colour, so showing a hint and then a value switches between the
 * hint colour and the normal colour.
 */
package com.renvozo.nortadex.common.widget;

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

import com.renvozo.nortadex.R;

public class ColumnView extends RelativeLayout {

    private View rootView;
    private View topLine;
    private View bottomLine;
    private TextView titleView;
    private TextView desView;
    private ImageView arrowView;

    public ColumnView(Context context) {
        this(context, null);
    }

    public ColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rootView = LayoutInflater.from(context).inflate(R.layout.common_view_column, this, true);
        topLine = rootView.findViewById(R.id.view_line_top);
        bottomLine = rootView.findViewById(R.id.view_line_bottom);
        titleView = (TextView) rootView.findViewById(R.id.tv_common_title);
        desView = (TextView) rootView.findViewById(R.id.tv_common_des);
        arrowView = (ImageView) rootView.findViewById(R.id.iv_common_arrow);

        // Attributes are read by position 0 to 9, so each index here must match the position of
        // the intended attribute in the ColumnView styleable array; a shift there would feed every
        // value into the wrong setting.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ColumnView, 0, 0);

        Drawable titleDra = a.getDrawable(0);
        if (titleDra != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(titleDra, null, null, null);
        }
        CharSequence titleText = a.getText(1);
        titleView.setText(titleText);
        // When the attribute is absent, the default colour resource is used. The nonzero check
        // then skips only a colour that resolves to 0, fully transparent, leaving the layout's own
        // colour.
        int titleColor = a.getColor(2, ContextCompat.getColor(getContext(),R.color.color_111111_100));
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
        // A size of 0, the default when the attribute is absent, keeps the layout's own text size;
        // a given dimension is already in pixels, hence COMPLEX_UNIT_PX.
        float titleTextSize = a.getDimension(3, 0);
        if (titleTextSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }


        CharSequence valueText = a.getText(4);
        desView.setText(valueText);
        int desColor = a.getColor(5, ContextCompat.getColor(getContext(),R.color.color_555555_100));
        if (desColor != 0) {
            desView.setTextColor(desColor);
        }
        float desTextSize = a.getDimension(6, 0);
        if (desTextSize != 0) {
            desView.setTextSize(TypedValue.COMPLEX_UNIT_PX, desTextSize);
        }

        // The top line is only ever made visible here, so its starting visibility comes from the
        // layout; the bottom line and the arrow default to shown and are only ever hidden.
        boolean showTopLine = a.getBoolean(7, false);
        if (showTopLine) {
            topLine.setVisibility(VISIBLE);
        }

        boolean showBottomLine = a.getBoolean(8, true);
        if (!showBottomLine) {
            bottomLine.setVisibility(GONE);
        }

        boolean showRightArrow = a.getBoolean(9, true);
        if (!showRightArrow) {
            arrowView.setVisibility(GONE);
        }

        a.recycle();
    }

    public TextView getTvDes() {
        return desView;
    }

    /**
     * Also restores the normal value colour, undoing a hint colour set by setValueHint.
     */
    public void setValueText(CharSequence text) {
        desView.setText(text);
        desView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_555555_100));
    }

    public void setValueText(@StringRes int stringId) {
        desView.setText(stringId);
        desView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_555555_100));
    }

    /**
     * Shows hint text in the hint colour; a later setValueText call switches back to the normal
     * colour.
     */
    public void setValueHint(@StringRes int stringId) {
        desView.setText(stringId);
        desView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_bebebe_100));
    }
    public void setValueTextColor(@ColorInt int color) {
        desView.setTextColor(color);
    }
    public void setValueTextColorRes(@ColorRes int colorRes) {
        desView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setKeyText(CharSequence text) {
        titleView.setText(text);
    }

}
