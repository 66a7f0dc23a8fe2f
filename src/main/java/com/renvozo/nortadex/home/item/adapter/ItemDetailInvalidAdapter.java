/*
 * Extends a list adapter whose superclass creates and binds a header through two hooks. This
 * subclass supplies a header inflated from its own layout. On each header bind, it shows the
 * header text only when getDataCount is above zero and hides it otherwise.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.order.adapter.RecomItemsAdapter;

public class ItemDetailInvalidAdapter extends RecomItemsAdapter {

    public ItemDetailInvalidAdapter(RecyclerView parentRecyclerView) {
        super(parentRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return HeaderViewHolder.create(parent);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // GONE rather than INVISIBLE, so with no data the text takes no space. For example, a
        // count of 3 shows it and 0 hides it.
        headerViewHolder.tvItemInteresting.setVisibility(getDataCount() > 0 ? View.VISIBLE : View.GONE);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_interesting) TextView tvItemInteresting;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        static HeaderViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_detail_invalid_header_layout, parent, false);

            return new HeaderViewHolder(view);
        }
    }


}
