/*
 * Connects the brand header controller's fields to the views in the header layout, and clears them
 * on unbind. Each field is found by id in the source view and cast to its declared type, except
 * rlBrandHpListHeader, which is held as a plain View. A view that is missing or of another type
 * raises an error naming the field, so the layout ids and the field types must stay in step.
 * Unbind nulls every field it set, then its own reference to the controller.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

/**
 * Holding target keeps the controller, and through it the views, reachable until unbind.
 */
public class HomePageBrandHeaderController_ViewBinding<T extends HomePageBrandHeaderController> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, after the layout holding all these ids has been inflated into
   * source.
   */
  @UiThread
  public HomePageBrandHeaderController_ViewBinding(T target, View source) {
    this.target = target;

    // This is the one lookup without a type cast, because the field is declared as View.
    target.rlBrandHpListHeader = Utils.findRequiredView(source, R.id.rl_brand_home_page_list_header, "field 'rlBrandHpListHeader'");
    target.llBrandHpBottomWrapper = Utils.findRequiredViewAsType(source, R.id.ll_brand_home_page_bottom_wrapper, "field 'llBrandHpBottomWrapper'", LinearLayout.class);
    target.ivBrandHpBg = Utils.findRequiredViewAsType(source, R.id.iv_brand_home_page_bg, "field 'ivBrandHpBg'", ImageView.class);
    target.tvBrandHpName = Utils.findRequiredViewAsType(source, R.id.tv_brand_home_page_name, "field 'tvBrandHpName'", TextView.class);
    target.rlBrandHpCountryWrapper = Utils.findRequiredViewAsType(source, R.id.rl_brand_home_page_country_wrapper, "field 'rlBrandHpCountryWrapper'", RelativeLayout.class);
    target.ivBrandHpCountry = Utils.findRequiredViewAsType(source, R.id.iv_brand_home_page_country, "field 'ivBrandHpCountry'", RoundedImageView.class);
    target.tvBrandHpCountry = Utils.findRequiredViewAsType(source, R.id.tv_brand_home_page_country, "field 'tvBrandHpCountry'", TextView.class);
    target.tvBrandHpDesc = Utils.findRequiredViewAsType(source, R.id.tv_brand_home_page_desc, "field 'tvBrandHpDesc'", TextView.class);
    target.ivBrandHpDescArrow = Utils.findRequiredViewAsType(source, R.id.iv_brand_home_page_desc_arrow, "field 'ivBrandHpDescArrow'", ImageView.class);
    target.llBrandUserWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_user_list_wrapper, "field 'llBrandUserWrapper'", LinearLayout.class);
    target.rvBrandUserWrapper = Utils.findRequiredViewAsType(source, R.id.rv_home_page_brand_user_list_wrapper, "field 'rvBrandUserWrapper'", RecyclerView.class);
    target.tvHpBrandUsersCount = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_users_count, "field 'tvHpBrandUsersCount'", TextView.class);
    target.tvBrandHpSaleGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_brand_home_page_sale_goods_count, "field 'tvBrandHpSaleGoodsCount'", TextView.class);
    target.tvBrandHpSort = Utils.findRequiredViewAsType(source, R.id.tv_brand_home_page_sort, "field 'tvBrandHpSort'", TextView.class);
    target.rlBrandHpSalesTopBar = Utils.findRequiredViewAsType(source, R.id.rl_brand_home_page_sales_topBar, "field 'rlBrandHpSalesTopBar'", RelativeLayout.class);
    target.rvBrandHpSalesSort = Utils.findRequiredViewAsType(source, R.id.rv_brand_home_page_sales_sort, "field 'rvBrandHpSalesSort'", RecyclerView.class);
    target.ivBrandHpAvatar = Utils.findRequiredViewAsType(source, R.id.iv_brand_home_page_avatar, "field 'ivBrandHpAvatar'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of doing nothing, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBrandHpListHeader = null;
    target.llBrandHpBottomWrapper = null;
    target.ivBrandHpBg = null;
    target.tvBrandHpName = null;
    target.rlBrandHpCountryWrapper = null;
    target.ivBrandHpCountry = null;
    target.tvBrandHpCountry = null;
    target.tvBrandHpDesc = null;
    target.ivBrandHpDescArrow = null;
    target.llBrandUserWrapper = null;
    target.rvBrandUserWrapper = null;
    target.tvHpBrandUsersCount = null;
    target.tvBrandHpSaleGoodsCount = null;
    target.tvBrandHpSort = null;
    target.rlBrandHpSalesTopBar = null;
    target.rvBrandHpSalesSort = null;
    target.ivBrandHpAvatar = null;

    // Clearing target last is what lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
