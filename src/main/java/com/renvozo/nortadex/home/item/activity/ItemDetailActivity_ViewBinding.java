/*
 * Wires the views of an ItemDetailActivity layout into the activity's fields and later clears
 * them. The constructor looks up each view by id inside source and assigns it to the matching
 * field on target. unbind then nulls those same fields and drops target. The two calls must run in
 * that order, and unbind only once, because target is the state they share and a second unbind
 * finds it already null.
 */
package com.renvozo.nortadex.home.item.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.UnreadIndicatorView;

public class ItemDetailActivity_ViewBinding<T extends ItemDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: if an id is absent from source, or a typed lookup finds a view of
   * another class, ButterKnife throws and names the field from the quoted string. A missing view
   * therefore fails right here rather than later as a null field.
   */
  @UiThread
  public ItemDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This one field is looked up untyped, so it stays a plain View.
    target.viewItemDetailBannerTransparent = Utils.findRequiredView(source, R.id.view_item_detail_banner_transparent, "field 'viewItemDetailBannerTransparent'");
    target.toolbarBrandHome = Utils.findRequiredViewAsType(source, R.id.toolbar_brand_home, "field 'toolbarBrandHome'", CollapsingToolbarLayout.class);
    target.ablItemBrandHome = Utils.findRequiredViewAsType(source, R.id.abl_item_brand_home, "field 'ablItemBrandHome'", AppBarLayout.class);
    target.flItemDetailBanner = Utils.findRequiredViewAsType(source, R.id.fl_item_detail_banner, "field 'flItemDetailBanner'", FrameLayout.class);
    target.flItemDetailBasicInfo = Utils.findRequiredViewAsType(source, R.id.fl_item_detail_basic_info, "field 'flItemDetailBasicInfo'", FrameLayout.class);
    target.rlItemDetailToolBar = Utils.findRequiredViewAsType(source, R.id.rl_item_detail_tool_bar, "field 'rlItemDetailToolBar'", RelativeLayout.class);
    target.ivHomeItemDetailClose = Utils.findRequiredViewAsType(source, R.id.iv_home_item_detail_close, "field 'ivHomeItemDetailClose'", ImageView.class);
    target.ivHomeItemDetailShare = Utils.findRequiredViewAsType(source, R.id.iv_home_item_detail_share, "field 'ivHomeItemDetailShare'", ImageView.class);
    target.ivHomeItemDetailShopcart = Utils.findRequiredViewAsType(source, R.id.iv_home_item_detail_shopcart, "field 'ivHomeItemDetailShopcart'", ImageView.class);
    target.tvHomeItemDetailCartCount = Utils.findRequiredViewAsType(source, R.id.tv_home_item_detail_cart_count, "field 'tvHomeItemDetailCartCount'", UnreadIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewItemDetailBannerTransparent = null;
    target.toolbarBrandHome = null;
    target.ablItemBrandHome = null;
    target.flItemDetailBanner = null;
    target.flItemDetailBasicInfo = null;
    target.rlItemDetailToolBar = null;
    target.ivHomeItemDetailClose = null;
    target.ivHomeItemDetailShare = null;
    target.ivHomeItemDetailShopcart = null;
    target.tvHomeItemDetailCartCount = null;

    this.target = null;
  }
}
