/*
 * Fills the cover, description and price fields of a BrandHomePageAdapter.ViewHolder from a row
 * view and clears them again. Each lookup is required and typed, so a missing id or a view of the
 * wrong class throws with the field named. unbind nulls the three fields and target, and throws if
 * called a second time. The cover is looked up as ItemImageView.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

public class BrandHomePageAdapter$ViewHolder_ViewBinding<T extends BrandHomePageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BrandHomePageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iscBrandHpCover = Utils.findRequiredViewAsType(source, R.id.isc_home_brand_home_page_item_cover, "field 'iscBrandHpCover'", ItemImageView.class);
    target.tvBrandHpGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_brand_home_page_item_desc, "field 'tvBrandHpGoodsDesc'", TextView.class);
    target.tvBrandHpGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_brand_home_page_item_price, "field 'tvBrandHpGoodsPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iscBrandHpCover = null;
    target.tvBrandHpGoodsDesc = null;
    target.tvBrandHpGoodsPrice = null;

    this.target = null;
  }
}
