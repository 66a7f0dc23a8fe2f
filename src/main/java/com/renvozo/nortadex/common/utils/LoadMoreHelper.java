package com.renvozo.nortadex.common.utils;

import android.support.v7.widget.RecyclerView;

import layout.RecyclerViewUtils;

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

    /** True when the last visible item is one of the last (offset + 1) items. */
    public boolean isNearEnd(int offset) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last = RecyclerViewUtils.getLastVisiblePosition(recyclerView);
        return last >= 0 && last >= adapter.getItemCount() - 1 - offset;
    }
}
