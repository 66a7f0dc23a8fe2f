package com.renvozo.support.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header and footer views: its BaseRecyclerHeaderFooterAdapter shows the
 * headers before its items and the footers after them. Adding or removing one refreshes the list.
 */
public class RecyclerListView extends RecyclerView {

    /** Told when the list's last row comes into view or leaves it. */
    public interface OnLastItemVisibleChangeListener {
        void onLastItemVisibleChanged(boolean isVisible);
    }

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private OnLastItemVisibleChangeListener lastItemListener;
    private boolean lastItemVisible;

    public RecyclerListView(Context context) {
        super(context);
    }

    public RecyclerListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        refresh();
    }

    public void removeHeaderView(View view) {
        if (headerViews.remove(view)) {
            refresh();
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        refresh();
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view)) {
            refresh();
        }
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    /** Adapter position of the first row on screen (headers counted), 0 when empty, as a ListView tells it. */
    public int getFirstVisiblePosition() {
        return getChildCount() == 0 ? 0 : getChildAdapterPosition(getChildAt(0));
    }

    View getHeaderView(int index) {
        return headerViews.get(index);
    }

    View getFooterView(int index) {
        return footerViews.get(index);
    }

    public void setOnLastItemVisibleChangeListener(OnLastItemVisibleChangeListener listener) {
        lastItemListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (lastItemListener == null || getAdapter() == null || getChildCount() == 0) {
            return;
        }
        // With only headers and footers there is no last item yet (a list still loading its first page).
        if (getAdapter().getItemCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        boolean visible = last == getAdapter().getItemCount() - 1;
        if (visible != lastItemVisible) {
            lastItemVisible = visible;
            lastItemListener.onLastItemVisibleChanged(visible);
        }
    }

    private void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
