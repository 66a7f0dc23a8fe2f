/*
 * Shows an OrderAddressInfo row in a RecyclerView list of DisplayableItems and reports taps on it.
 * isForViewType claims rows by their type, and onCreateViewHolder inflates the address layout into
 * an AddressViewHolder. onBindViewHolder fills that holder and attaches a click handler that
 * passes the row's receiver info to the listener set through setListener. When the row has no
 * valid receiver, it shows an empty-state view instead of the name, phone and address block.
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
import com.renvozo.nortadex.mine.order.bean.ReceiverInfoVO;
import com.renvozo.nortadex.mine.order.displayItem.OrderAddressInfo;

import java.util.List;

public class OrderAddressDelegate implements AdapterDelegate<List<DisplayableItem>> {
    public interface OnAddressSelectListener {
        void onAddressSelected(ReceiverInfoVO addressVo);
    }

    /**
     * The click handler reads this at click time, not at bind time, so setting or replacing it
     * after rows are bound still affects later taps; while it is null, taps do nothing.
     */
    OnAddressSelectListener listener;

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderAddressInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_confirm_order_address, parent, false));
    }

    public void setListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The item is final so the click handler below captures the row bound right now; when a
        // recycled holder is bound again, its new handler replaces this one.
        final OrderAddressInfo address = (OrderAddressInfo) items.get(position);
        ((AddressViewHolder) holder).bindAddress(address);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The handler is attached whether or not bindAddress showed the empty state,
                    // so the value passed here can be null or fail isValid().
                    listener.onAddressSelected(address.getReceiverInfoVO());
                }
            }
        });
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_mine_confirm_order_address_empty)
        TextView mOrderAddressEmpty;

        @BindView(R.id.ll_mine_confirm_order_content)
        LinearLayout mOrderAddressContent;

        @BindView(R.id.mine_con_order_address_receiver)
        TextView mReceiver;

        @BindView(R.id.mine_con_order_address_telephone)
        TextView mTelephone;

        @BindView(R.id.mine_con_order_address_detail)
        TextView mAddressDetail;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindAddress(OrderAddressInfo orderAddressInfo) {
            // The null check comes first, so the short-circuit never calls isValid() on a null
            // receiver; either failing case shows only the empty-state view.
            if (orderAddressInfo.getReceiverInfoVO() == null || !orderAddressInfo.getReceiverInfoVO().isValid()) {
                // Both views are set in each branch because a recycled holder may still carry the
                // visibility left by a previous row.
                mOrderAddressEmpty.setVisibility(View.VISIBLE);
                mOrderAddressContent.setVisibility(View.GONE);
            } else {
                mOrderAddressEmpty.setVisibility(View.GONE);
                mOrderAddressContent.setVisibility(View.VISIBLE);
                // The name and the full address go through the order_general_address_name and
                // order_general_address_detail format strings, while the mobile number is shown as
                // it is.
                String nameStr = itemView.getContext().getString(R.string.order_general_address_name, orderAddressInfo.getReceiverInfoVO().getReceiverName());
                mReceiver.setText(nameStr);
                String detailStr = itemView.getContext().getString(R.string.order_general_address_detail, orderAddressInfo.getReceiverInfoVO().getDisplayFullAddress());
                mTelephone.setText(orderAddressInfo.getReceiverInfoVO().getReceiverMobile());
                mAddressDetail.setText(detailStr);
            }
        }
    }
}
