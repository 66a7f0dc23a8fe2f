/*
 * Renders OrderShopInfo entries as shop header rows showing logo, name and a hint, and passes taps
 * to an OnShopClickListener. Unlike the per-bind listener on product rows, the click handler is
 * attached once in the holder's constructor. It reads the holder's shopInfo field, which bind
 * overwrites each time the holder is reused.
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
import com.renvozo.nortadex.mine.order.displayItem.OrderShopInfo;

import image.ImageLoader;

import java.util.List;

public class OrderListShopDelegate implements AdapterDelegate<List<DisplayableItem>> {

    /**
     * Read when a tap happens, so it may be set after holders exist; null makes taps do nothing.
     */
    OnShopClickListener listener;

    @Override
    public boolean isForViewType(
            @NonNull List<DisplayableItem> items,
            int position) {
        return items.get(position) instanceof OrderShopInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ShopIntroViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_list_order_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull List<DisplayableItem> items,
            int position,
            @NonNull RecyclerView.ViewHolder holder) {
        ((ShopIntroViewHolder) holder).bind((OrderShopInfo) items.get(position));
    }

    public void setListener(OnShopClickListener listener) {
        this.listener = listener;
    }

    class ShopIntroViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mine_con_order_shop_icon)
        ImageView mShopIcon;
        @BindView(R.id.mine_con_order_shop_name)
        TextView mShopName;
        @BindView(R.id.mine_con_order_hint)
        TextView mOrderHint;
        /**
         * Entry last bound to this holder; null before the first bind, which the click guard
         * checks.
         */
        private OrderShopInfo shopInfo;

        public ShopIntroViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Attached once per holder because holders are recycled. The handler reaches the
            // delegate's listener through the enclosing instance, so whichever listener is set at
            // tap time receives the current shopInfo.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && shopInfo != null) {
                        listener.onShopClick(shopInfo);
                    }
                }
            });
        }

        public void bind(OrderShopInfo orderShopInfo) {
            shopInfo = orderShopInfo;
            ImageLoader.load(orderShopInfo.getLogoPic(), mShopIcon);
            mShopName.setText(orderShopInfo.getShopName());
            // The hint is built by OrderShopInfo and needs a Context, taken here from the row
            // view.
            mOrderHint.setText(orderShopInfo.getDisplayHint(itemView.getContext()));
        }
    }

    public interface OnShopClickListener {
        void onShopClick(OrderShopInfo shop);
    }
}
