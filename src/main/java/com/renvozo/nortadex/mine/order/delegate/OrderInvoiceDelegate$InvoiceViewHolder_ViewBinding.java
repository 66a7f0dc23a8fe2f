/*
 * Finds the invoice row's radio image, its text and its right arrow in the inflated view, and
 * stores them into the holder's three fields. unbind sets all three back to null. A missing id or
 * a view of the wrong class makes the lookup fail during construction. After unbind the target
 * reference is gone, so calling unbind again throws.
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

public class OrderInvoiceDelegate$InvoiceViewHolder_ViewBinding<T extends OrderInvoiceDelegate.InvoiceViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderInvoiceDelegate$InvoiceViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivOrderInvoiceRadio = Utils.findRequiredViewAsType(source, R.id.iv_order_invoice_radio, "field 'ivOrderInvoiceRadio'", ImageView.class);
    target.tvOrderInvoiceStr = Utils.findRequiredViewAsType(source, R.id.tv_order_invoice_str, "field 'tvOrderInvoiceStr'", TextView.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_invoice_right_arrow, "field 'mRightArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOrderInvoiceRadio = null;
    target.tvOrderInvoiceStr = null;
    target.mRightArrow = null;

    this.target = null;
  }
}
