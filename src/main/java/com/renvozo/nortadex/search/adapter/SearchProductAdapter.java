/*
 * RecyclerView adapter for product search results, built on BaseRecyclerAdapter's content hooks.
 * Each item brief becomes a card with cover, product name and minimum sale price, and tapping it
 * opens the item detail. setItems replaces the list and addItems appends a page; both redraw every
 * row.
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
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

import statistics.EventTracker2;

import image.ImageLoader;

import recycler.BaseRecyclerAdapter;

import java.util.List;

public class SearchProductAdapter extends BaseRecyclerAdapter {

    /**
     * Null until setItems or addItems runs, in which case the content count is 0; the list is held
     * by reference, not copied.
     */
    List<ItemBrief> items;


    public SearchProductAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        // Stable ids here come from getItemId below.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.home_item_brand_sales_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        ItemBrief item = items.get(position);
        vh.bind(item);
    }

    @Override
    public int getContentItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids are derived from position alone: position 3 gives 10003. An item therefore keeps its
        // id only while its position stays the same.
        return position + 10000;
    }

    public void setItems(List<ItemBrief> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<ItemBrief> moreItems) {
        if (this.items == null) {
            this.items = moreItems;
        } else {
            this.items.addAll(moreItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getContentItemViewType(int position) {
        // One content layout serves every row.
        return 0;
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
            // The cover is set to a 1.2 height ratio and to waterfall mode once per holder, not on
            // each bind.
            mIsCover.setHeightRatio(1.2f);
            mIsCover.setInWaterFall(true);
        }

        public void bind(final ItemBrief item) {
            ImageLoader.load(item.getShowPicPath(), mIsCover);
            mIsCover.updateItem(item);
            PriceUtils.setPrice(mPrice, item.getSalePriceMin());
            TextViewUtils.setText(mDesc, item.getProductNameZH(), 2);
            // Reset on each bind so a recycled card opens the item it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击商品埋点
                    EventTracker2.event("search_click_product").send();
                    ItemDetailActivity.start(v.getContext(), item.getId());
                }
            });
        }
    }
}
