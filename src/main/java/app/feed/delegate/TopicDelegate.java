/*
 * Matches FeedContentModel entries and shows them in an InfoHolder inflated from the topics
 * layout. The delegate keeps a reference to the last holder it created. setVisible forwards its
 * flag to that holder's changeLikeCount and setActive forwards its flag to changeCollectCount.
 * Both do nothing before any holder exists.
 */
package app.feed.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;
import app.feed.model.FeedContentModel;
import app.home.content.InfoHolder;
import resources.AppResources;

public class TopicDelegate implements AdapterDelegate<List<Object>> {
    /**
     * Overwritten on each onCreateViewHolder, so when several holders exist, only the newest one
     * receives setVisible and setActive calls.
     */
    private InfoHolder holder;

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        return items.get(position) instanceof FeedContentModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(AppResources.LayoutRes.content_topics, parent, false);
        holder = new InfoHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        FeedContentModel info = (FeedContentModel) items.get(position);
        ((InfoHolder) holder).bind(info);
    }

    public void setVisible(boolean visible) {
        if (holder != null) {
            holder.changeLikeCount(visible);
        }
    }

    public void setActive(boolean active) {
        if (holder != null) {
            holder.changeCollectCount(active);
        }
    }
}
