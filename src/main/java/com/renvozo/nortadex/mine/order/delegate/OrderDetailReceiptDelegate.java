/*
 * Shows a ReceiptInfo entry of the order detail list as one row holding the receipt title.
 * isForViewType routes ReceiptInfo items here, and onCreateViewHolder inflates
 * order_detail_receipt. onBindViewHolder hands the item to ReceiptViewHolder.bind, which writes
 * the label.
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
import com.renvozo.nortadex.mine.order.bean.ReceiptInfo;

import java.util.List;

/**
 * 订单详情 -- 发票
 */
public class OrderDetailReceiptDelegate implements AdapterDelegate<List<DisplayableItem>> {


    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Routing uses the item's class alone, and the cast in onBindViewHolder relies on this
        // test for the same position.
        return items.get(position) instanceof ReceiptInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ReceiptViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_receipt, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ReceiptInfo info = (ReceiptInfo) items.get(position);
        ((ReceiptViewHolder) holder).bind(info);

    }

    class ReceiptViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_detail_receipt_type)
        TextView orderDetailReceiptType;

        public ReceiptViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills orderDetailReceiptType once per holder, so bind can
            // use it for every later item.
            ButterKnife.bind(this, itemView);
        }

        public void bind(ReceiptInfo info) {

            // 发票类型
            if (info.getTitle() != null) {
                // A null title clears the label. Otherwise the title fills the
                // order_detail_receipt_title format string.
                orderDetailReceiptType.setText(
                        itemView.getResources().getString(R.string.order_detail_receipt_title, info.getTitle())
                );
            } else {
                // Clearing matters because holders are recycled: without it, a row whose title is
                // null would show the title of the item bound before.
                orderDetailReceiptType.setText(null);
            }

        }
    }
}
