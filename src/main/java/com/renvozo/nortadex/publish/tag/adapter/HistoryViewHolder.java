/*
 * Renders a titled block of past search tags inside a RecyclerView row. The holder inflates
 * tag_search_history_layout, binds its title, clear button and flow view, and feeds a
 * HistoryAdapter that draws one clickable label per TagHistoryBean. bind() sets the title, pushes
 * the list into the adapter and collapses the whole row when the list is empty. Clear-button
 * clicks and tag clicks both end at the OnHistoryActionListener, which setListener hands to the
 * holder and its adapter together.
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
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.NortadexFlowView;
import com.renvozo.nortadex.publish.tag.bean.TagHistoryBean;

import java.util.List;

public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Flow adapter that makes itself the click listener of every label. A click reads back the
     * bean stored on the label and passes it on, or does nothing while no listener is set.
     */
    public static class HistoryAdapter extends adapter.FlowAdapter<TagHistoryBean> implements View.OnClickListener {

        /**
         * Package-visible so the enclosing holder and TagHeaderIndexAdapter can assign it directly
         * instead of through a setter.
         */
        OnHistoryActionListener listener;

        private HistoryAdapter(Context context, int resId) {
            super(context, resId);
        }

        public HistoryAdapter(Context context) {
            // Every label is inflated from common_sku_param_option_view, which must contain
            // tv_common_sku_option_label for bindView to find it.
            this(context, R.layout.common_sku_param_option_view);
        }

        @Override
        public void bindView(View view, adapter.TagLabelView helper, TagHistoryBean item) {
            TextView label = helper.getView(R.id.tv_common_sku_option_label);
            // The content goes through setLimitedText with a limit of 20 rather than being set
            // raw.
            TextViewUtils.setLimitedText(label, item.getContent(), 20);
            // The bean is stored under the label's own id resource, the same key onClick reads it
            // back with; setTag(int, Object) needs such a resource id as its key.
            label.setTag(label.getId(), item);
            label.setOnClickListener(this);
        }

        @Override
        public void onItemSizeChanged(int viewType, int width, int height) {

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The cast assumes bindView ran on this label; a label without the tag would pass
                // null to onTagClick.
                TagHistoryBean tag = (TagHistoryBean) v.getTag(v.getId());
                listener.onTagClick(tag);
            }
        }
    }


    @BindView(R.id.tv_tag_history_title)
    TextView tvTagHistoryTitle;

    @BindView(R.id.iv_tag_history_clear)
    ImageView ivTagHistoryClear;

    @BindView(R.id.fv_tag_history_content)
    NortadexFlowView fvTagHistoryContent;

    OnHistoryActionListener listener;

    HistoryAdapter historyAdapter;

    /**
     * Sets both the holder's listener, used by the clear button, and the adapter's, used by the
     * tag labels. The constructor has already built the adapter, so this can be called right after
     * creation.
     */
    public void setListener(OnHistoryActionListener listener) {
        this.listener = listener;
        this.historyAdapter.listener = listener;
    }

    public ImageView getClearButton() {
        return ivTagHistoryClear;
    }

    /**
     * Hides the view and also zeroes its layout size so that a hidden row takes no space in the
     * list; showing restores WRAP_CONTENT height and MATCH_PARENT width. It edits the existing
     * layout params, so itemView must already have them, as it does when create() inflates it
     * against its parent.
     */
    public void setVisible(boolean visible) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (visible) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }


    public interface OnHistoryActionListener {

        void onClearClick();

        void onTagClick(TagHistoryBean tag);
    }

    public HistoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Only the clear button uses this holder as its click listener, so onClick has to handle
        // just that id.
        ivTagHistoryClear.setOnClickListener(this);

        historyAdapter = new HistoryAdapter(itemView.getContext());
        // Rows are not capped, so every history tag is shown.
        fvTagHistoryContent.setMaxRows(Integer.MAX_VALUE);
        // The width limit is the screen width minus twice DensityUtils.dp2px(context, 10). For
        // example, if that call returns 30 on a 1080-pixel-wide screen, the limit is 1020.
        fvTagHistoryContent.setMaxSpecialWidth(ScreenUtils2.getScreenSize(NortadexApplication.getApp()
                .getApplicationContext()).width - DensityUtils.dp2px(itemView.getContext(), 10) * 2);
        fvTagHistoryContent.setAdapter(historyAdapter);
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

    public static HistoryViewHolder create(ViewGroup viewGroup) {
        // Inflating with the parent but without attaching gives itemView the layout params that
        // setVisible later edits.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_search_history_layout, viewGroup, false);
        return new HistoryViewHolder(itemView);
    }

    public void bind(String title, List<TagHistoryBean> historyList) {
        // An empty list collapses the row, yet the title and adapter data are still updated, so a
        // later non-empty bind shows current content.
        if (CollectionUtils.isEmpty(historyList)) {
            setVisible(false);
        } else {
            setVisible(true);
        }
        tvTagHistoryTitle.setText(title);
        historyAdapter.setData(historyList);
        historyAdapter.notifyDataSetChanged();
    }
}
