/*
 * Finds the receipt type TextView in the inflated row, assigns it to the holder's field, and sets
 * it back to null on unbind. unbind drops the target reference, so a second call throws
 * IllegalStateException.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderDetailReceiptDelegate$ReceiptViewHolder_ViewBinding<T extends OrderDetailReceiptDelegate.ReceiptViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailReceiptDelegate$ReceiptViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if the layout lacks this id or the view is not a TextView, so the layout
    // and this class must change together.
    target.orderDetailReceiptType = Utils.findRequiredViewAsType(source, R.id.order_detail_receipt_type, "field 'orderDetailReceiptType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderDetailReceiptType = null;

    this.target = null;
  }
}
