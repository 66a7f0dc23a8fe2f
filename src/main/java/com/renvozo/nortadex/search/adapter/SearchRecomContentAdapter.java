/*
 * Recommended-items list for a search, extending RecomItemsAdapter with a header row whose tip is
 * the search_common_empty_tip string formatted with the current keyword. setKeyword only changes
 * the keyword used the next time the header is bound; it triggers no redraw itself. The header
 * holder created last is kept in a field.
 */
package com.renvozo.nortadex.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.order.adapter.RecomItemsAdapter;

public class SearchRecomContentAdapter extends RecomItemsAdapter {

    private String keyword;
    private HeadViewHolder headViewHolder;

    public SearchRecomContentAdapter(RecyclerView recyclerView, String keyword) {
        super(recyclerView);
        this.keyword = keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Keeps the holder created last; bindHeaderViewHolder takes its Context from this holder's
        // text view to load the tip string.
        headViewHolder = HeadViewHolder.create(parent);
        return headViewHolder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeadViewHolder hh = (HeadViewHolder) holder;
        hh.tvSearchContentEmptyTip.setText(headViewHolder.tvSearchContentEmptyTip.getContext()
                .getString(R.string.search_common_empty_tip, keyword));
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_search_content_empty_tip)
        TextView tvSearchContentEmptyTip;
        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates the header layout into parent without attaching it, as RecyclerView expects,
         * and binds its views.
         */
        public static HeadViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_content_empty_head_layout, parent, false);
            return new HeadViewHolder(view);
        }
    }
}
