/*
 * Copies the nine views of the product description section out of a row's view tree into
 * ProductDescInfoViewHolder's fields, and nulls them on unbind. Each lookup uses Butterknife's
 * findRequiredViewAsType, which fails naming the field when the id is absent or the view has
 * another type. PictureProductAdapterDelegate's row holder binding looks up the related button and
 * list by the same ids in the same item view, so both holders reach the same views.
 */
package com.renvozo.nortadex.home.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ProductDescInfoViewHolder_ViewBinding<T extends com.renvozo.nortadex.home.delegate.ProductDescInfoViewHolder> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ProductDescInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup reads its own id, so their order does not matter, but all of them must succeed
    // before the constructor returns.
    target.tvHomeImgsIntelligenceLove = Utils.findRequiredViewAsType(source, R.id.tv_home_imgs_intelligence_love, "field 'tvHomeImgsIntelligenceLove'", TextView.class);
    target.tvHomeImgsIntelligenceComment = Utils.findRequiredViewAsType(source, R.id.tv_home_imgs_intelligence_comment, "field 'tvHomeImgsIntelligenceComment'", TextView.class);
    target.rlHomeIntelligenceLoveComment = Utils.findRequiredViewAsType(source, R.id.rl_home_intelligence_love_comment, "field 'rlHomeIntelligenceLoveComment'", LinearLayout.class);
    target.tvHomeIntelligenceDes = Utils.findRequiredViewAsType(source, R.id.tv_home_intelligence_des, "field 'tvHomeIntelligenceDes'", TextView.class);
    target.tvHomeIntelligenceRelated = Utils.findRequiredViewAsType(source, R.id.tv_home_intelligence_related, "field 'tvHomeIntelligenceRelated'", TextView.class);
    target.rlHomeRelatedGoods = Utils.findRequiredViewAsType(source, R.id.rl_home_related_goods, "field 'rlHomeRelatedGoods'", RecyclerView.class);
    target.llHomeDescRelatedItems = Utils.findRequiredViewAsType(source, R.id.ll_home_desc_related_items, "field 'llHomeDescRelatedItems'", RelativeLayout.class);
    target.rvHomeDescLove = Utils.findRequiredViewAsType(source, R.id.rv_home_desc_love, "field 'rvHomeDescLove'", RecyclerView.class);
    target.rvHomeDescComment = Utils.findRequiredViewAsType(source, R.id.rv_home_desc_comment, "field 'rvHomeDescComment'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHomeImgsIntelligenceLove = null;
    target.tvHomeImgsIntelligenceComment = null;
    target.rlHomeIntelligenceLoveComment = null;
    target.tvHomeIntelligenceDes = null;
    target.tvHomeIntelligenceRelated = null;
    target.rlHomeRelatedGoods = null;
    target.llHomeDescRelatedItems = null;
    target.rvHomeDescLove = null;
    target.rvHomeDescComment = null;

    // Clearing the reference makes the check above reject any later unbind.
    this.target = null;
  }
}
