/*
 * Feeds a list of HotTopicBean into a RecyclerView with a single row type, each row showing the
 * topic name with a capped width, and forwards row taps to one OnTopicClickListener. The adapter
 * owns its own ArrayList, so setTopics and appendTopics copy the given items in rather than
 * keeping the caller's list.
 */
package com.renvozo.nortadex.publish.topic.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.publish.bean.HotTopicBean;

import recycler.BaseRecyclerAdapter;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseRecyclerAdapter {
    private List<HotTopicBean> topics = new ArrayList<>();
    private OnTopicClickListener listener;
    /**
     * Maximum text width in pixels: the screen width minus 30dp on each side. If the screen is
     * 1080 pixels wide and 30dp comes to 90 pixels, the cap is 1080 - 180 = 900.
     */
    int itemMaxWidth;

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public TopicListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        itemMaxWidth = ScreenUtils2.getScreenSize(recyclerView.getContext()).width
                - DensityUtil.dip2px(recyclerView.getContext(), 30.0F) * 2;
    }

    /**
     * topicList must be non-null, since addAll throws on null; the whole list is redrawn rather
     * than just the inserted range.
     */
    public void appendTopics(List<HotTopicBean> topicList) {
        topics.addAll(topicList);
        notifyDataSetChanged();
    }

    public void setTopics(List<HotTopicBean> topicList) {
        topics.clear();
        // Clearing first turns this into a replace that reuses the add-and-notify path of
        // appendTopics.
        appendTopics(topicList);
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.publish_topic_list_item, null);
        return new TopicListViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TopicListViewHolder) (holder)).bind(topics.get(position));
    }

    @Override
    public int getDataCount() {
        return topics.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Every row has the same view type, so any holder can be reused for any position.
        return 0;
    }

    public class TopicListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_topic_list_item_wrapper)
        View rlTopicListItemWrapper;
        @BindView(R.id.tv_topic_list_item_desc)
        TextView tvTopicListItemDesc;
        public TopicListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HotTopicBean topic) {
            SpannableStringBuilder builder =  new SpannableStringBuilder();
            tvTopicListItemDesc.setText(topic.getName());
        tvTopicListItemDesc.setMaxWidth(itemMaxWidth);
            // The click handler reads the topic back from the view's tag, so a recycled holder
            // reports the topic it was last bound to.
            rlTopicListItemWrapper.setTag(topic);
            rlTopicListItemWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotTopicBean topic = (HotTopicBean) v.getTag();
                    // A listener must be set through setOnTopicClickListener before the user taps
                    // a row.
                    listener.onTopicClick(topic);
                }
            });
        }
    }

    public interface OnTopicClickListener {
        void onTopicClick(HotTopicBean topicBean);
    }
}
