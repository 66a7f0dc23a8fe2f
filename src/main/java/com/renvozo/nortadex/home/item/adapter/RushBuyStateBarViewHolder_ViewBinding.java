/*
 * Connects a RushBuyStateBarViewHolder to its ViewStub and bar FrameLayout, both found by id in
 * the source view given to ButterKnife.bind. unbind drops both references.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class RushBuyStateBarViewHolder_ViewBinding<T extends RushBuyStateBarViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RushBuyStateBarViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.viewstupItemRushBuy = Utils.findRequiredViewAsType(source, R.id.viewstup_item_rush_buy, "field 'viewstupItemRushBuy'", ViewStub.class);
    target.flItemRushBuyStatebar = Utils.findRequiredViewAsType(source, R.id.fl_item_rush_buy_statebar, "field 'flItemRushBuyStatebar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewstupItemRushBuy = null;
    target.flItemRushBuyStatebar = null;
  }
}
