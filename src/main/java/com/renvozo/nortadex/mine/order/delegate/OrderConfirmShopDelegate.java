/*
 * Shows the shop header row of the order list from an OrderShopInfo: the shop logo loaded into an
 * image view, and the shop name. isForViewType claims rows whose item is an OrderShopInfo.
 * onCreateViewHolder inflates the shop header layout into a ShopIntroViewHolder, which looks up
 * its two views once. onBindViewHolder casts the row and fills both views.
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

/**
 * 订单提交 页面商家头信息的delegate类
 */
public class OrderConfirmShopDelegate implements AdapterDelegate<List<DisplayableItem>> {

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Only OrderShopInfo rows are claimed, so the casts in onBindViewHolder hold as long as
        // the adapter routes rows by this check.
        return items.get(position) instanceof OrderShopInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ShopIntroViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_confirm_order_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((ShopIntroViewHolder) holder).bindShop((OrderShopInfo) items.get(position));
    }

    class ShopIntroViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mine_con_order_shop_icon)
        ImageView mShopIcon;

        @BindView(R.id.mine_con_order_shop_name)
        TextView mShopName;

        public ShopIntroViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindShop(OrderShopInfo shopInfo) {
            // Both views are set on every bind, so a recycled holder never keeps a previous shop's
            // logo or name.
            ImageLoader.load(shopInfo.getLogoPic(), mShopIcon);
            mShopName.setText(shopInfo.getShopName());
        }
    }
}
