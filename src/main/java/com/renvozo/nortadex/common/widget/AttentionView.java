/*
 * Toggles between two inflated labels so that one is visible and the other is gone, and that
 * visibility is the only record of the state. Background and first-label colour can be restyled at
 * runtime. Because it intercepts every touch, its child views never receive touch events and
 * clicks land on this view itself.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;

public class AttentionView extends RelativeLayout {

    RelativeLayout wrapperLayout;
    TextView attentionTextView;
    TextView attentionedTextView;

    public AttentionView(Context context) {
        this(context, null);
    }

    public AttentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View rootView = LayoutInflater.from(context).inflate(R.layout.common_attention_view, this, true);
        wrapperLayout = (RelativeLayout) rootView.findViewById(R.id.rl_common_attention_wrapper);
        attentionTextView = (TextView) rootView.findViewById(R.id.tv_common_attention);
        attentionedTextView = (TextView) rootView.findViewById(R.id.tv_common_attentioned);
    }

    public  void showAttentioned() {
        attentionTextView.setVisibility(GONE);
        attentionedTextView.setVisibility(VISIBLE);
    }

    public void showAttention() {
       attentionTextView.setVisibility(VISIBLE);
       attentionedTextView.setVisibility(GONE);
    }

    /**
     * Example: true hides the first label and shows the second, and false does the reverse.
     */
    public void setAttentioned(boolean attentioned) {
        if (attentioned) {
            showAttentioned();
        } else {
            showAttention();
        }
    }

    public void setAttentionBg(Drawable backgroundRes) {
        wrapperLayout.setBackground(backgroundRes);
    }

    public void setAttentionTvColor(int color) {
        attentionTextView.setTextColor(ColorStateList.valueOf(color));
    }

    /**
     * No separate flag is kept, so the result is whatever the last show call left visible, and
     * changing that label's visibility elsewhere also changes it.
     */
    public boolean isAttentioned() {
        return attentionedTextView.getVisibility() == VISIBLE;
    }

    /**
     * Returning true for every event claims the whole gesture for this view, so listeners on its
     * children never fire.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
