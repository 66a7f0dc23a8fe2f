/*
 * Shows the receiver block of an order detail page from an OrderDetailAddressInfo, reading the
 * name, phone and full address from its trade order. Unlike the confirm-page address row, it has
 * no empty state and no click handling. isForViewType claims the row, onCreateViewHolder inflates
 * the detail address layout, and onBindViewHolder fills the three text views.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.NonNull;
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
import com.renvozo.nortadex.mine.order.displayItem.OrderDetailAddressInfo;

import java.util.List;

public class OrderDetailAddressDelegate implements AdapterDelegate<List<DisplayableItem>> {
    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderDetailAddressInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_address_delegate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((AddressViewHolder) holder).bindDetailAddress((OrderDetailAddressInfo) items.get(position));
    }


    class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_detail_receiver_name)
        TextView tvOrderDetailReceiverName;
        @BindView(R.id.tv_order_detail_receiver_phone)
        TextView tvOrderDetailReceiverPhone;
        @BindView(R.id.tv_order_detail_receiver_address)
        TextView tvOrderDetailReceiverAddress;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDetailAddress(OrderDetailAddressInfo info) {
            // getTradeOrder() is used without a null check, so the item must carry a trade order.
            // The name and address use the same format strings as the confirm-page address row,
            // while the phone is shown as it is.
            tvOrderDetailReceiverName.setText(itemView.getContext().getString(R.string.order_general_address_name, info.getTradeOrder().getReceiverName()));
            tvOrderDetailReceiverAddress.setText(itemView.getContext().getString(R.string.order_general_address_detail, info.getTradeOrder().getDisplayFullAddr()));
            tvOrderDetailReceiverPhone.setText(info.getTradeOrder().getReceiverMobile());
        }
    }
}
