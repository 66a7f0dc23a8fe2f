/*
 * Connects the feedback text and the recommendation hint of a
 * RefundFinalStatusAdapter.AuditFailViewHolder to views in its header layout, and clears them on
 * unbind. The hint is found with findRequiredView, without a class check, because its field is a
 * plain View.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class RefundFinalStatusAdapter$AuditFailViewHolder_ViewBinding<T extends RefundFinalStatusAdapter.AuditFailViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public RefundFinalStatusAdapter$AuditFailViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_mine_refund_fail_feedback, "field 'mFeedBack'",
                TextView.class);
        target.mRecomendHint = Utils.findRequiredView(source, R.id.mine_refund_final_recommend, "field 'mRecomendHint'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only a prior unbind leaves target null, so this check stops the fields from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFeedBack = null;
        target.mRecomendHint = null;

        this.target = null;
    }
}
