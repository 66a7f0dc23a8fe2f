package com.renvozo.nortadex.component.list.indexList;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows shown above an {@link IndexedAdapter}'s letter groups (IndexableLayout.addHeaderAdapter):
 * one row per item, made and bound by the subclass. index and indexTitle name the section.
 */
public abstract class IndexHeaderAdapter<T> {

    private final String index;
    private final String indexTitle;
    private final List<T> items;
    private IndexedAdapter<?> host;

    public IndexHeaderAdapter(String index, String indexTitle, List<T> items) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public abstract int getViewType();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T item);

    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    List<T> getItems() {
        return items;
    }

    void attach(IndexedAdapter<?> host) {
        this.host = host;
    }

    /** Shows the rows again from the current data. */
    public void notifyDataSetChanged() {
        if (host != null) {
            host.notifyDataSetChanged();
        }
    }
}
