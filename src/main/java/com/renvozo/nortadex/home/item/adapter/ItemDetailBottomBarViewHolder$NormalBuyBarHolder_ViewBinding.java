/*
 * Wires the normal buy bar holder to its add-to-cart text, buy text and sold-available layout,
 * each found by id under the inflated bar view, and clears those references on unbind. A missing
 * id or a wrong view type makes construction fail with a message that names the field.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemDetailBottomBarViewHolder$NormalBuyBarHolder_ViewBinding<T extends ItemDetailBottomBarViewHolder.NormalBuyBarHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemDetailBottomBarViewHolder$NormalBuyBarHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.homeItemDetailAddShopcartTv = Utils.findRequiredViewAsType(source, R.id.home_item_detail_add_shopcart_tv, "field 'homeItemDetailAddShopcartTv'", TextView.class);
    target.homeItemDetailBuyTv = Utils.findRequiredViewAsType(source, R.id.home_item_detail_buy_tv, "field 'homeItemDetailBuyTv'", TextView.class);
    // This one is looked up as a LinearLayout, not a TextView, so the layout's view must be of
    // that type or the lookup throws.
    target.itemFooterSoldAvailable = Utils.findRequiredViewAsType(source, R.id.item_footer_sold_available, "field 'itemFooterSoldAvailable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeItemDetailAddShopcartTv = null;
    target.homeItemDetailBuyTv = null;
    target.itemFooterSoldAvailable = null;

    // Dropping the target makes a repeat unbind throw instead of clearing the fields a second
    // time.
    this.target = null;
  }
}
