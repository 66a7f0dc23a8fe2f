/*
 * Finds the separator ImageView in the inflated row, stores it into mOrderLine, and sets it back
 * to null on unbind. The lookup fails if the id is absent or the view is not an ImageView, and a
 * second unbind throws.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderLineDelegate$LineViewHolder_ViewBinding<T extends OrderLineDelegate.LineViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderLineDelegate$LineViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mOrderLine = Utils.findRequiredViewAsType(source, R.id.iv_order_line, "field 'mOrderLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderLine = null;

    this.target = null;
  }
}
