/*
 * Supplies feed rows for FeedFlowVO items whose type equals FeedFlowVO.TYPE_TOPIC.
 * onCreateViewHolder builds a FeedTopicView in code and wraps it in a FeedTopicHolder.
 * onBindViewHolder takes the item's FeedTopicVO and hands it, with the adapter position, through
 * the holder to the view. Items that are null or lack a topic are skipped, leaving a recycled view
 * with its earlier content.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedTopicView;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;

import java.util.List;

import com.renvozo.adapterdelegate.AdapterDelegate;

/**
 * Adapter delegate for FeedFlowVO entries with type 2. Every FeedTopicView it creates sends clicks
 * here, and onItemClick is empty.
 */
public class FeedTopicDelegate implements FeedTopicView.Delegate, AdapterDelegate<List<Object>>  {

    /**
     * Holds only the view; no topic or position is kept between binds.
     */
    public class FeedTopicHolder extends RecyclerView.ViewHolder {
        private FeedTopicView topicView;

        public FeedTopicHolder(FeedTopicView topicView) {
            super(topicView);
            this.topicView = topicView;
        }

        public void bind(FeedTopicVO topic, int pos) {
            // A null topic leaves the view showing what it had.
            if (topic == null) {
                return;
            }

            topicView.bind(topic, pos);
        }
    }

    @Override
    public void onItemClick(View view, int index) {

    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // Positions past the end and items of other classes both return false.
        if (position < items.size()) {
            Object itemData = items.get(position);
            if (itemData instanceof FeedFlowVO) {
                return ((FeedFlowVO) itemData).getType() == FeedFlowVO.TYPE_TOPIC;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FeedTopicView view = new FeedTopicView(parent.getContext());
        FeedTopicHolder holder = new FeedTopicHolder(view);
        view.setDelegate(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        FeedTopicHolder holder = (FeedTopicHolder) viewHolder;
        // The cast relies on isForViewType having matched this position as a FeedFlowVO.
        FeedFlowVO topic = (FeedFlowVO) items.get(position);
        if (topic == null || topic.getTopic() == null) {
            return;
        }
        // The position passed on is the adapter position at bind time.
        holder.bind(topic.getTopic(), position);
    }
}
