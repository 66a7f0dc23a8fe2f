/*
 * An EditText whose every constructor swaps in the app's cursor drawable by writing TextView's
 * private mCursorDrawableRes field through reflection. setMaxWordLength replaces all input filters
 * with a single MaxLengthInputFilter.
 */
package com.renvozo.nortadex.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import app.text.MaxLengthInputFilter;

import java.lang.reflect.Field;

/**
 * 全局EditText，设置输入光标
 */
public class NortadexEditText extends EditText {
    public NortadexEditText(Context context) {
        super(context);
        setCursorDrawable(context, null);
    }

    public NortadexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCursorDrawable(context, attrs);
    }

    public NortadexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCursorDrawable(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NortadexEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setCursorDrawable(context, attrs);
    }

    private void setCursorDrawable(Context context, AttributeSet attrs) {
        try {
            // If the platform lacks this field or refuses access, the exception is only printed
            // and the default cursor remains.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, R.drawable.common_edit_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    public void setMaxWordLength(int maxLength) {
        // Replaces the whole filter array, dropping any filter set earlier, for example one from
        // an XML maxLength.
        setFilters(new InputFilter[]{new MaxLengthInputFilter(maxLength)});
    }
}
