/*
 * Shows feed topics as rounded chips labelled with a leading "#". Tapping a chip opens that
 * topic's detail page through the content module service. Only a non-empty setTopics call replaces
 * the list.
 */
package beauty.scheme.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;

import java.util.ArrayList;
import java.util.List;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import com.renvozo.nortadex.R;
import common.CollectionUtils;

/**
 * 话题列表
 */

public class TopicAdapter extends RecyclerView.Adapter {

    private List<FeedTopicVO> topics = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView itemView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_scheme_topic_viewholder, parent, false);
        // The background is a rounded rectangle in the skin's topic colour with a 14dp radius, set
        // once per created view.
        DrawableUtils.setRoundRectBackground(itemView, ColorUtils.getColor(R.color.skin_scheme_topic_bg), ScreenUtils.dp2px(14));
        return new TopicViewHolder(itemView);
    }

    public void setTopics(List<FeedTopicVO> topics) {
        // Null or empty input is ignored, so the previous topics stay shown.
        if (CollectionUtils.isEmpty(topics)) return;
        this.topics.clear();
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicViewHolder) {
            ((TopicViewHolder) holder).bind(topics.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    private class TopicViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private FeedTopicVO topic;
        private int position;

        public TopicViewHolder(TextView itemView) {
            super(itemView);
            this.nameView = itemView;
            // The listener is set once per holder and reads the topic field at click time, so it
            // follows whichever topic was bound last. Before any bind, it does nothing.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topic == null) return;
                    ModuleServiceManager.getContentProvider().launchPageOfTopicDetail(v.getContext(), topic.getId());
                }
            });
        }

        private void bind(FeedTopicVO topic, int position) {
            if (topic == null) return;
            this.position = position;
            this.topic = topic;
            // For example, a topic named "skincare" shows as "#skincare".
            nameView.setText("#" + topic.getName());
        }
    }
}
