/*
 * Edit text that shows a tinted clear icon as its right compound drawable while it has focus and
 * holds text, and empties the field when the icon is tapped. It registers itself as its own touch,
 * focus and text listener. It overrides the public listener setters so that a caller's listener is
 * stored and called from its own handlers instead of replacing them.
 */
package com.renvozo.nortadex.publish.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.nortadex.R;

public class ClearableAppCompatEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    private Drawable clearIcon;
    /**
     * Caller-supplied listeners; they are stored here because the view's own listener slots hold
     * this instance.
     */
    private OnFocusChangeListener focusChangeListener;
    private OnTouchListener touchListener;

    public ClearableAppCompatEditText(Context context) {
        super(context);
        initClearIcon(context);
    }

    public ClearableAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon(context);
    }

    public ClearableAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon(context);
    }

    /**
     * Stores the listener rather than installing it; onFocusChange calls it after updating the
     * icon.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

    private void initClearIcon(Context context) {
        // Tinted with the hint text colour so the icon matches the hint.
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.publish_clear_edit_text_ic));
        DrawableCompat.setTint(icon, getCurrentHintTextColor());
        clearIcon = icon;
        // The bounds are square at the icon's intrinsic height. They are required because
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's
        // existing bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        // The super setters are used because the overrides would only store this as the caller's
        // listener, and onTouch would then call itself without end.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus the icon appears only if there is text; on losing focus it is always
        // hidden.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The hit area is the strip at the right edge, as wide as the icon plus the right padding.
        // With width 600, padding 20 and icon width 48, any x above 532 counts.
        int eventX = (int) event.getX();

        // a touch on the clear icon is consumed; releasing it clears the text
        if (clearIcon.isVisible() && eventX > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
            }
            // DOWN and MOVE on the icon are consumed too, so the caller's listener and the normal
            // text handling, such as moving the cursor, do not react.
            return true;

        } else {
            // When there is no caller listener, this returns false, so the normal EditText touch
            // handling runs.
            return touchListener != null && touchListener.onTouch(v, event);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Keeps the left, top and bottom compound drawables and replaces only the right one.
     */
    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0],
                compoundDrawables[1],
                visible ? clearIcon : null,
                compoundDrawables[3]);
    }


}
