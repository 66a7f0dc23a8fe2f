/*
 * Binds the cover image, description and price views of a sale-goods cell to views found by id in
 * its layout, and nulls them on unbind. The cover must be a DynamicHeightImageView; the other two
 * must be TextViews. unbind can run once after construction.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;

public class HomePageAdapter$HpSaleGoodsItemViewHolder_ViewBinding<T extends HomePageAdapter.HpSaleGoodsItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageAdapter$HpSaleGoodsItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHpSaleGoodsCoverPic = Utils.findRequiredViewAsType(source, R.id.home_item_brand_sales_coverpic_iv, "field 'ivHpSaleGoodsCoverPic'", DynamicHeightImageView.class);
    target.ivHpSaleGoodsDesc = Utils.findRequiredViewAsType(source, R.id.home_item_brand_sales_desc_tv, "field 'ivHpSaleGoodsDesc'", TextView.class);
    target.tvHpSaleGoodsPrice = Utils.findRequiredViewAsType(source, R.id.home_item_brand_sales_price_tv, "field 'tvHpSaleGoodsPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHpSaleGoodsCoverPic = null;
    target.ivHpSaleGoodsDesc = null;
    target.tvHpSaleGoodsPrice = null;

    this.target = null;
  }
}
