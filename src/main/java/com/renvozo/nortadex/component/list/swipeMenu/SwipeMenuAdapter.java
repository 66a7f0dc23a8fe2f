/*
 * Maps LoadMoreSwipeAdapter's data hooks (create, bind, count) onto onCreateItemViewHolder,
 * onBindItemViewHolder and getContentItemCount. It passes every argument and result on unchanged,
 * so subclasses only implement those three.
 */
package com.renvozo.nortadex.component.list.swipeMenu;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * LoadMoreSwipeAdapter under the names its list adapters implement: item rows, their count, and
 * a swipe menu on every item row.
 */
public abstract class SwipeMenuAdapter extends LoadMoreSwipeAdapter {

    public SwipeMenuAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getContentItemCount();

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getDataCount() {
        return getContentItemCount();
    }

    /**
     * True for every position the superclass asks about, so no data row has its swipe menu turned
     * off.
     */
    @Override
    protected boolean isSwipeEnabledAt(int position) {
        return true;
    }
}
