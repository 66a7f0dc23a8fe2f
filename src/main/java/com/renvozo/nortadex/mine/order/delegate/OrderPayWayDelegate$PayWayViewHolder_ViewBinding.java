/*
 * Wires the PayWayViewHolder's icon, title and selection-marker fields to views of the payment row
 * and nulls them on unbind via ButterKnife's Unbinder contract. The title field is bound as a
 * TextView and the other two as ImageViews. Each lookup fails if the id is missing or the view has
 * another type.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderPayWayDelegate$PayWayViewHolder_ViewBinding<T extends OrderPayWayDelegate.PayWayViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public OrderPayWayDelegate$PayWayViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivPayWayIcon = Utils.findRequiredViewAsType(source, R.id.iv_pay_way_icon, "field 'ivPayWayIcon'", ImageView.class);
        target.ivPayWayTitle = Utils.findRequiredViewAsType(source, R.id.iv_pay_way_title, "field 'ivPayWayTitle'", TextView.class);
        target.ivPayWaySelect = Utils.findRequiredViewAsType(source, R.id.iv_pay_way_select, "field 'ivPayWaySelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws since target is already null, so a binding is released exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPayWayIcon = null;
        target.ivPayWayTitle = null;
        target.ivPayWaySelect = null;

        this.target = null;
    }
}
