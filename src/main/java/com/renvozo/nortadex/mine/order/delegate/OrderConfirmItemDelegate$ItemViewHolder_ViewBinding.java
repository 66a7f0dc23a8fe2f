/*
 * Connects the product line's holder to its picture, name label, SKU text, amount and count views.
 * unbind nulls those five fields and the holder reference, and it may run only once for each
 * binding.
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

public class OrderConfirmItemDelegate$ItemViewHolder_ViewBinding<T extends OrderConfirmItemDelegate.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderConfirmItemDelegate$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mOrderPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_con_order_pic, "field 'mOrderPic'", ImageView.class);
    // The name view is looked up as the custom ItemCrossLabel class, so the layout must declare
    // that class for this id, or the lookup throws.
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_item_name, "field 'mItemName'", ItemCrossLabel.class);
    target.mItemSkuName = Utils.findRequiredViewAsType(source, R.id.mine_order_item_sku_name, "field 'mItemSkuName'", TextView.class);
    target.mItemAmount = Utils.findRequiredViewAsType(source, R.id.mine_order_item_amount, "field 'mItemAmount'", TextView.class);
    target.mItemCount = Utils.findRequiredViewAsType(source, R.id.mine_order_item_count, "field 'mItemCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind sees target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderPic = null;
    target.mItemName = null;
    target.mItemSkuName = null;
    target.mItemAmount = null;
    target.mItemCount = null;

    this.target = null;
  }
}
