/*
 * Builds its rows once in the constructor, always in the order WeChat, Alipay, UnionPay whatever
 * order the arguments come in, and keeps one selected index that row clicks change.
 * onBindViewHolder marks only the check view at that index as selected, and getSelectedWay reads
 * the same index.
 */
package com.renvozo.businessbase.adpter.pay;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay channels a payment offers, one row each; a tap selects a row, the first offered is
 * selected at the start.
 */
public class PayChannelListAdapter extends RecyclerView.Adapter<PayChannelListAdapter.ChannelHolder> {

    /**
     * Fixed once the constructor has run; its size is the item count.
     */
    private final List<PayChannelWay> ways = new ArrayList<>();
    /**
     * Starts at 0, the first row: alipay and unionPay without wechat give rows Alipay, UnionPay,
     * with Alipay selected. With no rows it stays 0, which is why getSelectedWay checks for empty.
     */
    private int selected;

    public PayChannelListAdapter(boolean alipay, boolean unionPay, boolean wechat) {
        if (wechat) {
            ways.add(new PayChannelWay(PayChannelWay.CHANNEL_WECHAT, "微信支付"));
        }
        if (alipay) {
            ways.add(new PayChannelWay(PayChannelWay.CHANNEL_ALIPAY, "支付宝支付"));
        }
        if (unionPay) {
            ways.add(new PayChannelWay(PayChannelWay.CHANNEL_UNIONPAY, "银联支付"));
        }
    }

    /** The selected way, or null when none is offered. */
    public PayChannelWay getSelectedWay() {
        return ways.isEmpty() ? null : ways.get(selected);
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        holder.name.setText(ways.get(position).getName());
        holder.check.setSelected(position == selected);
    }

    @Override
    public int getItemCount() {
        return ways.size();
    }

    class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final View check;

        ChannelHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_pay_channel_name);
            check = itemView.findViewById(R.id.iv_pay_channel_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the holder is not tied to an adapter item, for instance
            // during removal, and the click is then ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                selected = position;
                // Rebinds every row, so the old row's check is cleared and the new one set in one
                // pass.
                notifyDataSetChanged();
            }
        }
    }
}
