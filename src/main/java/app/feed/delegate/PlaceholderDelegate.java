/*
 * Matches PlaceholderModel entries and gives them a TileHolder built by its create factory, using
 * an inflater from the parent's context. Binding does nothing, so the row shows whatever the
 * factory sets up.
 */
package app.feed.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;
import app.feed.model.PlaceholderModel;
import app.home.content.TileHolder;

public class PlaceholderDelegate implements AdapterDelegate<List<Object>> {
    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // Only the runtime type matters here, and no field of the model is ever read.
        return items.get(position) instanceof PlaceholderModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return TileHolder.create(parent, LayoutInflater.from(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Static view, nothing to bind.
    }
}
