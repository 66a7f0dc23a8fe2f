/*
 * Wires the ShopIntroViewHolder's logo image, shop name and hint text fields to views of the shop
 * header row, and nulls them on unbind through ButterKnife's Unbinder contract. Each lookup fails
 * at construction if the id is absent or the view type differs, with the quoted field name in the
 * error.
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

public class OrderListShopDelegate$ShopIntroViewHolder_ViewBinding<T extends OrderListShopDelegate.ShopIntroViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public OrderListShopDelegate$ShopIntroViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mShopIcon = Utils.findRequiredViewAsType(source, R.id.mine_con_order_shop_icon, "field 'mShopIcon'", ImageView.class);
        target.mShopName = Utils.findRequiredViewAsType(source, R.id.mine_con_order_shop_name, "field 'mShopName'", TextView.class);
        target.mOrderHint = Utils.findRequiredViewAsType(source, R.id.mine_con_order_hint, "field 'mOrderHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because target is already cleared, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mShopIcon = null;
        target.mShopName = null;
        target.mOrderHint = null;

        this.target = null;
    }
}
