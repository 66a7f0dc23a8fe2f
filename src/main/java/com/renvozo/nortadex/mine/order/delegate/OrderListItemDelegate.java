/*
 * Renders OrderItemInfo entries of a mixed DisplayableItem list as product rows and reports row
 * taps as that entry's TradeSubOrderVO. isForViewType claims a position by item type, and
 * onCreateViewHolder inflates mine_order_list_item into an ItemViewHolder. onBindViewHolder fills
 * that holder through ItemViewHolder.bind and then attaches a click listener. The listener field
 * is read only when a tap happens, so setListener may be called before or after rows are bound.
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
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;
import com.renvozo.nortadex.mine.order.displayItem.OrderItemInfo;

import image.ImageLoader;

import java.util.List;

public class OrderListItemDelegate implements AdapterDelegate<List<DisplayableItem>> {

    /**
     * Package-visible and null until setListener runs; while it is null, taps on rows are ignored.
     */
    OnSubOrderClickListener listener;

    @Override
    public boolean isForViewType(
            @NonNull List<DisplayableItem> items,
            int position) {
        return items.get(position) instanceof OrderItemInfo;
    }

    public void setListener(OnSubOrderClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull final List<DisplayableItem> items,
            int position,
            @NonNull RecyclerView.ViewHolder holder) {
        final OrderItemInfo orderItem = (OrderItemInfo) items.get(position);
        ItemViewHolder orderItemHolder = (ItemViewHolder) holder;
        orderItemHolder.bind((OrderItemInfo) items.get(position));
        // A new click listener replaces the old one on every bind and captures this position's
        // orderItem, so a recycled holder reports the item it currently shows rather than an
        // earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubOrderClick(orderItem.getTradeSubOrder());
                }
            }
        });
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
            // ButterKnife fills the five @BindView fields here, so they are ready before any bind
            // call.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Quantity gets an X prefix, e.g. quantity 3 shows as X3. The bill amount is narrowed to
         * float before PriceUtils formats it, and the cross flag comes from the sub-order, not
         * from the item itself.
         */
        public void bind(OrderItemInfo orderItem) {
            ImageLoader.load(orderItem.getSkuPirUrl(), mOrderPic);
            mItemName.setIsCross(orderItem.getTradeSubOrder().isCross());
            mItemName.setText(orderItem.getItemName());
            mItemSkuName.setText(orderItem.getSkuShowAttribute());
            mItemCount.setText("X" + orderItem.getQuantity());
            mItemAmount.setText(PriceUtils.formatPrice(orderItem.getBillAmount().floatValue()));
        }
    }

    public interface OnSubOrderClickListener {
        void onSubOrderClick(TradeSubOrderVO subOrder);
    }
}
