package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.renvozo.library.util.Debug.Debug;

public class MaxHeightScrollView extends ScrollView {
    /**
     * -1 disables the cap.
     */
    public static int NO_MAX_HEIGHT = -1;
    private int maxHeight = NO_MAX_HEIGHT;

    public MaxHeightScrollView(Context context){
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always measures height AT_MOST min(parent size, maxHeight). For example, parent 800 with max
     * 500 gives AT_MOST 500. An unspecified parent height (a scrolling parent) gives AT_MOST
     * maxHeight, or stays unspecified when there is no cap.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        try {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            boolean unspecified = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED;
            if (maxHeight != NO_MAX_HEIGHT && (unspecified || height > maxHeight)) {
                height = maxHeight;
            }
            int specMode = unspecified && maxHeight == NO_MAX_HEIGHT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.AT_MOST;
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, specMode);
        }catch(Exception e) {
            Debug.b("MaxHeightScrollView", "onMesure, Error forcing height", e);
        }finally{
            // In finally so the measured size is always set, even if the capping above throws.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
