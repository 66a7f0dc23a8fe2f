/*
 * Copies the five views a product picture row needs out of the row's view tree into the matching
 * package-visible fields of its ProductViewHolder, and nulls them again on unbind. Each lookup
 * goes through Butterknife's findRequiredViewAsType, which fails with the quoted field name when
 * the id is missing or the view has another type. A layout change therefore shows up when the
 * binding is built, not as a null field later.
 */
package com.renvozo.nortadex.home.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.DynamicHeightViewPage;
import com.renvozo.nortadex.common.widget.MpGuideTextView;
import com.renvozo.nortadex.component.widgets.viewpager.CircleIndicator;

public class PictureProductAdapterDelegate$ProductViewHolder_ViewBinding<T extends com.renvozo.nortadex.home.delegate.PictureProductAdapterDelegate.ProductViewHolder> implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public PictureProductAdapterDelegate$ProductViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vpHomeImgsIntelligence = Utils.findRequiredViewAsType(source, R.id.vp_home_imgs_intelligence, "field 'vpHomeImgsIntelligence'", DynamicHeightViewPage.class);
    target.rlHomeRelatedGoods = Utils.findRequiredViewAsType(source, R.id.rl_home_related_goods, "field 'rlHomeRelatedGoods'", RecyclerView.class);
    target.tvHomeIntelligenceRelated = Utils.findRequiredViewAsType(source, R.id.tv_home_intelligence_related, "field 'tvHomeIntelligenceRelated'", MpGuideTextView.class);
    target.ivHomeRelatedGoodsArrowIc = Utils.findRequiredViewAsType(source, R.id.iv_home_related_goods_arrow_ic, "field 'ivHomeRelatedGoodsArrowIc'", ImageView.class);
    target.indicatorHomeImgs = Utils.findRequiredViewAsType(source, R.id.indicator_home_imgs, "field 'indicatorHomeImgs'", CircleIndicator.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpHomeImgsIntelligence = null;
    target.rlHomeRelatedGoods = null;
    target.tvHomeIntelligenceRelated = null;
    target.ivHomeRelatedGoodsArrowIc = null;
    target.indicatorHomeImgs = null;

    // Dropping the holder reference makes the check above reject any later call.
    this.target = null;
  }
}
