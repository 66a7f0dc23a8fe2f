/*
 * Connects the shop header holder to its logo and name views. The constructor looks both views up
 * in the inflated row, and unbind clears them and the holder reference, once.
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

public class OrderConfirmShopDelegate$ShopIntroViewHolder_ViewBinding<T extends OrderConfirmShopDelegate.ShopIntroViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderConfirmShopDelegate$ShopIntroViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id, or with a view of another class,
    // fails here with an error that names the field.
    target.mShopIcon = Utils.findRequiredViewAsType(source, R.id.mine_con_order_shop_icon, "field 'mShopIcon'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.mine_con_order_shop_name, "field 'mShopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShopIcon = null;
    target.mShopName = null;

    this.target = null;
  }
}
