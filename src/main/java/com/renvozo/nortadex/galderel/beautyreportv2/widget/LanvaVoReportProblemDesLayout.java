/*
 * Lays out a row of problem description entries. setData clears the row and then adds one
 * LanvaVoReportProblemDesItemLayout per ProblemDesItem, in list order, each bound with that item's
 * text and icon. The row is horizontal and centered, with 15dp of padding on the left and right.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.device.ScreenUtils;

import java.util.List;

public class LanvaVoReportProblemDesLayout extends LinearLayout {

    /**
     * Read only while setData runs. Changing an item's fields afterwards does not rebuild the row.
     */
    public static class ProblemDesItem {
        public String text;
        public int iconResId;
    }

    public LanvaVoReportProblemDesLayout(Context context) {
        this(context, null);
    }

    public LanvaVoReportProblemDesLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LanvaVoReportProblemDesLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        int paddingHorizontal = ScreenUtils.dpToPx(15.0F);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Removing all views first makes each call replace the previous row instead of appending to
     * it. itemList must be non-null, and an empty list leaves the row empty.
     */
    public void setData(List<ProblemDesItem> itemList) {
        removeAllViews();
        for(int i = 0; i < itemList.size(); i++) {
            ProblemDesItem item = itemList.get(i);
            addItem(item);
        }
    }

    private void addItem(ProblemDesItem item) {
        LanvaVoReportProblemDesItemLayout itemView = new LanvaVoReportProblemDesItemLayout(getContext());
        itemView.bindItem(item.text, item.iconResId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each item gets 19dp on both sides, so neighboring entries sit 38dp apart. The outer ones
        // end up 34dp from the edge (15dp padding plus 19dp).
        layoutParams.leftMargin = ScreenUtils.dpToPx(19.0F);
        layoutParams.rightMargin = ScreenUtils.dpToPx(19.0F);
        addView(itemView, layoutParams);
    }
}
