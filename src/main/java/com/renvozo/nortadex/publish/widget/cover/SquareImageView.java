/*
 * An ImageView that measures itself as a square whose side is the smaller of its default width and
 * height.
 */
package com.renvozo.nortadex.publish.widget.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for AT_MOST and EXACTLY specs, and the suggested
        // minimum for UNSPECIFIED. For example, 300 by 200 yields a 200 by 200 view.
        int minwidthAll = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int minheightAll = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (minwidthAll < minheightAll) {
            setMeasuredDimension(minwidthAll, minwidthAll);
        } else {
            setMeasuredDimension(minheightAll, minheightAll);
        }
    }
}
