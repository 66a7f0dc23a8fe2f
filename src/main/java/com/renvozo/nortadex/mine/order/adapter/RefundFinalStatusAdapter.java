/*
 * Shows the final state of a refund as a header above the recommended items. The status passed to
 * setStatus picks the header class in createHeaderViewHolder. For the no-operation header, it also
 * picks the title, detail and icon in that holder's constructor. bindHeaderViewHolder only wires
 * the feedback link of the audit-fail header. Since status is read when the header is created,
 * setStatus has to run before the RecyclerView asks for the header.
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
import com.renvozo.nortadex.mine.activity.FeedbackActivity;

/**
 * 显示最终退款状态
 */

public class RefundFinalStatusAdapter extends RecomItemsAdapter {

    int status;

    public RefundFinalStatusAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * No redraw follows, and an existing header keeps the layout and text it was built with, so a
     * later status change does not alter it.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder holder;
        // Statuses -20 and -10 get the audit-fail layout; every other value, including the default
        // 0, gets the no-operation layout.
        switch (status) {
            case -20:
            case -10:
                holder = new AuditFailViewHolder(inflater.inflate(R.layout.mine_refund_fail_head, parent, false));
                break;
            default:
                holder = new NoOperationViewHolder((inflater.inflate(R.layout.mine_refund_no_op_head, parent, false)));
                break;
        }
        return holder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The no-operation header needs no binding here, because its constructor sets all of its
        // content.
        if (holder instanceof AuditFailViewHolder) {
            ((AuditFailViewHolder) holder).mFeedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedbackActivity.start(v.getContext());
                }
            });
        }
    }

    class NoOperationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mine_refund_icon)
        ImageView tvMineRefundIcon;
        @BindView(R.id.tv_mine_refund_title)
        TextView tvMineRefundTitle;
        @BindView(R.id.tv_mine_refund_detail)
        TextView tvMineRefundDetail;
        @BindView(R.id.mine_refund_final_recommend)
        View mRecomendHint;

        public NoOperationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Example: status 26 shares the case with 12 and sets the refund-success texts. An
            // unlisted value such as 0 falls to default, which gives the closed-trade title and an
            // empty detail.
            switch (status) {
                case -1:
                    tvMineRefundTitle.setText("退款取消");
                    tvMineRefundDetail.setText("已提交退货退款申请，客服会尽快处理，请耐心等待");
                    break;
                case 10:
                    tvMineRefundTitle.setText("退款中");
                    tvMineRefundDetail.setText(R.string.order_refund_auditing_hitn);
                    break;
                case 20:
                case 24:
                    tvMineRefundTitle.setText("退款中");
                    tvMineRefundDetail.setText("已提交退货退款申请，客服会尽快处理，请耐心等待");
                    break;
                case 12:
                case 26:
                    tvMineRefundTitle.setText("退款成功");
                    tvMineRefundDetail.setText("钱款已经按照原支付路径退还至您的账户，请注意查收");
                    break;
                default:
                    tvMineRefundTitle.setText("交易关闭");
                    tvMineRefundDetail.setText("");
                    break;
            }
            // Only status 24 swaps the icon; every other status keeps the drawable the layout
            // declares.
            if (status == 24) {
                tvMineRefundIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                        R.drawable.mine_refund_returned));
            }
        }
    }

    class AuditFailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mine_refund_fail_feedback)
        TextView mFeedBack;
        @BindView(R.id.mine_refund_final_recommend)
        View mRecomendHint;

        public AuditFailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
