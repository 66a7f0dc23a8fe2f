/*
 * Assigns the five views of a related-item row to RelatedItemViewHolder's fields, looked up by id
 * with their exact classes, including ItemImageView and ItemCrossLabel. unbind nulls those fields
 * and drops the target. The constructor is marked for the UI thread, and unbind works once; a
 * second call throws IllegalStateException.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

public class RelatedItemViewHolder_ViewBinding<T extends RelatedItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RelatedItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the row layout lacks the id or the
    // view is not of the given class, so the layout and the field types must stay in step.
    target.ivHomeRelevantGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_home_relevant_goods_img, "field 'ivHomeRelevantGoodsImg'", ItemImageView.class);
    target.tvHomeRelevantGoodsActivityflag = Utils.findRequiredViewAsType(source, R.id.tv_home_relevant_goods_activityflag, "field 'tvHomeRelevantGoodsActivityflag'", TextView.class);
    target.ivHomeRelevantGoodsTitle = Utils.findRequiredViewAsType(source, R.id.iv_home_relevant_goods_title, "field 'ivHomeRelevantGoodsTitle'", ItemCrossLabel.class);
    target.ivHomeRelevantGoodsPrice = Utils.findRequiredViewAsType(source, R.id.iv_home_relevant_goods_price, "field 'ivHomeRelevantGoodsPrice'", TextView.class);
    target.rlHomeBigPromotion = Utils.findRequiredViewAsType(source, R.id.rl_home_big_promotion, "field 'rlHomeBigPromotion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHomeRelevantGoodsImg = null;
    target.tvHomeRelevantGoodsActivityflag = null;
    target.ivHomeRelevantGoodsTitle = null;
    target.ivHomeRelevantGoodsPrice = null;
    target.rlHomeBigPromotion = null;

    // Dropping the target is what makes a second unbind fail the check above.
    this.target = null;
  }
}
