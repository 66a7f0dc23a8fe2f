/*
 * Supplies the header section of an index list for the empty state of tag search, holding one
 * search-history row. The second constructor registers the section under index "*" with a
 * one-element placeholder list and keeps the title and action listener; setHistory stores the list
 * and refreshes. Rows are built as HistoryViewHolder: clear clicks come back to this adapter's
 * onClick, and tag clicks go straight from the holder's HistoryAdapter, both to the same listener.
 * The nested ViewHolder and TagHotKeyAdapter lay out the same history data with
 * publish_tag_hot_key_layout labels instead.
 */
package com.renvozo.nortadex.publish.tag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.common.widget.NortadexFlowView;
import com.renvozo.nortadex.component.list.indexList.IndexHeaderAdapter;
import com.renvozo.nortadex.publish.tag.bean.TagHistoryBean;

import java.util.Collections;
import java.util.List;

/**
 * 打标中搜索空状态页
 *
 * 内有历史搜索Item
 *
 */

public class TagHeaderIndexAdapter extends IndexHeaderAdapter implements View.OnClickListener {

    /**
     * Callbacks for the clear button and for a tapped history tag, as used by TagHotKeyAdapter.
     */
    public interface OnTagHistoryActionListener {

        void onClearClick();

        void onTagClick(TagHistoryBean tag);
    }

    /**
     * Same layout and visibility handling as HistoryViewHolder, but its labels come from
     * TagHotKeyAdapter and it has no listener setter. Clicks therefore reach a listener only if
     * TagHotKeyAdapter.listener is assigned.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_tag_history_title)
        TextView tvTagHistoryTitle;

        @BindView(R.id.iv_tag_history_clear)
        ImageView ivTagHistoryClear;

        @BindView(R.id.fv_tag_history_content)
        NortadexFlowView fvTagHistoryContent;

        TagHotKeyAdapter hotKeyAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            hotKeyAdapter = new TagHotKeyAdapter(itemView.getContext());
            // As in HistoryViewHolder, rows are unlimited and the width is capped at the screen
            // width minus twice DensityUtils.dp2px(context, 10).
            fvTagHistoryContent.setMaxRows(Integer.MAX_VALUE);
            fvTagHistoryContent.setMaxSpecialWidth(ScreenUtils2.getScreenSize(NortadexApplication.getApp()
                    .getApplicationContext()).width - DensityUtils.dp2px(itemView.getContext(), 10) * 2);
            fvTagHistoryContent.setAdapter(hotKeyAdapter);
        }

        public void setVisible(boolean visible) {
            // The cast needs itemView's params to be RecyclerView.LayoutParams, which holds when
            // create() inflated it against a RecyclerView parent.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }

        static ViewHolder create(ViewGroup viewGroup) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_search_history_layout, viewGroup, false);
            return new ViewHolder(itemView);
        }

        void bind(String title, List<TagHistoryBean> historyList) {
            // Empty history hides the row, but the title and data are still pushed.
            if (CollectionUtils.isEmpty(historyList)) {
                setVisible(false);
            } else {
                setVisible(true);
            }
            tvTagHistoryTitle.setText(title);
            hotKeyAdapter.setData(historyList);
            hotKeyAdapter.notifyDataSetChanged();
        }
    }


    static class TagHotKeyAdapter extends adapter.FlowAdapter<TagHistoryBean> implements View.OnClickListener {

        TagHeaderIndexAdapter.OnTagHistoryActionListener listener;

        private TagHotKeyAdapter(Context context, int resId) {
            super(context, resId);
        }

        public TagHotKeyAdapter(Context context) {
            this(context, R.layout.publish_tag_hot_key_layout);
        }

        @Override
        public void bindView(View view, adapter.TagLabelView helper, TagHistoryBean item) {
            TextView label = helper.getView(R.id.tv_publish_tag_hot_key);
            // Unlike HistoryAdapter, this sets the full content with no length limit.
            label.setText(item.getContent());
            // Keyed by the label's id resource, the same key onClick uses to read the bean back.
            label.setTag(label.getId(), item);
            label.setOnClickListener(this);
        }

        @Override
        public void onItemSizeChanged(int viewType, int width, int height) {

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                TagHistoryBean tag = (TagHistoryBean) v.getTag(v.getId());
                listener.onTagClick(tag);
            }
        }
    }

    String title;

    List<TagHistoryBean> historyList;

    /**
     * Shared by the clear button, through onClick, and by every tag label, through the holder's
     * HistoryAdapter. The first constructor leaves it null, which makes all clicks no-ops.
     */
    HistoryViewHolder.OnHistoryActionListener listener;

    /**
     * Keeps the most recently created row holder.
     */
    HistoryViewHolder historyHolder;

    public TagHeaderIndexAdapter(String index, String title, List items) {
        super(index, title, items);
    }

    public TagHeaderIndexAdapter(String title, HistoryViewHolder.OnHistoryActionListener listener) {
        // The single empty-string item gives the section one entry to bind. Its value is ignored,
        // because onBindViewHolder reads title and historyList from this adapter.
        super("*", null, Collections.singletonList(""));
        this.title = title;
        this.listener = listener;
    }

    public void setHistory(List<TagHistoryBean> list) {
        this.historyList = list;
        // Only the stored reference changes; the row picks it up on the rebind triggered here and
        // hides itself if the list is empty.
        notifyDataSetChanged();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        HistoryViewHolder holder = HistoryViewHolder.create(viewGroup);
        // Replaces the holder's own handling of the clear button with this adapter's onClick. It
        // also sets the tag listener on the holder's adapter directly rather than through
        // setListener, so holder.listener stays null.
        holder.ivTagHistoryClear.setOnClickListener(this);
        holder.historyAdapter.listener = listener;
        historyHolder = holder;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        // Binds from adapter state rather than from the item argument, so every bind shows the
        // latest setHistory list.
        holder.bind(title, historyList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tag_history_clear:
                if (listener != null) {
                    listener.onClearClick();
                }
                break;
        }
    }
}
