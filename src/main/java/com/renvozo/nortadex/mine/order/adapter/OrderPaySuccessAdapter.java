/*
 * Shows the order-success screen as a RecyclerView. Its header holds the paid price, the receiver
 * details and two buttons, and the recommended items from RecomItemsAdapter are listed below it.
 * The owner supplies the order data through setInfo and the button callbacks through setListener.
 * The header holder reads info only when bindHeaderViewHolder runs, so info must be set before the
 * header is bound, or bind fails on the null reference.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.mine.order.activity.OrderPaySuccessActivity;

public class OrderPaySuccessAdapter extends RecomItemsAdapter {

    public interface OrderPaySuccessListener {
        void onBackHomeClick();

        void onOrderClick();
    }

    private OrderPaySuccessActivity.OrderPaySuccessInfo info;

    //下单成功页面监听器
    OrderPaySuccessListener listener;

    public OrderPaySuccessAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * The click handlers read this field at click time, not at bind time, so the listener can be
     * set or replaced at any moment.
     */
    public void setListener(OrderPaySuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new HeaderViewHolder(inflater.inflate(R.layout.order_recom_item_header, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).bind();
    }

    /**
     * Unlike setItems, this stores the reference without calling notifyDataSetChanged. A header
     * already on screen keeps its old text until it is bound again.
     */
    public void setInfo(OrderPaySuccessActivity.OrderPaySuccessInfo info) {
        this.info = info;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_success_price)
        TextView tvOrderSuccessPrice;
        @BindView(R.id.tv_order_success_receiver_name)
        TextView tvOrderSuccessReceiverName;
        @BindView(R.id.tv_order_success_receiver_address)
        TextView tvOrderSuccessReceiverAddress;
        @BindView(R.id.tv_order_success_to_order)
        Button tvOrderSuccessToOrder;
        @BindView(R.id.tv_order_success_back_home)
        Button tvOrderSuccessBackHome;
        @BindView(R.id.mine_order_success_hint)
        TextView tvOrderSuccessHint;
        @BindView(R.id.tv_order_success_receiver_phone)
        TextView tvOrderSuccessReceiverPhone;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // Listeners are attached on every bind, and each setOnClickListener replaces the
            // previous one, so rebinding does not stack handlers. A click made while no listener
            // is set is ignored.
            tvOrderSuccessToOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOrderClick();
                    }
                }
            });
            tvOrderSuccessBackHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBackHomeClick();
                    }
                }
            });
            // The price line joins a prefix string resource, a space, and PriceUtils.formatPrice
            // applied to the price converted to float.
            tvOrderSuccessPrice.setText(itemView.getContext().getString(R.string.mine_order_pay_success_activity)
                    + " " + PriceUtils.formatPrice(info.getPrice().floatValue()));
            tvOrderSuccessReceiverName.setText(itemView.getContext().getString(R.string.order_general_address_name,
                    info.getReceiverName()));
            tvOrderSuccessReceiverAddress.setText(itemView.getContext().getString
                    (R.string.order_general_address_detail, info.getFullAddress()));
            tvOrderSuccessReceiverPhone.setText(info.getReceiverPhone());

            // The hint above the recommendations shows only when at least one item exists. For
            // example, null or empty items give 0 and hide it, while three items show it.
            if (getItemsSize() == 0) {
                tvOrderSuccessHint.setVisibility(View.GONE);
            } else {
                tvOrderSuccessHint.setVisibility(View.VISIBLE);
            }
        }
    }
}
