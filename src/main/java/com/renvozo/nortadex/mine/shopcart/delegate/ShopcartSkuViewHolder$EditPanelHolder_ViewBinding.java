/*
 * Wires the six views of a sku row's edit panel into a ShopcartSkuViewHolder.EditPanelHolder.
 * These are the minus and plus buttons, the quantity text, and the attribute wrapper with its text
 * and arrow. The constructor looks each id up inside the panel view and casts it to the field's
 * type, and findRequiredViewAsType throws if one is missing. unbind sets the same fields back to
 * null.
 */
package com.renvozo.nortadex.mine.shopcart.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ShopcartSkuViewHolder$EditPanelHolder_ViewBinding<T extends ShopcartSkuViewHolder.EditPanelHolder> implements Unbinder {
  protected T target;

  /**
   * source is the panel root passed to ButterKnife.bind, not the whole row, so the ids are
   * searched only under that panel.
   */
  @UiThread
  public ShopcartSkuViewHolder$EditPanelHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShopcartSkuEditSub = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_sku_edit_sub, "field 'ivShopcartSkuEditSub'", ImageView.class);
    target.tvShopcartSkuEditQuantity = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_sku_edit_quantity, "field 'tvShopcartSkuEditQuantity'", TextView.class);
    target.ivShopcartSkuEditAdd = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_sku_edit_add, "field 'ivShopcartSkuEditAdd'", ImageView.class);
    target.llShopcartSkuEditWrapper = Utils.findRequiredViewAsType(source, R.id.ll_shopcart_sku_edit_param_wrapper, "field 'llShopcartSkuEditWrapper'", LinearLayout.class);
    target.tvShopcartSkuEditParam = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_sku_edit_param, "field 'tvShopcartSkuEditParam'", TextView.class);
    target.ivShopcartSkuEditParamArrow = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_sku_edit_param_arrow, "field 'ivShopcartSkuEditParamArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShopcartSkuEditSub = null;
    target.tvShopcartSkuEditQuantity = null;
    target.ivShopcartSkuEditAdd = null;
    target.llShopcartSkuEditWrapper = null;
    target.tvShopcartSkuEditParam = null;
    target.ivShopcartSkuEditParamArrow = null;

    this.target = null;
  }
}
