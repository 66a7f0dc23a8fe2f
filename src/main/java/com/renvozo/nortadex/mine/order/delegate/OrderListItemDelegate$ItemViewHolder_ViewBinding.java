/*
 * Wires the ItemViewHolder's five view fields to views inside the inflated order row and clears
 * them on unbind, following ButterKnife's Unbinder contract. The constructor runs on the UI thread
 * with the row as source. Each lookup fails at bind time if its id is missing from the layout or
 * the view has another type, and the quoted field name goes into that error.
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
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;

public class OrderListItemDelegate$ItemViewHolder_ViewBinding<T extends OrderListItemDelegate.ItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public OrderListItemDelegate$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mOrderPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_con_order_pic, "field 'mOrderPic'", ImageView.class);
        target.mItemName = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_item_name, "field 'mItemName'", ItemCrossLabel.class);
        target.mItemSkuName = Utils.findRequiredViewAsType(source, R.id.mine_order_item_sku_name, "field 'mItemSkuName'", TextView.class);
        target.mItemAmount = Utils.findRequiredViewAsType(source, R.id.mine_order_item_amount, "field 'mItemAmount'", TextView.class);
        target.mItemCount = Utils.findRequiredViewAsType(source, R.id.mine_order_item_count, "field 'mItemCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbind works once per binding: a second call finds target already null and throws
        // instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOrderPic = null;
        target.mItemName = null;
        target.mItemSkuName = null;
        target.mItemAmount = null;
        target.mItemCount = null;

        this.target = null;
    }
}
