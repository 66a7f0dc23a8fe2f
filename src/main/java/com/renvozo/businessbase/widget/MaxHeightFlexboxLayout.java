/*
 * A FlexboxLayout whose measured height is capped at maxHeight. The cap comes from the maxHeight
 * attribute (default -1) or from setMaxHeight. onMeasure rewrites the parent's height spec into an
 * AT_MOST spec before FlexboxLayout measures, and records in maxHeightReached that the cap has
 * applied once.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

import app.nortadex.common.ResourceIds;

public class MaxHeightFlexboxLayout extends FlexboxLayout {

    /**
     * Once set, this stays true; later measures use maxHeight unless the parent offers less.
     */
    private boolean maxHeightReached;

    public MaxHeightFlexboxLayout(Context context) {
        this(context, null);
    }

    public MaxHeightFlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
    }

    /**
     * if this value is bigger than zero, means we expect Flexbox height not exceed the max.
     */
    private int maxHeight;

    /**
     * No layout is requested here, so the new limit takes effect on the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.MaxHeightFlexboxLayout);
        // -1 when the attribute is absent, which turns the cap off.
        maxHeight = a.getDimensionPixelSize(ResourceIds.styleable.MaxHeightFlexboxLayout_maxHeight, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hh = MeasureSpec.getSize(heightMeasureSpec);
        final boolean unspecified = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        // Example: maxHeight 300 with a parent spec of EXACTLY 500, or an UNSPECIFIED one, sets hh
        // to 300 and sets the flag.
        if (!maxHeightReached && (hh > maxHeight || unspecified) && maxHeight > 0) {
            hh = maxHeight;
            maxHeightReached = true;
        }
        // Once the flag is set, later specs that are larger than maxHeight, or unspecified, are
        // cut to maxHeight. Smaller parent sizes pass through unchanged, so 200 stays 200.
        final int heme = maxHeightReached && (unspecified || hh > maxHeight) ? maxHeight : hh;
        // With no positive cap, an UNSPECIFIED spec is passed on unchanged. Every other case goes
        // to FlexboxLayout as AT_MOST heme, so even an EXACTLY spec from the parent becomes
        // AT_MOST.
        super.onMeasure(widthMeasureSpec, unspecified && maxHeight <= 0
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(heme, MeasureSpec.AT_MOST));
    }
}
