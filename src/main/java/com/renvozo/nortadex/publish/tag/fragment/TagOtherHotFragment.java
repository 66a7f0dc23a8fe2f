/*
 * Shows the other-tag history in a RecyclerView whose adapter has exactly one row: the fragment's
 * single HistoryViewHolder. Binding that row reloads the history from the hosting TagActivity, and
 * tapping an entry posts its TagBean as a TagEvent.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.publish.tag.activity.TagActivity;
import com.renvozo.nortadex.publish.tag.adapter.HistoryViewHolder;
import com.renvozo.nortadex.publish.tag.bean.TagHistoryBean;
import com.renvozo.nortadex.publish.tag.event.TagEvent;

/**
 * The other-tag page before a search: the custom tags added recently, one tap adds one again.
 */
public class TagOtherHotFragment extends BaseTagFragment {

    private HistoryViewHolder historyHolder;

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The holder is created once here and returned from every onCreateViewHolder call, which
        // only holds up because the adapter has a single row.
        historyHolder = HistoryViewHolder.create(list);
        historyHolder.setListener(this);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return historyHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Binding ignores position and reads the history afresh from the activity, so
                // every rebind shows the current list.
                refreshHistory();
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        return list;
    }

    @Override
    public void initView() {
        setTopBarVisible(false);
    }

    @Override
    public void refreshHistory() {
        // Does nothing before the view is built or outside a TagActivity.
        if (historyHolder != null && getActivity() instanceof TagActivity) {
            historyHolder.bind(((TagActivity) getActivity()).getTagType().getHeadTitle(), getTagHistory());
        }
    }

    @Override
    public void onHistoryTagClick(TagHistoryBean tagHistoryBean) {
        // The tag is not applied here; it goes to whatever subscribes to TagEvent.
        TagEvent.postEvent(tagHistoryBean.getTagBean());
    }
}
