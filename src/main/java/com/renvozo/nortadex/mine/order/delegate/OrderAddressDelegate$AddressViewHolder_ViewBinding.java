/*
 * Connects the address row's holder to its views. The constructor finds five views in the inflated
 * row and stores them on the holder's fields. unbind then clears those same fields and drops the
 * holder reference. The constructor has to run before anything reads the holder's view fields, and
 * unbind can succeed only once for each binding.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderAddressDelegate$AddressViewHolder_ViewBinding<T extends OrderAddressDelegate.AddressViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAddressDelegate$AddressViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the row, or the view is not of the given
    // class, ButterKnife throws, and the quoted field name appears in the error.
    target.mOrderAddressEmpty = Utils.findRequiredViewAsType(source, R.id.tv_mine_confirm_order_address_empty, "field 'mOrderAddressEmpty'", TextView.class);
    target.mOrderAddressContent = Utils.findRequiredViewAsType(source, R.id.ll_mine_confirm_order_content, "field 'mOrderAddressContent'", LinearLayout.class);
    target.mReceiver = Utils.findRequiredViewAsType(source, R.id.mine_con_order_address_receiver, "field 'mReceiver'", TextView.class);
    target.mTelephone = Utils.findRequiredViewAsType(source, R.id.mine_con_order_address_telephone, "field 'mTelephone'", TextView.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.mine_con_order_address_detail, "field 'mAddressDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so a binding cannot be unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderAddressEmpty = null;
    target.mOrderAddressContent = null;
    target.mReceiver = null;
    target.mTelephone = null;
    target.mAddressDetail = null;

    // Dropping the reference is what makes the check above fail on any later call.
    this.target = null;
  }
}
