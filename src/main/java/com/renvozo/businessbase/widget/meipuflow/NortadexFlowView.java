/*
 * Places adapter items left to right in rows that wrap once the next item would reach the
 * available width, and stops after maxRows rows. Each row is a horizontal LinearLayout stacked
 * inside this vertical one. Every adapter change notification rebuilds all rows, starting from
 * adapter.getCurrentIndex(). The index of the last item placed is written back to the adapter
 * before dispatchState runs. setAdapter must be called before any notification arrives, because
 * layoutItems reads the adapter directly.
 */
package com.renvozo.businessbase.widget.meipuflow;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.device.DeviceInfo;

import app.nortadex.common.ResourceIds;

/**
 * @des 类型流布局
 */

public class NortadexFlowView extends LinearLayout {
    /**
     * Rows are unlimited unless the maxRows attribute or setMaxRows gives a bound.
     */
    private final static int NO_LIMIT = Integer.MAX_VALUE;
    private int maxRows = NO_LIMIT;
    /**
     * Each item gets half the column spacing as both its left and right margin, so two neighbours
     * end up a full spacing apart; a 20px spacing gives 10px per side.
     */
    private int halfColumnSpacing;
    private int rowSpacing;
    /**
     * When non-zero, this replaces the row width derived from the screen size.
     */
    private int maxSpecialWidth;
    private int currentRow;//当前显示到的行数
    FlowAdapter adapter;
    Context context;
    DataSetObserver dataSetObserver;

    public NortadexFlowView(Context context) {
        this(context, null);
    }

    public NortadexFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        Resources resources = context.getResources();
        int defaultColumnDivider = resources.getDimensionPixelSize(ResourceIds.dimen.nortadex_flow_horizontal_margin);
        int defaultRowDivider = resources.getDimensionPixelSize(ResourceIds.dimen.nortadex_flow_vertical_margin);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.styleable.NortadexFlowView);
        int columnSpacing = typedArray.getDimensionPixelSize(ResourceIds.styleable.NortadexFlowView_columnDivider, defaultColumnDivider);
        int rowSpacing = typedArray.getDimensionPixelSize(ResourceIds.styleable.NortadexFlowView_rowDivider, defaultRowDivider);
        maxRows = typedArray.getInteger(ResourceIds.styleable.NortadexFlowView_maxRows, maxRows);
        typedArray.recycle();
        halfColumnSpacing = columnSpacing / 2;
        this.rowSpacing = rowSpacing;
    }

    public void setAdapter(FlowAdapter adapter) {
        // Unregistering stops the previous adapter from rebuilding this view.
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        dataSetObserver = this.new FlowDataObserver();
        // Only registers the observer; the first layout happens on the adapter's next notify call.
        this.adapter.registerDataSetObserver(dataSetObserver);
    }

    public int getContentCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setMaxSpecialWidth(int maxSpecialWidth) {
        this.maxSpecialWidth = maxSpecialWidth;
    }

    private void layoutItems() {
        int maxWidth;
        if (maxSpecialWidth != 0) {
            maxWidth = maxSpecialWidth;
        } else {
            //addview宽度减掉item之间的横向的距离
            maxWidth = DeviceInfo.getRealScreenSize(context).width - halfColumnSpacing * 2 - getPaddingLeft() - getPaddingRight();
        }
        //移除所有item
        removeAllViews();
        // Counts items placed after the adapter's start index; it is used to compute
        // lastVisibleIndex.
        int index = 0;//当前绑定item序号,用来累加完毕重新从此adapter获取item数据使用
        //恢复当前行数,方便重新测量
        currentRow = 0;
        //创建一行
        LinearLayout itemWrapper = getNewItemWrapper();
        final int itemCount = adapter.getCount();
        for (int i = adapter.getCurrentIndex(); i < itemCount; i++) {
            //测量已有行的宽度
            itemWrapper.measure(makeAtMostSpec(maxWidth), makeAtMostSpec(maxWidth));
            int itemWrapperWidth = itemWrapper.getMeasuredWidth();
            View itemView = adapter.getView(i, null, this);
            setFlowParams(itemView);
            //包含了padding的View宽度
            itemView.measure(makeAtMostSpec(maxWidth), makeAtMostSpec(maxWidth));
            int measuredWidth = itemView.getMeasuredWidth();
            int totalViewWidth = measuredWidth + halfColumnSpacing * 2;
            //判断放入View后一行的宽度
            if (itemWrapperWidth + totalViewWidth >= maxWidth) {
                currentRow++;//超宽一行记录
                // Only rows before the last allowed one get a bottom margin, so there is no gap
                // below the final row.
                if (currentRow < maxRows) {
                    LayoutParams layoutParams = (LayoutParams) itemWrapper.getLayoutParams();
                    layoutParams.bottomMargin = rowSpacing;
                    itemWrapper.setLayoutParams(layoutParams);
                }
                addView(itemWrapper);
                //获取下一行的
                itemWrapper = getNewItemWrapper();
            }
            // When the row count has just reached maxRows, this item goes into a detached row and
            // is not counted in index. With maxRows 2, the item that would start a third row is
            // not shown.
            itemWrapper.addView(itemView);
            //如果总行数少1则可认为满足，所以此处回传给adapter的行数应该加1
            if (i == itemCount - 1 && currentRow < maxRows) {
                index++;
                currentRow++;
                addView(itemWrapper);
                break;
            }
            if (currentRow >= maxRows) {
                break;
            }
            index++;
        }
        //将此行此Item为本次bindView的最后一个Item传递给adapter
        adapter.setLastVisibleIndex(adapter.getCurrentIndex() + index - 1);
        requestLayout();
        // Runs after lastVisibleIndex is set, so the subclass receives this pass's values.
        adapter.dispatchState();
    }

    private LinearLayout getNewItemWrapper() {
        LinearLayout itemWrapper = new LinearLayout(context);
        itemWrapper.setOrientation(HORIZONTAL);
        itemWrapper.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return itemWrapper;
    }

    private int makeAtMostSpec(int width) {
        return MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
    }

    /**
     * The cast requires LinearLayout params; ViewHolder inflates with this view as the parent,
     * which makes the inflater produce that type.
     */
    private void setFlowParams(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = halfColumnSpacing;
        layoutParams.rightMargin = halfColumnSpacing;
        view.setLayoutParams(layoutParams);
    }

    private void setFlowWithoutRParams(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = halfColumnSpacing;
        layoutParams.rightMargin = 0;
        view.setLayoutParams(layoutParams);
    }

    private void setFlowWithoutLParams(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = halfColumnSpacing;
        view.setLayoutParams(layoutParams);
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * Both callbacks rebuild every row from the adapter's current state.
     */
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
