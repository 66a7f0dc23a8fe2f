/*
 * Wires the OrderPriceViewHolder's three amount text fields and the tax row to views of the price
 * summary, then nulls them on unbind through ButterKnife's Unbinder contract. The tax row is bound
 * as a LinearLayout, whose visibility the holder toggles. Each lookup fails if the id is missing
 * or the view has another type, and the quoted field name appears in the error.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderPriceDelegate$OrderPriceViewHolder_ViewBinding<T extends OrderPriceDelegate.OrderPriceViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public OrderPriceDelegate$OrderPriceViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvConOrderTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_con_order_total_amount, "field 'tvConOrderTotalAmount'", TextView.class);
        target.tvConOrderCarriage = Utils.findRequiredViewAsType(source, R.id.tv_con_order_carriage, "field 'tvConOrderCarriage'", TextView.class);
        target.tvConOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_con_order_total_price, "field 'tvConOrderTotalPrice'", TextView.class);
        target.mTaxLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_con_price_cross_tax, "field 'mTaxLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbind is one-shot: once target is cleared, another call throws rather than nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvConOrderTotalAmount = null;
        target.tvConOrderCarriage = null;
        target.tvConOrderTotalPrice = null;
        target.mTaxLayout = null;

        this.target = null;
    }
}
