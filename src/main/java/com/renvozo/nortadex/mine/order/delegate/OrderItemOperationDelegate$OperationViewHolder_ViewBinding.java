/*
 * Finds the price and operation TextViews of an order footer row in the inflated view, stores them
 * into mPrice and mOperation, and clears both on unbind. A missing id or a wrong view class fails
 * the lookup. Calling unbind twice throws because the target is already null.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderItemOperationDelegate$OperationViewHolder_ViewBinding<T extends OrderItemOperationDelegate.OperationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderItemOperationDelegate$OperationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_footer_price, "field 'mPrice'", TextView.class);
    target.mOperation = Utils.findRequiredViewAsType(source, R.id.tv_order_footer_operation, "field 'mOperation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPrice = null;
    target.mOperation = null;

    this.target = null;
  }
}
