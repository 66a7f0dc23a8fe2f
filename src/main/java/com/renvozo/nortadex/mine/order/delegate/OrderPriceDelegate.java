/*
 * Renders the OrderPriceInfo entry as the order's price summary: goods amount, carriage, their
 * sum, and a tax row shown only for cross orders. It takes no listener; onBindViewHolder casts the
 * item and hands it straight to OrderPriceViewHolder.bind.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.mine.order.displayItem.OrderPriceInfo;

import java.util.List;

public class OrderPriceDelegate implements AdapterDelegate<List<DisplayableItem>> {

    @Override
    public boolean isForViewType(
            @NonNull List<DisplayableItem> items,
            int position) {
        return items.get(position) instanceof OrderPriceInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new OrderPriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_con_order_price, parent, false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull List<DisplayableItem> items,
            int position,
            @NonNull RecyclerView.ViewHolder holder) {
        ((OrderPriceViewHolder) holder).bind((OrderPriceInfo) items.get(position));
    }

    class OrderPriceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_con_order_total_amount)
        TextView tvConOrderTotalAmount;
        @BindView(R.id.tv_con_order_carriage)
        TextView tvConOrderCarriage;
        @BindView(R.id.tv_con_order_total_price)
        TextView tvConOrderTotalPrice;
        @BindView(R.id.ll_order_con_price_cross_tax)
        LinearLayout mTaxLayout;

        public OrderPriceViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four @BindView fields here, before bind touches them.
            ButterKnife.bind(this, itemView);
        }

        public void bind(OrderPriceInfo orderPrice) {
            PriceUtils.showPrice(tvConOrderTotalAmount, orderPrice.getTotalAmount().floatValue());
            PriceUtils.showPrice(tvConOrderCarriage, orderPrice.getTotalCarriage().floatValue());
            // The total is computed here rather than read from the item: both values are narrowed
            // to float and added. For example, amount 99.5 and carriage 10 give 109.5, which
            // PriceUtils then shows.
            PriceUtils.showPrice(tvConOrderTotalPrice, orderPrice.getTotalAmount().floatValue() + orderPrice.getTotalCarriage().floatValue());

            // Visibility is set in both branches so a recycled holder never keeps the tax row from
            // an earlier cross order; GONE also drops the row's space from the layout.
            if (orderPrice.isCross()) {
                mTaxLayout.setVisibility(View.VISIBLE);
            } else {
                mTaxLayout.setVisibility(View.GONE);
            }
        }

    }
}
