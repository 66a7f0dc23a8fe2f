/*
 * Adapter delegate for the footer row of an order detail list, listing the order id, its
 * timestamps and the pay type. onBindViewHolder hands the TradeOrderVO from the OrderDetailNoInfo
 * to NoViewHolder.bind. bind always sets the order-number text, shows each of the four time rows
 * only when its timestamp is non-null, and shows the pay-type row only for values of 1 or below.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.content.res.Resources;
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
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;
import com.renvozo.nortadex.mine.order.displayItem.OrderDetailNoInfo;

import java.util.List;

public class OrderDetailNoDelegate implements AdapterDelegate<List<DisplayableItem>> {
    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderDetailNoInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NoViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.order_detail_no_delegate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        OrderDetailNoInfo info = (OrderDetailNoInfo) items.get(position);
        NoViewHolder noViewHolder = (NoViewHolder) holder;
        // getTradeOrder() must be non-null, because bind reads it unconditionally.
        noViewHolder.bind(info.getTradeOrder());

    }

    /**
     * Holder for the footer row; ButterKnife fills its six TextViews in the constructor.
     */
    class NoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mine_order_detail_footer_no)
        TextView mFooterNo;
        @BindView(R.id.mine_order_detail_footer_create)
        TextView mCreate;
        @BindView(R.id.mine_order_detail_footer_pay)
        TextView mPay;
        @BindView(R.id.mine_order_detail_footer_send)
        TextView mSend;
        @BindView(R.id.mine_order_detail_footer_confirm)
        TextView mConfirm;
        @BindView(R.id.mine_order_detail_footer_paytype)
        TextView mPaytype;

        public NoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each optional row is set to GONE or VISIBLE on every call, because a recycled holder may
         * still show rows from an earlier order.
         */
        public void bind(TradeOrderVO tradeOrderVO) {
            final Resources res = itemView.getResources();
            // Unlike the other rows, the order-number row is never hidden.
            mFooterNo.setText(res.getString(R.string.mine_order_detail_no_hint, tradeOrderVO.getOrderId()));
            if (tradeOrderVO.getGmtCreate() != null) {
                mCreate.setVisibility(View.VISIBLE);
                // All four time rows share this 24-hour pattern with seconds.
                mCreate.setText(res.getString(R.string.mine_order_detail_create,
                        DateUtils.format(tradeOrderVO.getGmtCreate(), "yyyy－MM－dd HH:mm:ss")));
            } else {
                mCreate.setVisibility(View.GONE);
            }

            if (tradeOrderVO.getGmtPay() != null) {
                mPay.setVisibility(View.VISIBLE);
                mPay.setText(res.getString(R.string.mine_order_detail_pay,
                        DateUtils.format(tradeOrderVO.getGmtPay(), "yyyy－MM－dd HH:mm:ss")));
            } else {
                mPay.setVisibility(View.GONE);
            }

            if (tradeOrderVO.getGmtDeliver() != null) {
                mSend.setVisibility(View.VISIBLE);
                mSend.setText(res.getString(R.string.mine_order_detail_deliver,
                        DateUtils.format(tradeOrderVO.getGmtDeliver(), "yyyy－MM－dd HH:mm:ss")));
            } else {
                mSend.setVisibility(View.GONE);
            }

            if (tradeOrderVO.getGmtConfirm() != null) {
                mConfirm.setVisibility(View.VISIBLE);
                mConfirm.setText(res.getString(R.string.mine_order_detail_confirm,
                        DateUtils.format(tradeOrderVO.getGmtConfirm(), "yyyy－MM－dd HH:mm:ss")));
            } else {
                mConfirm.setVisibility(View.GONE);
            }

            // Pay type: null or above 1 hides the row, 1 shows the paytype_wechat string, and any
            // other value (0 or below) shows the paytype_alipay string. For example, 2 hides the
            // row and 0 shows the alipay string. The null test must come first because the
            // comparisons unbox the value.
            if(tradeOrderVO.getPayType() == null || tradeOrderVO.getPayType() > 1){
                mPaytype.setVisibility(View.GONE);
            }else if(tradeOrderVO.getPayType() == 1){
                mPaytype.setVisibility(View.VISIBLE);
                mPaytype.setText(R.string.mine_order_detail_paytype_wechat);
            } else {
                mPaytype.setVisibility(View.VISIBLE);
                mPaytype.setText(R.string.mine_order_detail_paytype_alipay);
            }
        }
    }
}
