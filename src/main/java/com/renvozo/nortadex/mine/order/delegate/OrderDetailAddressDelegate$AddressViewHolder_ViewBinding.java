/*
 * Connects the detail-page address holder to its name, phone and address text views. unbind nulls
 * the three fields and the holder reference, and it can succeed only once.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderDetailAddressDelegate$AddressViewHolder_ViewBinding<T extends OrderDetailAddressDelegate.AddressViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailAddressDelegate$AddressViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is required: a missing id or a view that is not a TextView makes ButterKnife throw
    // an error that names the quoted field.
    target.tvOrderDetailReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receiver_name, "field 'tvOrderDetailReceiverName'", TextView.class);
    target.tvOrderDetailReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receiver_phone, "field 'tvOrderDetailReceiverPhone'", TextView.class);
    target.tvOrderDetailReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receiver_address, "field 'tvOrderDetailReceiverAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so any later call ends with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderDetailReceiverName = null;
    target.tvOrderDetailReceiverPhone = null;
    target.tvOrderDetailReceiverAddress = null;

    this.target = null;
  }
}
