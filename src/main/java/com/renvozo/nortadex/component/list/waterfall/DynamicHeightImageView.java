/*
 * Image view whose measured height can follow its width: with a positive ratio, the height is
 * forced to width times ratio, so a width of 300 px and a ratio of 1.5 give 450 px, with any
 * fraction dropped. A ratio of zero or below keeps the parent's height spec.
 */
package com.renvozo.nortadex.component.list.waterfall;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class DynamicHeightImageView extends RoundedImageView {

    private float heightRatio = 0;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(float ratio) {
        if (ratio != heightRatio) {
            this.heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        super.onMeasure(widthMeasureSpec,
                heightRatio > 0 ? MeasureSpec.makeMeasureSpec(Float.valueOf(widthSize * heightRatio).intValue(),
                        MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

}
