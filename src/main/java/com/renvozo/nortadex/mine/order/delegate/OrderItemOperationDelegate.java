/*
 * Builds the footer row of an order in the order list: a price summary, plus an action button
 * whose look and meaning depend on the order's status. onBindViewHolder lets
 * OperationViewHolder.bind set the texts and the button. It then installs a click listener that
 * turns the same status into TYPE_PAY or TYPE_FLOW and passes that code, with the order, to
 * OperationClickListener. Status 5 or 0 gives the pay look and TYPE_PAY. Status 100 or 40 gives
 * the flow look, and any other status hides the button.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderWithLogisticsVO;
import com.renvozo.nortadex.mine.order.displayItem.OrderListItemOperationInfo;

import java.util.List;

/**
 * 操作
 */
public class OrderItemOperationDelegate implements AdapterDelegate<List<DisplayableItem>> {
    /**
     * These codes are handed to OperationClickListener.onOperationClick to tell the two buttons
     * apart.
     */
    public final static int TYPE_PAY = 1;
    public final static int TYPE_FLOW = 2;
    /**
     * Checked at click time; when it is null, the button still shows but taps do nothing.
     */
    OperationClickListener listener;

    public OrderItemOperationDelegate() {
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderListItemOperationInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new OperationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_order_item_operation, parent, false));
    }

    public void setListener(OperationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final OrderListItemOperationInfo info = (OrderListItemOperationInfo) items.get(position);
        ((OperationViewHolder) holder).bind(info);
        ((OperationViewHolder) holder).mOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // TYPE_FLOW is the default because a visible button whose status is not 5 or 0
                    // can only be the flow button, given the rules in bind.
                    int operationType = TYPE_FLOW;
                    int status = info.getTradeOrder().getTradeOrderVO().getStatus();
                    // These values must match the pay case in bind; otherwise the button label and
                    // the reported type disagree.
                    if (status == 5 || status == 0) {
                        operationType = TYPE_PAY;
                    }

                    listener.onOperationClick(operationType, info.getTradeOrder());
                }
            }
        });
    }

    public interface OperationClickListener {
        void onOperationClick(int type, TradeFullOrderWithLogisticsVO order);
    }

    class OperationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_footer_price)
        TextView mPrice;
        @BindView(R.id.tv_order_footer_operation)
        TextView mOperation;

        public OperationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(OrderListItemOperationInfo info) {
            mPrice.setText(formatPrice(info));
            // Without a trade order there is no status to check, so the button is hidden.
            if (info.getTradeOrder() != null) {
                int status = info.getTradeOrder().getTradeOrderVO().getStatus();
                if (status == 100 || status == 40) {
                    // 查看物流
                    mOperation.setVisibility(View.VISIBLE);
                    // Each visible branch sets color, background and text together, since a
                    // recycled holder may still carry the other button's look.
                    mOperation.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_111111_100));
                    mOperation.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.mine_order_look_flow_bkg));
                    mOperation.setText(R.string.mine_order_operation_flow);
                } else if (status == 5 || status == 0) {
                    // 去支付
                    mOperation.setVisibility(View.VISIBLE);
                    mOperation.setTextColor(Color.WHITE);
                    mOperation.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.mine_order_pay_bkg));
                    mOperation.setText(R.string.mine_order_operation_pay);
                } else {
                    // 不显示
                    mOperation.setVisibility(View.GONE);
                }
            } else {
                mOperation.setVisibility(View.GONE);
            }
        }

        private String formatPrice(OrderListItemOperationInfo info) {
            // The format string takes the total quantity and the price text. For example, quantity
            // 3 and total 12.5 fill it with 3 and with PriceUtils' text for 12.5f.
            return itemView.getContext().getString(R.string.mine_order_price_format, info.getTotalQuantity(), PriceUtils.format(info.getTotalPrice().floatValue()));
        }
    }
}
