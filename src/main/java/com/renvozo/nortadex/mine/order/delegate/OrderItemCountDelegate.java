/*
 * Shows a quantity stepper for an OrderItemCountInfo entry and forwards each change, together with
 * the entry's TradeSubOrderVO, to an optional CountChangeListener. onCreateViewHolder inflates
 * order_item_count and fixes the stepper's minimum at 1. onBindViewHolder then sets the maximum
 * from the item's limit, installs a new change listener that captures that item, and finally sets
 * the current quantity.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.sku.NumberControlView;
import com.renvozo.nortadex.mine.order.bean.OrderItemCountInfo;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;

import java.util.List;

public class OrderItemCountDelegate implements AdapterDelegate<List<DisplayableItem>> {
    /**
     * Read when a number changes rather than at bind time, so a listener set later still receives
     * changes; when null, the changes are dropped.
     */
    CountChangeListener listener;

    public OrderItemCountDelegate() {

    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderItemCountInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_count, parent, false));
    }

    public void setListener(CountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull final RecyclerView.ViewHolder holder) {
        final OrderItemCountInfo info = (OrderItemCountInfo) items.get(position);
        CountViewHolder countViewHolder = (CountViewHolder) holder;
        // A limit of zero or below clears any maximum left by an item the holder showed earlier.
        if (info.getItemLimit() > 0) {
            countViewHolder.ncvOrderNumberControl.setMaxNumber(info.getItemLimit());
        } else {
            countViewHolder.ncvOrderNumberControl.setMaxNumber(Integer.MAX_VALUE);
        }
        // A new listener is installed on every bind, so callbacks report the sub-order of the item
        // shown now and not one that a recycled holder showed before.
        countViewHolder.ncvOrderNumberControl.setOnNumberChangeListener(new NumberControlView.NumberChangeListener() {
            @Override
            public void onNumberChanged(NumberControlView view) {
                if (listener != null) {
                    // The stepper's long current number is cast to int before it is passed on.
                    listener.onCountChanged((int) view.getCurrentNumber(), info.getTradeSubOrder());
                }
            }

            @Override
            public void onMaxReached(long maxNumber) {
                Toast.makeText(holder.itemView.getContext(), "超出最大购买数量", Toast.LENGTH_SHORT).show();
            }
        });
        // The quantity is set last, so this item's limit and listener are already in place when it
        // is applied.
        countViewHolder.ncvOrderNumberControl.setChoosedNumber(info.getCurrentQuantity());

    }

    class CountViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ncv_order_number_control)
        NumberControlView ncvOrderNumberControl;

        public CountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The minimum is set once per holder because no bind changes it.
            ncvOrderNumberControl.setMinNumber(1);
        }

    }

    public interface CountChangeListener {
        void onCountChanged(int count, TradeSubOrderVO tradeSubOrder);
    }
}
