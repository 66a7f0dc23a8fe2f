/*
 * A follow toggle that shows exactly one of two labels and takes every touch for itself. The
 * three-argument constructor inflates the layout into this view and keeps references to the
 * wrapper and both labels. setAttentioned selects showAttention or showAttentioned, and
 * isAttentioned reads the state back from the second label's visibility, with no separate flag.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.nortadex.common.ResourceIds;

public class AttentionView extends RelativeLayout {
    RelativeLayout wrapper;
    TextView attentionText;
    TextView attentionedText;

    public AttentionView(Context context) {
        this(context, null, 0);
    }

    public AttentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated layout under this RelativeLayout, so rootView is this
        // view itself and the finds search its subtree.
        View rootView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.common_attention_view, this, true);
        wrapper = (RelativeLayout) rootView.findViewById(ResourceIds.IdRes.rl_common_attention_wrapper);
        attentionText = (TextView) rootView.findViewById(ResourceIds.IdRes.tv_common_attention);
        attentionedText = (TextView) rootView.findViewById(ResourceIds.IdRes.tv_common_attentioned);
    }

    /**
     * Returning true sends every touch to this view's own handlers, so the inner labels never
     * receive one.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    public void showAttentioned(){
        // The two labels are kept mutually exclusive: one is GONE whenever the other is VISIBLE.
        attentionText.setVisibility(GONE);
        attentionedText.setVisibility(VISIBLE);
    }

    public void showAttention(){
        attentionText.setVisibility(VISIBLE);
        attentionedText.setVisibility(GONE);
    }

    public void setAttentioned(boolean isAttentioned){
        if(isAttentioned){
            showAttentioned();
        }else{
            showAttention();
        }
    }

    public void setAttentionBg(Drawable drawable){
        wrapper.setBackground(drawable);
    }

    public void setAttentionTvColor(int color){
        // Wraps the single color in a ColorStateList, so the followed label keeps its own color
        // and only this label changes.
        attentionText.setTextColor(ColorStateList.valueOf(color));
    }

    public boolean isAttentioned(){
        // Before either show method runs, the result depends on the visibility declared in the
        // layout.
        return attentionedText.getVisibility() == VISIBLE;
    }
}
