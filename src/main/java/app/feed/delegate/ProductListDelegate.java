/*
 * Matches ItemListModel entries and displays them in a GoodsRelatesHolder. The holder is made by
 * its static create factory and receives the whole model on each bind.
 */
package app.feed.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;
import app.feed.model.ItemListModel;
import app.home.content.GoodsRelatesHolder;

public class ProductListDelegate implements AdapterDelegate<List<Object>> {
    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        return items.get(position) instanceof ItemListModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return GoodsRelatesHolder.create(parent, LayoutInflater.from(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The cast relies on the adapter pairing this bind with a holder this delegate created. A
        // holder of any other type would throw ClassCastException.
        GoodsRelatesHolder h = (GoodsRelatesHolder) holder;
        h.bind((ItemListModel) items.get(position));
    }
}
