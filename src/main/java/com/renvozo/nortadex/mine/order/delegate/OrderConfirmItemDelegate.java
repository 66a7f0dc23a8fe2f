/*
 * Shows one product line of an order from an OrderItemInfo: picture, name with a cross marker, SKU
 * attributes, quantity and billed amount. isForViewType claims OrderItemInfo rows, and
 * onCreateViewHolder inflates the item layout into an ItemViewHolder. onBindViewHolder passes the
 * row to bindItem, which sets every view on each call, so a recycled holder keeps nothing from an
 * earlier row.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;
import com.renvozo.nortadex.mine.order.displayItem.OrderItemInfo;

import image.ImageLoader;

import java.util.List;

public class OrderConfirmItemDelegate implements AdapterDelegate<List<DisplayableItem>> {

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderItemInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_con_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((ItemViewHolder) holder).bindItem((OrderItemInfo) items.get(position));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mine_con_order_pic)
        ImageView mOrderPic;
        @BindView(R.id.tv_mine_order_item_name)
        ItemCrossLabel mItemName;
        @BindView(R.id.mine_order_item_sku_name)
        TextView mItemSkuName;
        @BindView(R.id.mine_order_item_amount)
        TextView mItemAmount;
        @BindView(R.id.mine_order_item_count)
        TextView mItemCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(OrderItemInfo item) {
            ImageLoader.load(item.getSkuPirUrl(), mOrderPic);
            // getTradeSubOrder() is used without a null check, so each OrderItemInfo bound here
            // needs a sub-order.
            mItemName.setIsCross(item.getTradeSubOrder().isCross());
            mItemName.setText(item.getItemName());
            mItemSkuName.setText(item.getSkuShowAttribute());
            // The quantity is shown with an x in front, so a quantity of 3 appears as x3.
            mItemCount.setText("x" + item.getQuantity());
            // The bill amount is converted to float before PriceUtils formats it, so a null amount
            // throws here.
            mItemAmount.setText(PriceUtils.formatPrice(item.getBillAmount().floatValue()));
        }
    }
}
