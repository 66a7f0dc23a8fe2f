/*
 * Lays out views supplied by a FlowAdapter in horizontal rows, stacked inside this vertical
 * LinearLayout, and starts a new row when the next item would not fit. Every data change reported
 * to FlowDataObserver makes layoutItems discard all rows and rebuild them from
 * adapter.getStartPosition(), stopping after maxRows rows. The last index shown is written back
 * with setEndPosition, so the adapter knows where the visible items end. Nothing is laid out until
 * the adapter, once set, reports a change; setMaxRows triggers that report itself.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.ScreenUtils2;

import adapter.FlowAdapter;

/**
 * 自定义flowview，layoutItems为真正对子元素进行布局的函数（根据位置）
 */
public class NortadexFlowView extends LinearLayout {
    private static final int DEFAULT_MAX_ROWS = 5;
    // Horizontal margin will be applied to all flow views between start and
    // end.
    private int horizontalMargin;
    /**
     * Full vertical spacing, applied as the bottom margin of each row that is closed before the
     * row limit.
     */
    private int verticalMargin;
    private int maxRows = DEFAULT_MAX_ROWS;

    /**
     * Adapter which sets the views for the ecflowview.
     */
    FlowAdapter adapter;
    // Listener for dataChanges.
    DataSetObserver observer;
    int maxSpecialWidth = 0;
    int rowCount = 0;
    Context context;

    public NortadexFlowView(Context context) {
        this(context, null);
    }

    public NortadexFlowView(Context context, AttributeSet atts) {
        super(context, atts);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        readAttributes(context, atts);
    }

    private void readAttributes(Context context, AttributeSet atts) {
        int hMargin = context.getResources().getDimensionPixelSize(R.dimen
                .nortadex_flow_horizontal_margin);
        int vMargin = context.getResources().getDimensionPixelSize(R.dimen.nortadex_flow_vertical_margin);
        TypedArray ta = context.obtainStyledAttributes(atts, R.styleable.NortadexFlowView);
        // Reads styleable indexes 0, 1 and 3 for spacing and the row limit; index 2 is not read.
        hMargin = ta.getDimensionPixelSize(0, hMargin);
        vMargin = ta.getDimensionPixelSize(1, vMargin);
        // hMargin/vMargin是设置item之间的间距
        maxRows = ta.getInteger(3, maxRows);
        ta.recycle();
        // Halved because each item gets this margin on both sides, so with 20 px configured,
        // neighbors are 10 + 10 = 20 px apart.
        horizontalMargin = hMargin / 2;
        verticalMargin = vMargin;
    }

    public void setAdapter(FlowAdapter adapter) {
        // The observer of the previous adapter is unregistered so it stops triggering layouts on
        // this view.
        if (this.adapter != null && this.observer != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
        }
        this.adapter = adapter;
        this.observer = new FlowDataObserver();
        this.adapter.registerDataSetObserver(this.observer);
    }

    /**
     * Set the total amount of horizontal space which can be used.
     */
    public void setMaxSpecialWidth(int width) {
        // A value of 0 means that layoutItems uses the screen width minus margins and padding.
        maxSpecialWidth = width;
    }

    /**
     * Position the views in rows. Add row-views in which other objects will be
     * sorted.
     */
    private void layoutItems() {
        int itemCounts = 0;
        int maxWidth;
        if (maxSpecialWidth != 0) {
            maxWidth = maxSpecialWidth;
        } else {
            int width = ScreenUtils2.getScreenSize(NortadexApplication.getInstance().getApplicationContext()).width;
            // For example, a 1080 px screen with horizontalMargin 10 and padding of 16 on each
            // side gives 1080 - 20 - 32 = 1028.
            maxWidth = width - horizontalMargin * 2 - this.getPaddingLeft() - this.getPaddingRight();
        }
        this.removeAllViews();
        rowCount = 0;
        LinearLayout rowView = getNewItemWrapper();
        int viewCount = adapter.getCount();
        for (int i = adapter.getStartPosition(); i < viewCount; i++) {
            // The row is measured before the new child is added, so metaRowWidth is the width the
            // row already uses.
            rowView.measure(unspecifiedSpec(maxWidth), unspecifiedSpec(maxWidth));
            // 对行视图进行预设置
            int metaRowWidth = rowView.getMeasuredWidth();

            View child = adapter.getView(i, null, this);
            // Casts the child's params to LinearLayout.LayoutParams, so adapter views must carry
            // that type, for example by being inflated with this view as parent.
            setFlowParams(child);
            child.measure(unspecifiedSpec(maxWidth), unspecifiedSpec(maxWidth));

            // 比较当前视图的宽度（这里面已经加上了预定义的item间隔）和预定义的最大宽度比较
            if (metaRowWidth + child.getMeasuredWidth() + horizontalMargin * 2 >= maxWidth) {
                rowCount++;
                // 当前行数比最大行数小
                if (rowCount < maxRows) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowView.getLayoutParams();
                    layoutParams.bottomMargin = verticalMargin;
                    rowView.setLayoutParams(layoutParams);
                }
                // The full row is attached, and the child then starts a fresh row.
                addView(rowView);
                rowView = getNewItemWrapper();
            }
            rowView.addView(child);
            // The last adapter item closes and counts the final partial row.
            if (i == viewCount - 1 && rowCount < maxRows) {
                rowCount++;
                addView(rowView);
                itemCounts++;
                break;
            }
            // Once maxRows rows are closed, the loop stops; the child just placed in the new
            // unattached row is neither shown nor counted.
            if (rowCount >= maxRows) {
                break;
            }
            itemCounts++;
        }

        // For example, a start of 0 with 7 items shown gives an end position of 6.
        adapter.setEndPosition(itemCounts + adapter.getStartPosition() - 1);
        this.requestLayout();
        adapter.onLayoutFinished();
    }

    private LinearLayout getNewItemWrapper() {
        LinearLayout rowView = new LinearLayout(context);
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        rowView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rowView;
    }

    /**
     * Create a default MeasureSpec for the width of a child view.
     *
     * @param viewWidth The max width
     * @return MeasureSpec for the width of a child.
     */
    private int unspecifiedSpec(int viewWidth) {
        // Despite its name this uses AT_MOST, so each view can measure up to viewWidth.
        return MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST);
    }

    private void setFlowParams(View child) {
        LinearLayout.LayoutParams flowParams;
        flowParams = (LinearLayout.LayoutParams) child.getLayoutParams();
        flowParams.leftMargin = horizontalMargin;
        flowParams.rightMargin = horizontalMargin;
        child.setLayoutParams(flowParams);
    }

    private void setFlowWithoutRParams(View child) {
        LinearLayout.LayoutParams flowParams = (LinearLayout.LayoutParams) child.getLayoutParams();
        flowParams.leftMargin = horizontalMargin;
        flowParams.rightMargin = 0;
        child.setLayoutParams(flowParams);
    }

    private void setFlowWithoutLParams(View child) {
        LinearLayout.LayoutParams flowParams = (LinearLayout.LayoutParams) child.getLayoutParams();
        flowParams.leftMargin = 0;
        flowParams.rightMargin = horizontalMargin;
        child.setLayoutParams(flowParams);
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        // The change notification reaches FlowDataObserver, which re-runs layoutItems with the new
        // limit.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    class FlowDataObserver extends DataSetObserver {
        @Override
        public void onInvalidated() {
            super.onInvalidated();
            layoutItems();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            layoutItems();
        }
    }
}
