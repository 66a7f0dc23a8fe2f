/*
 * Shows related goods as a horizontal list, reusing RelatesHolder's adapter and spacing decoration
 * without its count text or triangle. create inflates the row layout, and bind hands the model's
 * items and user to the adapter and then refreshes it.
 */
package app.home.content;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import app.feed.model.ItemListModel;

public class GoodsRelatesHolder extends RecyclerView.ViewHolder {

    public static GoodsRelatesHolder create(ViewGroup parent, LayoutInflater layoutInflater) {
        return new GoodsRelatesHolder(layoutInflater.inflate(R.layout.content_rec_good, parent, false));
    }

    RecyclerView relatesList;

    private final RelatesHolder.RelatesAdapter relatesAdapter;

    public GoodsRelatesHolder(View itemView) {
        super(itemView);
        relatesList = itemView.findViewById(R.id.rv_home_content_relates_list);
        relatesAdapter = new RelatesHolder.RelatesAdapter();
        relatesList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        relatesList.addItemDecoration(new RelatesHolder.SpaceItemDecoration());
        relatesList.setAdapter(relatesAdapter);
        relatesList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void bind(ItemListModel model) {
        // The adapter's fields are written directly, so both must be assigned before
        // notifyDataSetChanged for the rows to see the new data.
        this.relatesAdapter.items = model.items;
        this.relatesAdapter.user = model.user;
        this.relatesAdapter.notifyDataSetChanged();
    }
}
