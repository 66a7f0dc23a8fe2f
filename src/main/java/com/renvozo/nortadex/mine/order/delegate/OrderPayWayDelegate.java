/*
 * Renders OrderPaymentWayInfo entries as payment-method rows and reports taps on a row that is not
 * yet selected. bind chooses title and icon from the way string and copies isSelected onto the
 * selection marker. A tap changes no view here, so the marker moves only when the rows are bound
 * again with new selected values.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.renvozo.nortadex.mine.order.displayItem.OrderPaymentWayInfo;

import java.util.List;

public class OrderPayWayDelegate implements AdapterDelegate<List<DisplayableItem>> {

    /**
     * Null until setListener runs; while null, taps are ignored.
     */
    OnPayWayClickListener listener;

    public void setListener(OnPayWayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(
            @NonNull List<DisplayableItem> items,
            int position) {
        return items.get(position) instanceof OrderPaymentWayInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PayWayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_order_pay_way, parent, false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull List<DisplayableItem> items,
            int position,
            @NonNull RecyclerView.ViewHolder holder) {
        final OrderPaymentWayInfo payWay = ((OrderPaymentWayInfo) items.get(position));
        ((PayWayViewHolder) holder).bind(payWay);
        // Replaced on every bind and tied to this position's payWay. Tapping the row that is
        // already selected does nothing, so the callback fires only when a different method is
        // picked; isSelected is read from the item at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!payWay.isSelected() && listener != null) {
                    listener.onPayWayClick(payWay);
                }
            }
        });
    }

    class PayWayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pay_way_icon)
        ImageView ivPayWayIcon;
        @BindView(R.id.iv_pay_way_title)
        TextView ivPayWayTitle;
        @BindView(R.id.iv_pay_way_select)
        ImageView ivPayWaySelect;

        public PayWayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(OrderPaymentWayInfo payWay) {
            // Only the exact string PAY_WAY_ALIPAY selects the alipay title and drawable; any
            // other value, including an unknown one, falls through to the wechat resources.
            if (payWay.getWay().equals("PAY_WAY_ALIPAY")) {
                ivPayWayTitle.setText(R.string.mine_order_payment_alipay);
                ivPayWayIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.order_payment_alipay));
            } else {
                ivPayWayIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.order_payment_wechat));
                ivPayWayTitle.setText(R.string.mine_order_payment_wechat);
            }
            // Set on every bind, both true and false, so a recycled holder never keeps another
            // row's selected state.
            ivPayWaySelect.setSelected(payWay.isSelected());
        }
    }

    public interface OnPayWayClickListener {
        void onPayWayClick(OrderPaymentWayInfo payWay);
    }
}
