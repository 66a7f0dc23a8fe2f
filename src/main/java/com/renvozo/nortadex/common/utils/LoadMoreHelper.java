package com.renvozo.nortadex.common.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Tells whether a RecyclerView's last visible row is within some rows of its end, for the
 * layout manager it has when the helper is made.
 */
public class LoadMoreHelper {

    private final RecyclerView recyclerView;

    private LoadMoreHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static LoadMoreHelper create(RecyclerView recyclerView) {
        return new LoadMoreHelper(recyclerView);
    }

    /** Adapter position of the last visible item; -1 when nothing is laid out. */
    public int findLastVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }

    /** True when the last visible item is one of the last (offset + 1) items. */
    public boolean isNearEnd(int offset) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last = findLastVisiblePosition();
        return last >= 0 && last >= adapter.getItemCount() - 1 - offset;
    }
}
