/*
 * Base for the order screens that show one screen-specific header above a list of recommended
 * items. BaseRecyclerAdapter drives it through the data-item hooks here, and subclasses supply
 * only the header's creation and binding. hasHeader is fixed to true, and every item uses view
 * type 0. Subclass headers can read the item count through getItemsSize.
 */
package com.renvozo.nortadex.mine.order.adapter;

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

import java.util.List;

import image.ImageLoader;
import recycler.BaseRecyclerAdapter;

/**
 * 推荐订单大家都买了
 */

public abstract class RecomItemsAdapter extends BaseRecyclerAdapter {

    /**
     * May be null before setItems is called; both count methods treat null as zero items.
     */
    List<ItemBrief> items;

    public RecomItemsAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recom_item_view, parent, false));
    }

    /**
     * The position indexes items directly, so it must be below getDataItemCount.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getDataItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the list reference as given and redraws every row through notifyDataSetChanged.
     */
    public void setItems(List<ItemBrief> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the same count as getDataItemCount, exposed for subclass headers to read.
     */
    public int getItemsSize() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder);

    @Override
    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater inflater);

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.isc_recommend_cover)
        ItemImageView recommendIsc;
        @BindView(R.id.recommend_item_desc)
        TextView recommendItemDesc;
        @BindView(R.id.recommend_item_price)
        TextView recommendItemPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The cover's height ratio and waterfall mode are set once per holder, and a recycled
            // holder keeps them across binds.
            recommendIsc.setHeightRatio(4f / 3);
            recommendIsc.setInWaterFall(true);
        }

        public void bind(final ItemBrief item) {

            recommendIsc.setItemStatus(item);
            recommendItemDesc.setText(item.getProductNameZH());
            // The image load is posted to the cover view's queue, so it runs on the UI thread
            // after bind returns instead of inside it.
            recommendIsc.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load(item.getShowPicPath(), recommendIsc);
                }
            });
            PriceUtils.setPriceText(recommendItemPrice, item.getSalePriceMin());
            // The listener is replaced on every bind, so a click always opens the detail screen
            // for the item this holder was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemDetailActivity.start(itemView.getContext(), item.getId());
                }
            });
        }
    }
}
