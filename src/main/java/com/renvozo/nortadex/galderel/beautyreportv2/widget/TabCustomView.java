/*
 * A tab item built from an inflated title and underline, which switches between a selected and an
 * unselected look. select and deselect change the title's text appearance and colour and the
 * underline's visibility, then remeasure with the measure specs saved in the last onMeasure pass.
 * Callers in the same package drive it through select, deselect and setText.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import com.renvozo.nortadex.R;

public class TabCustomView extends RelativeLayout {
    private static final String TAG = "TabCustomView";

    /**
     * Resolved once for all instances; the title switches only between these two colours, while
     * the underline takes the colour passed to select.
     */
    private static int selectedColor = ColorUtils.getColor(R.color.color_111111);
    private static int unselectedColor = ColorUtils.getColor(R.color.color_7e7e7e_100);

    private TextView titleView;
    private View lineView;

    public TabCustomView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the layout is added to this view and the returned view is this
        // view, so children are looked up on it.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lanvavo_anchor_tab_item, this, true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        // The tab is at least 80dp wide, converted to pixels for the current screen.
        setMinimumWidth(ScreenUtils.dipToPx(80));

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        lineView = view.findViewById(R.id.line);
    }

    /**
     * These hold the raw measure specs from the latest onMeasure, not pixel sizes; remeasure
     * treats a zero value as not yet measured.
     */
    private int measuredWidth;
    private int measuredHeight;

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Debug.log(TAG, "onMeasure");
        // 记录onMeasure()阶段的测量参数
        measuredWidth = widthMeasureSpec;
        measuredHeight = heightMeasureSpec;
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Debug.log(TAG, "onSizeChanged" + " + w " + w);
    }

    /**
     * Package-private; the underline takes themeColor, while the title uses the shared selected
     * colour.
     */
    void select(int themeColor) {
        lineView.setBackgroundColor(themeColor);
        titleView.setTextColor(selectedColor);
        TextViewCompat.setTextAppearance(titleView,R.style.TextAppearance_Medium);
        lineView.setVisibility(View.VISIBLE);

        // 文字样式改变后按上次的测量参数重新测量
        remeasure();
    }

    /**
     * Runs the parent's onMeasure directly with the saved specs, so the children are measured
     * again without a layout request; before the first measure pass it returns without doing
     * anything.
     */
    @SuppressLint("WrongCall") private void remeasure() {
        if (measuredWidth == 0 || measuredHeight == 0) {
            // 未初始化
            return;
        }

        super.onMeasure(measuredWidth, measuredHeight);
    }

    void deselect() {
        // Mirrors select; the underline is hidden with INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        TextViewCompat.setTextAppearance(titleView, R.style.TextAppearance_Light);
        titleView.setTextColor(unselectedColor);
        lineView.setVisibility(View.INVISIBLE);

        remeasure();
    }

    void setText(String item) {
        titleView.setText(item);
    }

}
