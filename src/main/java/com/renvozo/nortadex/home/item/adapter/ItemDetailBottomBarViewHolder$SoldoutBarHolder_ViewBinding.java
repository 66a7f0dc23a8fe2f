/*
 * Binds the sold-out bar holder's single text view from its inflated bar and nulls it on unbind.
 * The lookup throws if the view is missing or is not a TextView. Unbinding twice throws because
 * target is cleared on the first call.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemDetailBottomBarViewHolder$SoldoutBarHolder_ViewBinding<T extends ItemDetailBottomBarViewHolder.SoldoutBarHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemDetailBottomBarViewHolder$SoldoutBarHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemFooterSoldOut = Utils.findRequiredViewAsType(source, R.id.item_footer_sold_out, "field 'itemFooterSoldOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemFooterSoldOut = null;

    this.target = null;
  }
}
