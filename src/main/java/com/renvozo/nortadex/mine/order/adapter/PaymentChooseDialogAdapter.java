/*
 * Lists payment methods for a chooser, collapsed to the first method plus a "more" row until that
 * row is tapped. wayList is the shared state: setWayList replaces it, PayVH clicks move the
 * selected flag inside it, and getSelectedWay reads it back. getItemCount and getItemViewType set
 * the shape of the list from its size and the expanded flag. Every change redraws all rows with
 * notifyDataSetChanged.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.mine.order.displayItem.OrderPaymentWayInfo;

import java.util.List;

/**
 * 支付方式选择框
 */
public class PaymentChooseDialogAdapter extends RecyclerView.Adapter {

    List<OrderPaymentWayInfo> wayList;
    /**
     * Only ever set to true in this class, so once expanded the list stays expanded, even after
     * setWayList.
     */
    boolean expanded = false;

    public void setWayList(List<OrderPaymentWayInfo> wayList) {
        this.wayList = wayList;
        notifyDataSetChanged();
    }

    /**
     * Returns the first way whose flag is set, or null when none is set. wayList must already be
     * set, because a null list cannot be iterated.
     */
    public OrderPaymentWayInfo getSelectedWay() {
        for (OrderPaymentWayInfo way : wayList) {
            if (way.isSelected()) {
                return way;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is a payment row and any other type is the "more" row, matching the values
        // returned by getItemViewType.
        if (viewType == 1) {
            return new PayVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_pay_dialog_way, parent, false));
        }
        return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_pay_dialog_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            ((PayVH) holder).bind(wayList.get(position));
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = true;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three ways and the list collapsed, position 0 gives type 1 and position 1 gives
        // type 2, the "more" row. Once expanded, every position is a payment row.
        if (position == 0 || expanded) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(wayList)) {
            return 0;
        }
        // A single way needs no "more" row, so the count is 1 and only position 0, a payment row,
        // exists. With two or more ways the collapsed count is 2.
        if (wayList.size() == 1) {
            return 1;
        }
        return expanded ? wayList.size() : 2;
    }

    class PayVH extends RecyclerView.ViewHolder {

        @BindView(R.id.mine_pay_dialog_icon)
        ImageView minePayDialogIcon;
        @BindView(R.id.mine_pay_dialog_title)
        TextView minePayDialogTitle;
        @BindView(R.id.mine_pay_dialog_radio)
        ImageView minePayDialogRadio;

        public PayVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final OrderPaymentWayInfo wayInfo) {
            if ("PAY_WAY_ALIPAY".equals(wayInfo.getWay())) {
                minePayDialogIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.order_payment_alipay));
                minePayDialogTitle.setText(R.string.mine_order_payment_alipay);
            } else {
                minePayDialogIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.order_payment_wechat));
                minePayDialogTitle.setText(R.string.mine_order_payment_wechat);
            }
            minePayDialogRadio.setSelected(wayInfo.isSelected());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting this one leaves exactly one selected way.
                    // Tapping the row that is already selected returns early and skips the full
                    // redraw.
                    if (wayInfo.isSelected()) {
                        return;
                    }
                    for (OrderPaymentWayInfo way : wayList) {
                        way.setSelected(false);
                    }
                    wayInfo.setSelected(true);
                    notifyDataSetChanged();
                }
            });
        }

    }

    class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
