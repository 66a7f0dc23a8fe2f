package com.renvozo.nortadex.component.list.swipeMenu.base;

import android.content.Context;
import android.graphics.Typeface;

/**
 * One button of a row's swipe menu (text, colours, size), as the swipe-menu library draws it.
 * Its setters chain as this type; the older setTitle* / setTypeface / setBackground(colour) names
 * the mine screens use set the same text, colour, size, typeface and background colour.
 */
public class SwipeMenuItem extends com.yanzhenjie.recyclerview.swipe.SwipeMenuItem {
    public SwipeMenuItem(Context context) {
        super(context);
    }

    @Override
    public SwipeMenuItem setBackgroundColor(int color) {
        return (SwipeMenuItem) super.setBackgroundColor(color);
    }

    /** A background colour (the callers pass ContextCompat.getColor(...)). */
    @Override
    public SwipeMenuItem setBackground(int color) {
        return setBackgroundColor(color);
    }

    @Override
    public SwipeMenuItem setWidth(int width) {
        return (SwipeMenuItem) super.setWidth(width);
    }

    @Override
    public SwipeMenuItem setHeight(int height) {
        return (SwipeMenuItem) super.setHeight(height);
    }

    @Override
    public SwipeMenuItem setText(int resId) {
        return (SwipeMenuItem) super.setText(resId);
    }

    @Override
    public SwipeMenuItem setText(String text) {
        return (SwipeMenuItem) super.setText(text);
    }

    @Override
    public SwipeMenuItem setTextColor(int color) {
        return (SwipeMenuItem) super.setTextColor(color);
    }

    @Override
    public SwipeMenuItem setTextSize(int size) {
        return (SwipeMenuItem) super.setTextSize(size);
    }

    @Override
    public SwipeMenuItem setTextTypeface(Typeface typeface) {
        return (SwipeMenuItem) super.setTextTypeface(typeface);
    }

    public SwipeMenuItem setTitle(String title) {
        return setText(title);
    }

    public SwipeMenuItem setTitleColor(int color) {
        return setTextColor(color);
    }

    public SwipeMenuItem setTitleSize(int size) {
        return setTextSize(size);
    }

    public SwipeMenuItem setTypeface(Typeface typeface) {
        return setTextTypeface(typeface);
    }
}
