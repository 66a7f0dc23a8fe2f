/*
 * Sends RecyclerView's create and bind calls straight on to onCreateContentViewHolder and
 * onBindContentViewHolder with the same arguments. Subclasses supply those two methods and
 * getItemCount.
 */
package com.renvozo.nortadex.component.list.swipeMenu.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Swipe-menu adapter whose rows are created and bound as its content rows.
 */
public abstract class BaseSwipeAdapter extends SwipeMenuAdapterBase {

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindContentViewHolder(holder, position);
    }
}
