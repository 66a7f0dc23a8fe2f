/*
 * Binds the only-buy bar holder's buy text view from the inflated bar and nulls it on unbind. The
 * lookup fails fast if the id is absent, and clearing target afterwards makes any later unbind
 * throw.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemDetailBottomBarViewHolder$OnlyBuyBarHolder_ViewBinding<T extends ItemDetailBottomBarViewHolder.OnlyBuyBarHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemDetailBottomBarViewHolder$OnlyBuyBarHolder_ViewBinding(T target, View source) {
    this.target = target;

    // This id is shared with the normal buy bar's buy text, but each lookup searches only under
    // its own bar's view.
    target.homeItemDetailBuyTv = Utils.findRequiredViewAsType(source, R.id.home_item_detail_buy_tv, "field 'homeItemDetailBuyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeItemDetailBuyTv = null;

    this.target = null;
  }
}
