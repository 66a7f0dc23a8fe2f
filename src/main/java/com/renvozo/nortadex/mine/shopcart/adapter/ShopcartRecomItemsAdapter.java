/*
 * Extends the order recommendation adapter with a header for an empty cart. The header holds a
 * logo, a button that opens the main screen at tab 0, and a recommendation block that is hidden
 * whenever the adapter has no items. The header row is built by createHeaderViewHolder and
 * refreshed by bindHeaderViewHolder, both called from RecomItemsAdapter.
 */
package com.renvozo.nortadex.mine.shopcart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.order.adapter.RecomItemsAdapter;
import com.renvozo.nortadex.startup.MainActivity;

public class ShopcartRecomItemsAdapter extends RecomItemsAdapter {
    private HeadViewHolder headHolder;

    public ShopcartRecomItemsAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        headHolder = HeadViewHolder.create(parent);
        return headHolder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds because createHeaderViewHolder only returns a HeadViewHolder.
        HeadViewHolder viewHolder = (HeadViewHolder) holder;
        // With zero items the recommendation wrapper is GONE and takes no space; any item count
        // above zero makes it VISIBLE.
        if (getItemsSize() <= 0) {
            viewHolder.llShopcartEmptyRecommend.setVisibility(View.GONE);
        } else {
            viewHolder.llShopcartEmptyRecommend.setVisibility(View.VISIBLE);
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_shopcart_empty_logo)
        RoundedImageView ivShopcartEmptyLogo;
        @BindView(R.id.iv_shopcart_empty_home_buy)
        TextView ivShopcartEmptyHomeBuy;
        @BindView(R.id.ll_shopcart_empty_recommend)
        LinearLayout llShopcartEmptyRecommend;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listener is set, because ivShopcartEmptyHomeBuy stays
            // null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            ivShopcartEmptyHomeBuy.setOnClickListener(this);
        }

        public static HeadViewHolder create(ViewGroup parent) {
            // Inflates with attachToRoot false so the RecyclerView can attach the row itself.
            final View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.shopcart_empty_head_layout, parent, false);
            return new HeadViewHolder(itemView);
        }

        @Override
        public void onClick(View v) {
            MainActivity.startAtTab(v.getContext(), 0);
        }
    }
}
