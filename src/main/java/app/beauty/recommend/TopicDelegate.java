/*
 * Renders FeedTopicVO items of a RecyclerView as horizontal topic views. isForViewType matches by
 * class. onCreateViewHolder wraps a new FeedTopicHorizontalView and makes this delegate its click
 * delegate. onBindViewHolder passes the topic and its position on to the view's bind.
 */
package app.beauty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.feed.FeedTopicHorizontalView;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;

import com.renvozo.adapterdelegate.AdapterDelegate;

import java.util.List;

public class TopicDelegate implements FeedTopicHorizontalView.Delegate, AdapterDelegate<List<Object>> {

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // A position past the end returns false instead of throwing.
        if (position >= items.size())
            return false;
        return items.get(position) instanceof FeedTopicVO;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FeedTopicHorizontalView topicView = new FeedTopicHorizontalView(parent.getContext());
        TopicViewHolder holder = new TopicViewHolder(topicView);
        topicView.setDelegate(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        TopicViewHolder h = (TopicViewHolder) viewHolder;
        // The cast is sound only because isForViewType matched a FeedTopicVO at this position.
        FeedTopicVO topic = (FeedTopicVO) items.get(position);
        // A null topic is skipped, leaving the previous content in the recycled view.
        if (topic == null)
            return;
        h.bind(topic, position);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        private FeedTopicHorizontalView topicView;

        public TopicViewHolder(FeedTopicHorizontalView itemView) {
            super(itemView);
            this.topicView = itemView;
        }

        public void bind(FeedTopicVO topic, int position) {
            // A null topic is ignored, so the view keeps its earlier content.
            if (topic == null) return;
            topicView.bind(topic, position);
        }
    }
}
