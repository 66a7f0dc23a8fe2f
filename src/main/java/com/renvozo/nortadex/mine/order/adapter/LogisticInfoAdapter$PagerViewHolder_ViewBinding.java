/*
 * Connects a LogisticInfoAdapter.PagerViewHolder, used for one pager page per package, to its
 * tracking list and three status texts for ButterKnife. unbind clears these fields and works only
 * once.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class LogisticInfoAdapter$PagerViewHolder_ViewBinding<T extends LogisticInfoAdapter.PagerViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LogisticInfoAdapter$PagerViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The list must be found here, because the holder's constructor gives it a layout manager,
        // adapter and decoration right after binding. A missing id throws at this lookup.
        target.mLogisticItemList = Utils.findRequiredViewAsType(source, R.id.logistic_item_list, "field 'mLogisticItemList'", RecyclerView.class);
        target.tvLogisticStatus = Utils.findRequiredViewAsType(source, R.id.tv_logistic_status, "field 'tvLogisticStatus'", TextView.class);
        target.tvLogisticExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_logistic_express_company, "field 'tvLogisticExpressCompany'", TextView.class);
        target.tvLogisticExpressNo = Utils.findRequiredViewAsType(source, R.id.tv_logistic_express_no, "field 'tvLogisticExpressNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLogisticItemList = null;
        target.tvLogisticStatus = null;
        target.tvLogisticExpressCompany = null;
        target.tvLogisticExpressNo = null;

        this.target = null;
    }
}
