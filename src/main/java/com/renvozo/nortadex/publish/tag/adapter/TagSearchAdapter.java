package com.renvozo.nortadex.publish.tag.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.nortadex.publish.tag.delegate.BrandTagAdapterDelegate;
import com.renvozo.nortadex.publish.tag.delegate.CustomTagAdapterDelegate;
import com.renvozo.nortadex.publish.tag.delegate.ItemTagAdapterDelegate;

import java.util.ArrayList;
import java.util.List;

import loadmore.BaseLoadMoreAdapter;

/**
 * A tag search's results: first the searched text as a custom tag row, then the brands or items
 * found, each row shown by the first delegate that takes it.
 */
public class TagSearchAdapter extends BaseLoadMoreAdapter {

    private final List<Object> items = new ArrayList<>();
    private final List<AdapterDelegate<List<Object>>> delegates = new ArrayList<>();

    public TagSearchAdapter(RecyclerView recyclerView, CustomTagAdapterDelegate.CustomTagListener listener) {
        super(recyclerView);
        delegates.add(new CustomTagAdapterDelegate(listener));
        delegates.add(new BrandTagAdapterDelegate());
        delegates.add(new ItemTagAdapterDelegate());
    }

    public void setData(List<Object> results, String tagSource) {
        items.clear();
        items.add(tagSource == null ? "" : tagSource);
        if (results != null) {
            items.addAll(results);
        }
        notifyDataSetChanged();
    }

    public void addData(List<Object> results) {
        if (results != null) {
            items.addAll(results);
        }
        notifyDataSetChanged();
    }

    /** No footer row while the search found nothing. */
    public void setEmptyResult(boolean empty) {
        setLoadMoreEnabled(!empty);
    }

    public void refresh() {
        items.clear();
        notifyDataSetChanged();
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
