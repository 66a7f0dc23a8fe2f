/*
 * Lists ItemBrief entries in the content area of a BaseRecyclerAdapter, each row showing a
 * picture, the name from getProductNameZH and the minimum sale price. updateItems fills the single
 * backing list that getContentItemCount and onBindContentViewHolder read. Every row's click goes
 * through this adapter, which looks up the item saved on the row and passes it to the
 * OnShopItemClickListener.
 */
package com.renvozo.nortadex.publish.tag.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 我的商店
 */
public class MyShopAdapter extends recycler.BaseRecyclerAdapter implements View.OnClickListener {


    public interface OnShopItemClickListener {
        void onItemClick(ItemBrief item);
    }

    OnShopItemClickListener listener;


    /**
     * Backing list read by every count and bind. getItems returns this same instance, so changes
     * made through it show up only after a notify call.
     */
    List<ItemBrief> items = new ArrayList<ItemBrief>();

    public MyShopAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setListener(OnShopItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * With clear true the contents are replaced; with false the batch is appended. For example,
     * with 10 items, passing 5 and false gives 15, while passing 5 and true gives 5. An empty
     * batch still notifies, so clearing with an empty list empties the view.
     */
    public void updateItems(List<ItemBrief> items, boolean clear) {
        if (clear) {
            this.items.clear();
        }
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    public List<ItemBrief> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.publish_my_shop_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(itemView);
        // One adapter instance is the listener for every row; rows are told apart by the tag set
        // in onBindContentViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemBrief item = items.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.ivPublishMyshopItemPicture.setItemStatus(item);
        TextViewUtils.setText(holder.tvPublishMyshopItemName, item.getProductNameZH());
        PriceUtils.setPrice(holder.tvPublishMyshopItemPrice,item.getSalePriceMin());
        ImageLoader.display(holder.ivPublishMyshopItemPicture, item.getShowPicPath());
        // Stored under the row's own id so that onClick can read it back with the same key;
        // rebinding a recycled row replaces the previous item.
        holder.itemView.setTag(holder.itemView.getId(), item);
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // There is only one content view type, so onCreateContentViewHolder builds every row from
        // the same layout.
        return 0;
    }

    @Override
    public void onClick(View v) {
        ItemBrief item = (ItemBrief) v.getTag(v.getId());
        // A row that has never been bound carries no tag and is ignored.
        if (item != null) {
            listener.onItemClick(item);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_publish_myshop_item_picture)
        ItemImageView ivPublishMyshopItemPicture;

        @BindView(R.id.tv_publish_myshop_item_name)
        TextView tvPublishMyshopItemName;

        @BindView(R.id.tv_publish_myshop_item_price)
        TextView tvPublishMyshopItemPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
