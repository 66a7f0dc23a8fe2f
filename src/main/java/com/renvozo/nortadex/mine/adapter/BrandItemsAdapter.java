/*
 * Adapter for a grid of product cards under a brand, built on BaseRecyclerAdapter's content
 * callbacks, which supply the content count, view type, holder creation and binding. Items arrive
 * through setItems, or appendItems for later pages. Each card shows the cover, price and name and
 * opens ItemDetailActivity for that item's id when tapped.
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
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

import image.ImageLoader;
import recycler.BaseRecyclerAdapter;

import java.util.List;

public class BrandItemsAdapter extends BaseRecyclerAdapter {

    public BrandItemsAdapter(RecyclerView view) {
        super(view);
    }

    List<ItemBrief> items;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_brand_sales_item, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getContentItemCount() {
        // A null list, before any items are set, counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // All content rows share one layout, so a single view type is returned.
        return 0;
    }

    public void setItems(List<ItemBrief> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The first append adopts the given list itself. Later appends add into that same list object,
     * so the caller's first list grows with each page.
     */
    public void appendItems(List<ItemBrief> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.isc_home_item_brand_sales_cover)
        ItemImageView mIsCover;
        @BindView(R.id.tv_item_brand_sales_desc)
        TextView mDesc;
        @BindView(R.id.tv_item_brand_sales_price)
        TextView mPrice;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Fixes the cover's height ratio once per holder, because the setting does not change
            // between items.
            mIsCover.setHeightRatio(1.2f);
        }

        public void bind(final ItemBrief item) {
            mIsCover.setInWaterFall(true);
            mIsCover.setItemStatus(item);
            // Queues the image load on the view's message queue instead of running it inside bind.
            // The Runnable captures this item, so it loads that item's picture when it runs.
            mIsCover.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.loadImage(mIsCover, item.getShowPicPath());
                }
            });
            // The card shows the item's minimum sale price.
            PriceUtils.setPrice(mPrice, item.getSalePriceMin());
            TextViewUtils.setEllipsizedText(mDesc, item.getProductNameZH(), 2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemDetailActivity.start(v.getContext(), item.getId());
                }
            });
        }
    }
}
