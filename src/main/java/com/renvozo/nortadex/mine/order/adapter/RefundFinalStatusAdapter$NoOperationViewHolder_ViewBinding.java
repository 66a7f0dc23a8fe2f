/*
 * Connects the icon, title, detail text and recommendation hint of a
 * RefundFinalStatusAdapter.NoOperationViewHolder to views in its header layout, and clears them on
 * unbind. The holder's constructor writes the title and detail right after this runs, so each
 * typed lookup must succeed. A missing id or a wrong view class throws, with the field named in
 * the message.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class RefundFinalStatusAdapter$NoOperationViewHolder_ViewBinding<T extends RefundFinalStatusAdapter.NoOperationViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public RefundFinalStatusAdapter$NoOperationViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvMineRefundIcon = Utils.findRequiredViewAsType(source, R.id.tv_mine_refund_icon, "field 'tvMineRefundIcon'",
                ImageView.class);
        target.tvMineRefundTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_refund_title, "field 'tvMineRefundTitle'",
                TextView.class);
        target.tvMineRefundDetail = Utils.findRequiredViewAsType(source, R.id.tv_mine_refund_detail, "field 'tvMineRefundDetail'",
                TextView.class);
        // The audit-fail header binds the same id, so both header layouts must contain a view with
        // this id.
        target.mRecomendHint = Utils.findRequiredView(source, R.id.mine_refund_final_recommend, "field 'mRecomendHint'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMineRefundIcon = null;
        target.tvMineRefundTitle = null;
        target.tvMineRefundDetail = null;
        target.mRecomendHint = null;

        this.target = null;
    }
}
