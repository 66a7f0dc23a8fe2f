/*
 * Lets callers override the dot drawable for each position. getDrawableRes checks the selected
 * override only for a selected dot, then falls back to the unselected override, then to the base
 * class choice. Example: with only setUnselectedDrawable(2, X), dot 2 shows X both when selected
 * and when not.
 */
package com.renvozo.nortadex.component.widgets.viewpager;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.SparseIntArray;

/**
 * 支持对每个位置设置特定drawable
 */
public class SpecifiedCircleIndicator extends CircleIndicator {

    SparseIntArray unselectedOverrides = new SparseIntArray();
    SparseIntArray selectedOverrides = new SparseIntArray();

    public SpecifiedCircleIndicator(Context context) {
        super(context);
    }

    public SpecifiedCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecifiedCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUnselectedDrawable(int pos, @DrawableRes int resId) {
        unselectedOverrides.put(pos, resId);
    }

    public void setSelectedDrawable(int pos, @DrawableRes int resId) {
        selectedOverrides.put(pos, resId);
    }


    @Override
    protected int getDrawableRes(int pos, boolean isSelectedDrawable) {
        // SparseIntArray returns 0 for a missing key, so 0 means there is no override. A resId of
        // 0 passed to either setter has the same effect.
        int res = unselectedOverrides.get(pos);
        if(isSelectedDrawable){
            if(selectedOverrides.get(pos,0) != 0){
                res = selectedOverrides.get(pos);
            }
        }
        return res == 0 ? super.getDrawableRes(pos, isSelectedDrawable) : res;
    }
}
