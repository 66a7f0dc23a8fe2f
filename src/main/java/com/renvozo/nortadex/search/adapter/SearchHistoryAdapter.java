/*
 * Fills a flow layout with one label per past search, showing its stored word. A label gets a
 * click listener only while selectable is on, and a click hands that history entry to the
 * listener.
 */
package com.renvozo.nortadex.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.search.bean.SearchHistroyBean;

import java.util.List;

import adapter.FlowAdapter;
import adapter.TagLabelView;

/**
 * The search history words of the search home, one label each; a click on a label searches its
 * word again while the adapter is selectable.
 */
public class SearchHistoryAdapter extends FlowAdapter<SearchHistroyBean> {

    public interface OnHistoryClickListener {
        void onHistoryClick(SearchHistroyBean histroy);
    }

    /**
     * Read when a label is bound, so a change affects only labels bound afterwards.
     */
    private boolean selectable;
    private OnHistoryClickListener listener;

    public SearchHistoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SearchHistroyBean> items) {
        setData(items);
    }

    @Override
    public void bindView(View rootView, TagLabelView holder, final SearchHistroyBean data) {
        TextView name = holder.getView(R.id.tv_search_label_name);
        // Shows the word as stored, with no format string, unlike the hot topic labels.
        name.setText(data.getHistroyName());
        if (selectable) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (listener != null) {
                        listener.onHistoryClick(data);
                    }
                }
            });
        }
    }
}
