/*
 * Shows a block of text that collapses to three lines when it runs longer, with a tappable label
 * that switches between full and clamped display. setText hides the whole layout for empty or null
 * text. Otherwise it installs a one-shot pre-draw listener, so the line count is checked only
 * after the new text has been laid out, and that listener decides whether the toggle label
 * appears. The click handler and the listener share the expanded flag, and the listener resets it
 * to collapsed each time it clamps the text.
 */
package com.renvozo.nortadex.galderel.melmeria.detail.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.AppResources;

public class ExpandLinearLayout extends LinearLayout {

    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView contentText;
    private TextView expandText;

    private boolean expanded;

    public ExpandLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this layout means the inflated children become its own, so root is this
        // view and the lookups below search its children.
        View root = LayoutInflater.from(context).inflate(AppResources.LayoutRes.lanvavo_plan_expand_layout, this, true);
        contentText = root.findViewById(AppResources.IdRes.tvContent);
        expandText = root.findViewById(AppResources.IdRes.tvExpand);
        expandText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.MAX_VALUE lifts the line clamp when expanding; the requestLayout call
                // below makes the new limit take effect on the next layout pass.
                expanded = !expanded;
                if (expanded) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    expandText.setText("收起");
                } else {
                    contentText.setMaxLines(MAX_COLLAPSED_LINES);
                    expandText.setText("全文");
                }
                contentText.requestLayout();
            }
        });
    }

    public void setText(CharSequence text) {
        if (text == null || text.length() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Registered before the text is set so the listener runs against the layout of the new
            // text; it removes itself after one run.
            contentText.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            contentText.setText(text);
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Example: text that lays out to 5 lines gives 5 > 3, so the label shows, the text is
            // clamped to 3 lines and the state resets to collapsed; text of 2 lines hides the
            // label.
            if (contentText.getLineCount() <= MAX_COLLAPSED_LINES) {
                // 隐藏展开文字
                expandText.setVisibility(GONE);
            } else {
                expandText.setVisibility(VISIBLE);
                contentText.setMaxLines(MAX_COLLAPSED_LINES);
                expandText.setText("全文");
                expanded = false;
            }

            contentText.getViewTreeObserver().removeOnPreDrawListener(this);
            // Returning false cancels this draw pass, so the frame is redrawn with the new line
            // limit and label visibility instead of first drawing the unclamped text.
            return false;
        }
    };
}
