/*
 * Extends the recommended-items adapter with a header holder that shows a search-empty tip
 * formatted with the current keyword. This class creates the header holder, and the tip text is
 * filled in each time the header is bound.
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

public class SearchRecomProductAdapter extends RecomItemsAdapter {

    /**
     * setKeyword only stores the value, so the header text changes on the next header bind, not at
     * once.
     */
    private String keyword;
    /**
     * Last header holder created. bindHeaderViewHolder reads its context to load the string, so a
     * header must be created before one is bound.
     */
    private SearchRecomProductAdapter.HeadViewHolder headHolder;

    public SearchRecomProductAdapter(RecyclerView recyclerView, String keyword) {
        super(recyclerView);
        this.keyword = keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        headHolder = HeadViewHolder.create(parent);

        return headHolder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        SearchRecomProductAdapter.HeadViewHolder viewHolder = (SearchRecomProductAdapter.HeadViewHolder) holder;
        // The keyword fills the format argument of the search_common_empty_tip string resource.
        viewHolder.tvSearchContentEmptyTip
                .setText(headHolder.tvSearchContentEmptyTip.getContext().getString(R.string.search_common_empty_tip, keyword));
    }



    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_search_content_empty_tip)
        TextView tvSearchContentEmptyTip;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Inflates with attachToRoot false so the RecyclerView adds the view itself; the parent
         * supplies only context and layout params.
         */
        public static HeadViewHolder create(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_content_empty_head_layout, parent, false);
            return new HeadViewHolder(root);
        }
    }

}
