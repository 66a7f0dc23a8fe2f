package com.renvozo.adapterdelegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One kind of row in a RecyclerView adapter built from delegates: it says which positions it
 * shows, creates their view holder and binds the item at a position.
 *
 * @param <T> the adapter's data set, e.g. a List of items
 */
public interface AdapterDelegate<T> {

    boolean isForViewType(@NonNull T items, int position);

    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder);
}
