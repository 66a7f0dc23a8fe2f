/*
 * Caps the height of a LinearLayout, 140 dp by default, by checking its size after every global
 * layout pass and shrinking its layout params when the view is too tall.
 */
package com.renvozo.nortadex.galderel.schemedetail.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.device.ScreenUtils;

public class MaxHeightLinearLayout extends LinearLayout {
    private int maxHeight;

    public MaxHeightLinearLayout(Context context) {
        this(context,null);
    }

    public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxHeight = ScreenUtils.dpToPx(140.0f);

        // Clamp the height to maxHeight; a negative maxHeight restores wrap_content
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: if maxHeight is 420 px and the content lays out at 600 px, the height
                // param becomes 420; a view at or below the cap is not changed.
                if(getHeight() > maxHeight && maxHeight >= 0){
                    getLayoutParams().height = maxHeight;
                }
                if(maxHeight < 0 && getLayoutParams().height != LayoutParams.WRAP_CONTENT){
                    getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    requestLayout();
                }
            }
        });
    }

    /**
     * A negative value removes the cap: requestLayout starts a pass, and the listener then
     * switches the height back to wrap_content.
     */
    public void setMaxHeight(int maxHeight){
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
