/*
 * Matches ProductSectionModel entries and shows them in a PicturePagerHolder inflated from the
 * cover-picture layout. Each newly created holder is registered with the FragmentResultDispatcher
 * passed to setListener, so setListener has to be called before the adapter creates its first
 * holder of this type. Binding only hands the section model to the holder.
 */
package app.feed.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;
import app.feed.model.ProductSectionModel;
import app.home.content.FragmentResultDispatcher;
import app.home.content.PicturePagerHolder;
import resources.AppResources;

public class CoverPicDelegate implements AdapterDelegate<List<Object>> {
    private FragmentResultDispatcher listener;

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        return items.get(position) instanceof ProductSectionModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(AppResources.LayoutRes.content_cover_pic, parent, false);
        PicturePagerHolder holder = new PicturePagerHolder(view);
        // Registration happens once per created holder, not once per bind. A recycled holder
        // therefore stays registered while it is reused for other positions.
        listener.addHandler(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((PicturePagerHolder) holder).bind((ProductSectionModel) items.get(position));
    }

    public void setListener(FragmentResultDispatcher listener) {
        this.listener = listener;
    }
}
