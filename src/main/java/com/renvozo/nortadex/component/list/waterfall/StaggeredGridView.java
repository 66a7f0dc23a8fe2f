/*
 * A ListView that shows items in columns. setAdapter keeps the caller's item adapter, watches it,
 * and gives the list a private RowAdapter that puts columnCount items side by side in each row.
 * Changes to the item data, the column count or the margins all end in resetViews, which notifies
 * the row adapter. Scroll listeners are kept in a list and called by one listener set in the
 * constructor.
 */
package com.renvozo.nortadex.component.list.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items in columns (two by default), with header and footer views. Each row holds one
 * item per column, each column as wide as the others; the items' own heights are kept.
 */
public class StaggeredGridView extends ListView {
    /**
     * At least 1 once setColumnCountPortrait has run; getCount divides by it.
     */
    private int columnCount = 2;
    private int itemMarginLeft;
    private int itemMarginTop;
    private int itemMarginRight;
    private int itemMarginBottom;
    private ListAdapter itemAdapter;
    private RowAdapter rowAdapter;
    /**
     * Each dispatch loops over a copy, so a listener can change this list during its callback.
     */
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();

    /**
     * Any change to the item adapter, or its invalidation, rebuilds the rows.
     */
    private final DataSetObserver itemObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDivider(null);
        // Calls super because this class's setOnScrollListener would clear scrollListeners and not
        // install the dispatcher.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter first, so its changes no longer reset this list. A null
        // adapter leaves no row adapter.
        if (itemAdapter != null) {
            itemAdapter.unregisterDataSetObserver(itemObserver);
        }
        itemAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(itemObserver);
        }
        rowAdapter = adapter == null ? null : new RowAdapter();
        super.setAdapter(rowAdapter);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Replaces every listener added so far; with null, none remain.
        scrollListeners.clear();
        addOnScrollListener(listener);
    }

    public void setColumnCountPortrait(int columnCount) {
        // Values below 1 become 1, so the row count never divides by zero.
        this.columnCount = Math.max(1, columnCount);
        resetViews();
    }

    /**
     * The margins apply to every item cell, so neighbouring columns are spaced by right plus left.
     */
    public void setItemMargins(int left, int top, int right, int bottom) {
        itemMarginLeft = left;
        itemMarginTop = top;
        itemMarginRight = right;
        itemMarginBottom = bottom;
        resetViews();
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /** Lays the rows out again from the items' adapter. */
    protected void resetViews() {
        if (rowAdapter != null) {
            rowAdapter.notifyDataSetChanged();
        }
    }

    /** One list row per columnCount items. */
    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Rounds up: 5 items in 2 columns give (5 + 1) / 2 = 3 rows, the last with one item.
            return (itemAdapter.getCount() + columnCount - 1) / columnCount;
        }

        @Override
        public Object getItem(int row) {
            // A row's item is the first item in it.
            return itemAdapter.getItem(row * columnCount);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            // convertView is not reused: each call builds a new row and asks the item adapter for
            // fresh views with a null convertView.
            LinearLayout rowView = new LinearLayout(parent.getContext());
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < columnCount; column++) {
                int index = row * columnCount + column;
                // A width of 0 with weight 1 makes every column the same width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(itemMarginLeft, itemMarginTop, itemMarginRight, itemMarginBottom);
                // An empty View fills the cells past the last item, so a short last row keeps the
                // same column widths.
                View item = index < itemAdapter.getCount() ? itemAdapter.getView(index, null, rowView) : new View(parent.getContext());
                rowView.addView(item, params);
            }
            return rowView;
        }
    }
}
