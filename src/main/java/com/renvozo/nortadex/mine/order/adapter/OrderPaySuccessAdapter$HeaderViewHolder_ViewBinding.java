/*
 * Connects the seven widgets of the order-success header to the fields of an
 * OrderPaySuccessAdapter.HeaderViewHolder, and disconnects them again. The constructor finds each
 * view in the given source view by its resource id and stores it on the holder. unbind undoes this
 * and may run only once. The holder's constructor reaches this class through ButterKnife.bind, so
 * every field is set before the holder's bind method reads it.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderPaySuccessAdapter$HeaderViewHolder_ViewBinding<T extends OrderPaySuccessAdapter.HeaderViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public OrderPaySuccessAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent from source or
        // the view is not of the requested class. A layout that lacks any of these ids therefore
        // never yields a usable holder.
        target.tvOrderSuccessPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_success_price, "field 'tvOrderSuccessPrice'",
                TextView.class);
        target.tvOrderSuccessReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_order_success_receiver_name, "field 'tvOrderSuccessReceiverName'",
                TextView.class);
        target.tvOrderSuccessReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_success_receiver_address, "field 'tvOrderSuccessReceiverAddress'",
                TextView.class);
        target.tvOrderSuccessToOrder = Utils.findRequiredViewAsType(source, R.id.tv_order_success_to_order, "field 'tvOrderSuccessToOrder'",
                Button.class);
        target.tvOrderSuccessBackHome = Utils.findRequiredViewAsType(source, R.id.tv_order_success_back_home, "field 'tvOrderSuccessBackHome'",
                Button.class);
        target.tvOrderSuccessHint = Utils.findRequiredViewAsType(source, R.id.mine_order_success_hint, "field 'tvOrderSuccessHint'",
                TextView.class);
        target.tvOrderSuccessReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_success_receiver_phone, "field 'tvOrderSuccessReceiverPhone'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind has cleared it, so a repeated unbind is
        // reported as an error instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOrderSuccessPrice = null;
        target.tvOrderSuccessReceiverName = null;
        target.tvOrderSuccessReceiverAddress = null;
        target.tvOrderSuccessToOrder = null;
        target.tvOrderSuccessBackHome = null;
        target.tvOrderSuccessHint = null;
        target.tvOrderSuccessReceiverPhone = null;

        this.target = null;
    }
}
