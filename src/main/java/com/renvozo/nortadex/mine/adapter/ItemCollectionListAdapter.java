/*
 * Shows collected products as a list of cards that open the product detail screen when tapped.
 * addItems appends items and setItems replaces the whole list. Each ItemViewHolder gets its cover
 * settings and click listener once, when it is created. bind then refills it from one ItemBrief.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import recycler.BaseRecyclerAdapter;

public class ItemCollectionListAdapter extends BaseRecyclerAdapter {
    /**
     * Starts as an empty list rather than null, so getContentItemCount can call size() before any
     * data arrives.
     */
    List<ItemBrief> items = new ArrayList<>();

    public ItemCollectionListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * A null argument is ignored with no redraw; an empty list still redraws every row.
     */
    public void addItems(List<ItemBrief> itemBriefs) {
        if (itemBriefs != null) {
            items.addAll(itemBriefs);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_collection_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    /**
     * Takes the given list as the new backing list, so later addItems calls grow the caller's
     * list.
     */
    public void setItems(List<ItemBrief> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_brand)
        TextView tvItemBrand;
        @BindView(R.id.tv_item_name)
        TextView tvItemName;
        @BindView(R.id.tv_item_price)
        TextView tvItemPrice;
        @BindView(R.id.item_collection_cover)
        ItemImageView mCover;
        /**
         * The item last passed to bind. The single click listener made in the constructor reads
         * it, so each tap uses the item the recycled holder shows at that moment.
         */
        private ItemBrief item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Cover settings are the same for every row, so they are applied once per holder here;
            // bind only changes the content.
            mCover.setHeightRatio(1.2f);
            mCover.setInWaterFall(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemDetailActivity.start(v.getContext(), item.getId());
                }
            });
        }

        public void bind(ItemBrief item) {
            this.item = item;
            mCover.setItemStatus(this.item);
            tvItemBrand.setText(item.getBrandName());
            tvItemName.setText(item.getProductNameZH());
            PriceUtils.setPrice(tvItemPrice, item.getSalePriceMin());
            ImageLoader.loadImage(mCover, item.getShowPicPath());
        }

    }
}
