/*
 * Binds the stock bar holder's two text views under the inflated stock bar: the add-item text and
 * the already-stocked text. unbind nulls both. The holder's updateStockBar later toggles their
 * visibility, so both views must be present or construction throws.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemDetailBottomBarViewHolder$StockBarHolder_ViewBinding<T extends ItemDetailBottomBarViewHolder.StockBarHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemDetailBottomBarViewHolder$StockBarHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvItemFooterKolAdditem = Utils.findRequiredViewAsType(source, R.id.tv_item_footer_kol_additem, "field 'tvItemFooterKolAdditem'", TextView.class);
    target.itemFooterStockAlready = Utils.findRequiredViewAsType(source, R.id.item_footer_stock_already, "field 'itemFooterStockAlready'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvItemFooterKolAdditem = null;
    target.itemFooterStockAlready = null;

    // With target cleared, a second unbind throws rather than running silently.
    this.target = null;
  }
}
