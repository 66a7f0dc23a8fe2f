/*
 * Adapter delegate that claims list positions holding a RecommendTitleModel and inflates the
 * recommend title layout for them. The holder looks up its title TextView once, when it is
 * created.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.manager.model.RecommendTitleModel;

import com.renvozo.adapterdelegate.AdapterDelegate;
import resources.AppResources;

import java.util.List;

public class TitleDelegate implements AdapterDelegate<List<Object>> {

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // The size check keeps a position past the end of the list from reaching items.get, where
        // it would throw.
        if (position < items.size()) {
            return items.get(position) instanceof RecommendTitleModel;
        }
        return false;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The item is inflated with attachToRoot false, so the RecyclerView attaches the view
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.beauty_manager_recommend_title, parent, false);
        return new TitleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {

    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // The lookup is done once per holder, so recycled rows reuse the found view.
            titleView = itemView.findViewById(AppResources.id.tv_beauty_recommend_title);
        }
    }
}
