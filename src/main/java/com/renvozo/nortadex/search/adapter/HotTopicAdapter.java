/*
 * Fills a flow layout with one label per hot topic, its text built from a format string with the
 * topic's name. A label gets a click listener only while selectable is on, and a click hands the
 * topic to the listener.
 */
package com.renvozo.nortadex.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.bean.HotTopicBean;

import java.util.List;

import adapter.FlowAdapter;
import adapter.TagLabelView;

/**
 * The hot topics of the search home, one label each; a click on a label searches the topic
 * while the adapter is selectable.
 */
public class HotTopicAdapter extends FlowAdapter<HotTopicBean> {

    public interface OnHotTopicClickListener {
        void onHotTopicClick(HotTopicBean hotTopicBean);
    }

    /**
     * Read at bind time, so a change affects only labels bound afterwards.
     */
    private boolean selectable;
    private OnHotTopicClickListener listener;

    public HotTopicAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setOnHotTopicClickListener(OnHotTopicClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<HotTopicBean> items) {
        setData(items);
    }

    @Override
    public void bindView(View rootView, TagLabelView holder, final HotTopicBean data) {
        TextView name = holder.getView(R.id.tv_search_label_name);
        // The topic's name fills the format argument of the hint string.
        name.setText(rootView.getContext().getString(R.string.search_hot_topic_hint, data.getName()));
        if (selectable) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (listener != null) {
                        listener.onHotTopicClick(data);
                    }
                }
            });
        }
    }
}
