/*
 * Matches ItemSectionModel entries and shows them with a RelatesHolder inflated from the
 * relates-list layout. The inDetail flag from setInDetail is passed to the holder on every bind.
 * Changing the flag affects only bindings made afterwards, so rows already on screen keep the old
 * value until they are rebound.
 */
package app.feed.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;
import app.feed.model.ItemSectionModel;
import app.home.content.RelatesHolder;
import resources.AppResources;

public class RelatesListDelegate implements AdapterDelegate<List<Object>> {
    /**
     * Stays false until setInDetail is called.
     */
    private boolean inDetail;

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        return items.get(position) instanceof ItemSectionModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.home_content_relates_list, parent, false);
        return new RelatesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ItemSectionModel m = (ItemSectionModel) items.get(position);
        ((RelatesHolder) holder).bind(m, inDetail);
    }

    public void setInDetail(boolean inDetail) {
        this.inDetail = inDetail;
    }
}
