package com.renvozo.businessbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.nortadex.common.ResourceIds;

public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
    }

    /**
     * if this value is bigger than zero, means we expect RecyclerView height not exceed the max.
     */
    private int maxHeight;

    /**
     * This does not request a layout; the new value applies at the next measure.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.MaxHeightRecyclerView);
        maxHeight = a.getDimensionPixelSize(ResourceIds.styleable.MaxHeightRecyclerView_max_height, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When maxHeight is positive, the parent's height spec is replaced by AT_MOST the smaller of
        // maxHeight and the parent's size (maxHeight alone when the parent is UNSPECIFIED). Example:
        // maxHeight 400 turns an EXACTLY 600 into AT_MOST 400.
        final int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? maxHeight : Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
        final int heme = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heme);
    }
}
