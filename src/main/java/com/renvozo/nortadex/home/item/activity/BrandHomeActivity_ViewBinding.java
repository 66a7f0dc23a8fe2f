/*
 * Connects BrandHomeActivity's @BindView fields to views found in the given source view and later
 * clears them. The constructor looks up each id, checks the view's type and assigns the field;
 * unbind sets the same sixteen fields to null and drops the target, so it can run only once. No
 * click listeners are registered here, because the activity adds its own.
 */
package com.renvozo.nortadex.home.item.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.BrandHomeRelativeLayout;

/**
 * T accepts BrandHomeActivity or any subclass, and the same sixteen fields are assigned on it.
 */
public class BrandHomeActivity_ViewBinding<T extends BrandHomeActivity> implements Unbinder {
  /**
   * Becomes null once unbind has run; the check at the start of unbind depends on this.
   */
  protected T target;

  @UiThread
  public BrandHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type, and the quoted text names the field in that error. Every field here is required, so a
    // layout missing any of these ids fails at bind time.
    target.ivItemBrandBg = Utils.findRequiredViewAsType(source, R.id.iv_item_brand_bg, "field 'ivItemBrandBg'", ImageView.class);
    target.ivItemBrandCountryLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_brand_country_logo, "field 'ivItemBrandCountryLogo'", ImageView.class);
    target.tvItemBrandCountryName = Utils.findRequiredViewAsType(source, R.id.tv_item_brand_country_name, "field 'tvItemBrandCountryName'", TextView.class);
    target.ivItemBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_brand_logo, "field 'ivItemBrandLogo'", ImageView.class);
    target.tvItemBrandName = Utils.findRequiredViewAsType(source, R.id.tv_item_brand_name, "field 'tvItemBrandName'", TextView.class);
    target.tvItemBrandDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_brand_desc, "field 'tvItemBrandDesc'", TextView.class);
    target.rlHomeBrandInfo = Utils.findRequiredViewAsType(source, R.id.rl_home_brand_info, "field 'rlHomeBrandInfo'", BrandHomeRelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.flItemBrandSalesLayout = Utils.findRequiredViewAsType(source, R.id.fl_item_brand_sales_layout, "field 'flItemBrandSalesLayout'", FrameLayout.class);
    target.ablItemBrandHome = Utils.findRequiredViewAsType(source, R.id.abl_item_brand_home, "field 'ablItemBrandHome'", AppBarLayout.class);
    target.rvItemBrandQueryCondition = Utils.findRequiredViewAsType(source, R.id.rv_item_brand_query_condition, "field 'rvItemBrandQueryCondition'", RecyclerView.class);
    target.toolbarBrandHome = Utils.findRequiredViewAsType(source, R.id.toolbar_brand_home, "field 'toolbarBrandHome'", CollapsingToolbarLayout.class);
    target.flItemBrandInfo = Utils.findRequiredViewAsType(source, R.id.fl_item_brand_info, "field 'flItemBrandInfo'", FrameLayout.class);
    target.dlItemBrandHome = Utils.findRequiredViewAsType(source, R.id.dl_item_brand_home, "field 'dlItemBrandHome'", DrawerLayout.class);
    target.ivItemBrandDescBottomArraowIc = Utils.findRequiredViewAsType(source, R.id.iv_item_brand_desc_bottom_arraow_ic, "field 'ivItemBrandDescBottomArraowIc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field means the activity no longer holds references to these views.
    target.ivItemBrandBg = null;
    target.ivItemBrandCountryLogo = null;
    target.tvItemBrandCountryName = null;
    target.ivItemBrandLogo = null;
    target.tvItemBrandName = null;
    target.tvItemBrandDesc = null;
    target.rlHomeBrandInfo = null;
    target.ivBack = null;
    target.ivShare = null;
    target.flItemBrandSalesLayout = null;
    target.ablItemBrandHome = null;
    target.rvItemBrandQueryCondition = null;
    target.toolbarBrandHome = null;
    target.flItemBrandInfo = null;
    target.dlItemBrandHome = null;
    target.ivItemBrandDescBottomArraowIc = null;

    this.target = null;
  }
}
