/*
 * Finds the NumberControlView of a quantity row in the inflated view, stores it into the holder's
 * field, and sets it back to null on unbind. The lookup fails if the id is absent or the view has
 * another class. A second unbind throws because the target reference is already cleared.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.sku.NumberControlView;

public class OrderItemCountDelegate$CountViewHolder_ViewBinding<T extends OrderItemCountDelegate.CountViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderItemCountDelegate$CountViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ncvOrderNumberControl = Utils.findRequiredViewAsType(source, R.id.ncv_order_number_control, "field 'ncvOrderNumberControl'", NumberControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ncvOrderNumberControl = null;

    this.target = null;
  }
}
