/*
 * Looks up the two TextViews of a package row in the inflated item view and stores them into the
 * holder's name and status fields, then sets both back to null on unbind. The constructor must run
 * before the holder reads those fields. The lookup fails if an id is missing or a view has another
 * class. unbind clears its own target reference, so a second call throws.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderDetailPackageDelegate$PackageViewHolder_ViewBinding<T extends OrderDetailPackageDelegate.PackageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailPackageDelegate$PackageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderDetailPackageName = Utils.findRequiredViewAsType(source, R.id.order_detail_package_name, "field 'orderDetailPackageName'", TextView.class);
    target.orderDetailPackageStatus = Utils.findRequiredViewAsType(source, R.id.order_detail_package_status, "field 'orderDetailPackageStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderDetailPackageName = null;
    target.orderDetailPackageStatus = null;

    this.target = null;
  }
}
