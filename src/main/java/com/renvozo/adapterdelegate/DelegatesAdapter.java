package com.renvozo.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import loadmore.BaseLoadMoreAdapter;

/**
 * A list of display items, each row shown by the first of the delegates that takes it (its
 * place in the delegates is its view type), e.g. the order, order confirmation and cart lists.
 */
public abstract class DelegatesAdapter<T> extends BaseLoadMoreAdapter {

    protected final List<T> items = new ArrayList<>();
    protected final List<AdapterDelegate<List<T>>> delegates = new ArrayList<>();

    public DelegatesAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public int getDataItemCount() {
        return items.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(items, position)) {
                return i;
            }
        }
        throw new IllegalStateException("no row type for position " + position);
    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
        delegates.get(getDataItemViewType(position)).onBindViewHolder(items, position, holder);
    }
}
