/*
 * Looks up sixteen views of an ItemBrandUserFragment layout by resource id, stores them in the
 * fragment's fields, and clears those fields again in unbind(). The constructor needs the
 * fragment's view to exist already, because every lookup is required. unbind() releases the
 * references so the fragment stops holding views after they are torn down. One binding object
 * binds once and can be unbound once.
 */
package com.renvozo.nortadex.home.item.fragment;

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

import com.renvozo.nortadex.R;

public class ItemBrandUserFragment_ViewBinding<T extends ItemBrandUserFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind() sets it to null so that a second unbind call
   * can be detected.
   */
  protected T target;

  /**
   * Each lookup searches source for the id and casts the view to the given class. If the id is
   * missing or the view has another type, ButterKnife throws an exception whose message includes
   * the quoted field description. A layout change that drops or retypes one of these views
   * therefore fails here at bind time, not later as a null or cast error.
   */
  @UiThread
  public ItemBrandUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.homeItemBrandCoverpicIv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_coverpic_iv, "field 'homeItemBrandCoverpicIv'", ImageView.class);
    target.homeItemBrandLocationIv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_location_iv, "field 'homeItemBrandLocationIv'", ImageView.class);
    target.homeItemBrandNameTv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_name_tv, "field 'homeItemBrandNameTv'", TextView.class);
    target.homeItemBrandTypeTv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_type_tv, "field 'homeItemBrandTypeTv'", TextView.class);
    target.homeItemBrandRecommendTv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_recommend_tv, "field 'homeItemBrandRecommendTv'", TextView.class);
    target.homeItemBrandAttentionCountTv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_attention_count_tv, "field 'homeItemBrandAttentionCountTv'", TextView.class);
    target.homeItemBrandFansCountTv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_fans_count_tv, "field 'homeItemBrandFansCountTv'", TextView.class);
    target.homeItemBrandRecommendCountTv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_recommend_count_tv, "field 'homeItemBrandRecommendCountTv'", TextView.class);
    target.homeItemBrandBuyerListRecycleview = Utils.findRequiredViewAsType(source, R.id.home_item_brand_buyer_list_recycleview, "field 'homeItemBrandBuyerListRecycleview'", RecyclerView.class);
    target.homeItemBrandInner2 = Utils.findRequiredViewAsType(source, R.id.home_item_brand_inner2, "field 'homeItemBrandInner2'", RelativeLayout.class);
    target.homeItemBrandAttentionLayout = Utils.findRequiredViewAsType(source, R.id.home_item_brand_attention_layout, "field 'homeItemBrandAttentionLayout'", LinearLayout.class);
    target.homeItemBrandFansLayout = Utils.findRequiredViewAsType(source, R.id.home_item_brand_fans_layout, "field 'homeItemBrandFansLayout'", LinearLayout.class);
    target.homeItemBrandRecommendLayout = Utils.findRequiredViewAsType(source, R.id.home_item_brand_recommend_layout, "field 'homeItemBrandRecommendLayout'", LinearLayout.class);
    target.homeItemBrandInner3 = Utils.findRequiredViewAsType(source, R.id.home_item_brand_inner3, "field 'homeItemBrandInner3'", RelativeLayout.class);
    target.homeItemBrandBuyerTv = Utils.findRequiredViewAsType(source, R.id.home_item_brand_buyer_tv, "field 'homeItemBrandBuyerTv'", TextView.class);
    target.homeItemBrandInner4 = Utils.findRequiredViewAsType(source, R.id.home_item_brand_inner4, "field 'homeItemBrandInner4'", RelativeLayout.class);
  }

  /**
   * Nulls exactly the fields the constructor set, so a field added to one list must also be added
   * to the other.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeItemBrandCoverpicIv = null;
    target.homeItemBrandLocationIv = null;
    target.homeItemBrandNameTv = null;
    target.homeItemBrandTypeTv = null;
    target.homeItemBrandRecommendTv = null;
    target.homeItemBrandAttentionCountTv = null;
    target.homeItemBrandFansCountTv = null;
    target.homeItemBrandRecommendCountTv = null;
    target.homeItemBrandBuyerListRecycleview = null;
    target.homeItemBrandInner2 = null;
    target.homeItemBrandAttentionLayout = null;
    target.homeItemBrandFansLayout = null;
    target.homeItemBrandRecommendLayout = null;
    target.homeItemBrandInner3 = null;
    target.homeItemBrandBuyerTv = null;
    target.homeItemBrandInner4 = null;

    // Dropping the target reference last marks the binding as cleared for the check above.
    this.target = null;
  }
}
