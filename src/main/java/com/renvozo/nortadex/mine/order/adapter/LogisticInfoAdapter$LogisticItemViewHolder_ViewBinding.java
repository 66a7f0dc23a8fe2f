/*
 * Connects a LogisticInfoAdapter.LogisticItemViewHolder to the seven views of one tracking row for
 * ButterKnife. The constructor finds the views by id in the row and stores them in the holder, and
 * unbind sets them back to null. The holder's bind shows or hides the indicators and lines by
 * first and last position, so all seven must be present in the row layout.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class LogisticInfoAdapter$LogisticItemViewHolder_ViewBinding<T extends LogisticInfoAdapter.LogisticItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LogisticInfoAdapter$LogisticItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView returns a plain View, which is enough for fields whose visibility is
        // the only thing changed. The two text fields use the typed lookup instead.
        target.orderLogisticLastIndicator = Utils.findRequiredView(source, R.id.order_logistic_last_indicator, "field 'orderLogisticLastIndicator'");
        target.orderLogisticPrevIndicator = Utils.findRequiredView(source, R.id.order_logistic_prev_indicator, "field 'orderLogisticPrevIndicator'");
        target.logisticItemContextLineAbove = Utils.findRequiredView(source, R.id.logistic_item_context_line_above, "field 'logisticItemContextLineAbove'");
        target.logisticItemContextLineBelow = Utils.findRequiredView(source, R.id.logistic_item_context_line_below, "field 'logisticItemContextLineBelow'");
        target.tvLogisticItemContext = Utils.findRequiredViewAsType(source, R.id.tv_logistic_item_context, "field 'tvLogisticItemContext'", TextView.class);
        target.logisticItemTimeLine = Utils.findRequiredView(source, R.id.logistic_item_time_line, "field 'logisticItemTimeLine'");
        target.tvLogisticItemFtime = Utils.findRequiredViewAsType(source, R.id.tv_logistic_item_ftime, "field 'tvLogisticItemFtime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.orderLogisticLastIndicator = null;
        target.orderLogisticPrevIndicator = null;
        target.logisticItemContextLineAbove = null;
        target.logisticItemContextLineBelow = null;
        target.tvLogisticItemContext = null;
        target.logisticItemTimeLine = null;
        target.tvLogisticItemFtime = null;

        this.target = null;
    }
}
