/*
 * Binds the activity's list, price label and pay button to their layout views by id, and routes
 * pay clicks to onViewClick through a DebouncingOnClickListener. The pay view is kept in
 * viewConfirmPay so unbind can detach its listener after clearing the target's fields. A second
 * unbind call throws because target is null by then.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class ConfirmTradeOrderActivity_ViewBinding<T extends ConfirmTradeOrderActivity> implements Unbinder {
    protected T target;

    private View viewConfirmPay;

    @UiThread
    public ConfirmTradeOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view is of
        // another type, so a layout change shows up as soon as the screen opens.
        target.mPtrContent = Utils.findRequiredViewAsType(source, R.id.mine_confirm_order_content, "field 'mPtrContent'", PullRefreshRecyclerView.class);
        target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.mine_confirm_order_price, "field 'mOrderPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_confirm_order_pay, "field 'mConfirmPay' and method 'onViewClick'");
        target.mConfirmPay = Utils.castView(view, R.id.mine_confirm_order_pay, "field 'mConfirmPay'", TextView.class);
        viewConfirmPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPtrContent = null;
        target.mOrderPrice = null;
        target.mConfirmPay = null;

        viewConfirmPay.setOnClickListener(null);
        viewConfirmPay = null;

        this.target = null;
    }
}
