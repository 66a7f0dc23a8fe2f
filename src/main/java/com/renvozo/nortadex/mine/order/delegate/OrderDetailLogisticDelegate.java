/*
 * Adapter delegate that shows one logistics entry, the first in the status list, as a row in an
 * order detail list, with its text and a formatted time. Tapping the row calls the
 * OrderDetailLogisticAction listener if one is set.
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
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.mine.order.bean.LogisticStatusInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderDetailLogisticInfo;

import java.util.List;

/**
 * 订单详情里面的物流信息
 */
public class OrderDetailLogisticDelegate implements AdapterDelegate<List<DisplayableItem>> {
    /**
     * Null unless setListener was called; taps are then ignored.
     */
    OrderDetailLogisticAction listener;

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderDetailLogisticInfo;
    }

    public void setListener(OrderDetailLogisticAction listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LogisticViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.order_detail_logistic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final OrderDetailLogisticInfo info = (OrderDetailLogisticInfo) items.get(position);

        LogisticViewHolder logisticViewHolder = (LogisticViewHolder) holder;
        // Only the first entry of the list is displayed. getLogisticStatus() must be non-null here
        // because it is dereferenced unconditionally.
        logisticViewHolder.bind(info.getLogisticStatus().getLogisticItemInfoList());
        // The click handler is reset on every bind and reads listener when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onLogisticClick();
                }
            }
        });
    }

    class LogisticViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_detail_context)
        TextView tvOrderDetailContext;
        @BindView(R.id.tv_order_detail_ftime)
        TextView tvOrderDetailFtime;

        public LogisticViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(List<LogisticStatusInfo.LogisticItemInfo> infos) {
            // An empty list blanks both texts so a recycled row does not keep the previous order's
            // entry.
            if (CollectionUtils.isEmpty(infos)) {
                tvOrderDetailContext.setText("");
                tvOrderDetailFtime.setText("");
            } else {
                tvOrderDetailContext.setText(infos.get(0).getContext());
                // The separators in this date pattern are full-width dash characters, not ASCII
                // hyphens; OrderDetailNoDelegate uses the same pattern.
                tvOrderDetailFtime.setText(DateUtils.format(infos.get(0).getFtime(), "yyyy－MM－dd HH:mm:ss"));
            }
        }
    }

    /**
     * Implemented by the host to react to a tap on the logistics row.
     */
    public interface OrderDetailLogisticAction {
        void onLogisticClick();
    }
}
