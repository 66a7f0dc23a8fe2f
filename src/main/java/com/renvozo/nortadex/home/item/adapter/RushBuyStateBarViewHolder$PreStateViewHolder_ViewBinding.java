/*
 * Connects a PreStateViewHolder to the views in its inflated row. The constructor looks up each
 * field's view by id in the source view and assigns it, and unbind clears those fields again.
 * ButterKnife.bind finds this class by the target's binary class name plus "_ViewBinding", which
 * is why the name keeps the $ of the nested class.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.RushBuyCountDownTimerView;

public class RushBuyStateBarViewHolder$PreStateViewHolder_ViewBinding<T extends RushBuyStateBarViewHolder.PreStateViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RushBuyStateBarViewHolder$PreStateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the field in its message, if the id is absent from source or the
    // view has another type. The row layout therefore needs all five ids.
    target.tvItemRushBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_rush_buy_price, "field 'tvItemRushBuyPrice'", TextView.class);
    target.tvItemRushBuySupply = Utils.findRequiredViewAsType(source, R.id.tv_item_rush_buy_supply, "field 'tvItemRushBuySupply'", TextView.class);
    target.timeviewRushBuy = Utils.findRequiredViewAsType(source, R.id.timeview_rush_buy, "field 'timeviewRushBuy'", RushBuyCountDownTimerView.class);
    target.tvItemRushBuyRight = Utils.findRequiredViewAsType(source, R.id.tv_item_rush_buy_right, "field 'tvItemRushBuyRight'", TextView.class);
    target.tvItemRushBuyPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_item_rush_buy_price_old, "field 'tvItemRushBuyPriceOld'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemRushBuyPrice = null;
    target.tvItemRushBuySupply = null;
    target.timeviewRushBuy = null;
    target.tvItemRushBuyRight = null;
    target.tvItemRushBuyPriceOld = null;
  }
}
