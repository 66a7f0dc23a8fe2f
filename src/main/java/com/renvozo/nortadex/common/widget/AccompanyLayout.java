/*
 * Lays out two children side by side so that the second keeps its natural width and the first is
 * squeezed into whatever width is left. After the normal LinearLayout pass, onMeasure re-measures
 * both children at their wrap size and, only when together they overflow, fixes the first child's
 * width. The child references are taken once at inflation, so the layout expects at least two
 * children declared in XML with LinearLayout parameters.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AccompanyLayout extends LinearLayout {
    View contentView;
    View accompanyView;

    public AccompanyLayout(Context context) {
        super(context);
    }

    public AccompanyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AccompanyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken after inflation so that onMeasure can use them; children added later in code are
        // not picked up.
        contentView = getChildAt(0);
        accompanyView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalWidth = getMeasuredWidth();
        accompanyView.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int accompanyWidth = accompanyView.getMeasuredWidth();
        LayoutParams contentLayoutParam = (LayoutParams) contentView.getLayoutParams();
        LayoutParams accompanyLayoutParam = (LayoutParams) accompanyView.getLayoutParams();
        contentView.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int contentWidth = contentView.getMeasuredWidth();
        int margins = contentLayoutParam.leftMargin + contentLayoutParam.rightMargin + accompanyLayoutParam.leftMargin + accompanyLayoutParam.rightMargin + getPaddingLeft() + getPaddingRight();
        // Example: total width 300, accompany 80, content 250 and margins plus padding 20 give
        // 350, which is over 300, so content is measured at exactly 300 - 80 - 20 = 200.
        if (accompanyWidth + contentWidth + margins > totalWidth) {
            //keep accompanyView, limit contentView
            contentView.measure(MeasureSpec.makeMeasureSpec(totalWidth - accompanyWidth - margins, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }
}
