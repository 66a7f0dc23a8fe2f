/*
 * Binds and releases the two image views of a product cell for ProductViewHolder. The constructor
 * keeps the holder and assigns its cover and video-play icon fields for the ids shown from source.
 * unbind later nulls those fields and drops the holder, so the pair must be used in that order.
 */
package com.renvozo.nortadex.attention.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class RecommendUserAdapter$ContentViewHolder$ProductViewHolder_ViewBinding<T extends RecommendUserAdapter.ContentViewHolder.ProductViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendUserAdapter$ContentViewHolder$ProductViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.ivAttentionRecommendUserProductCover = Utils.b(source, R.id.iv_attention_recommend_user_product_cover, "field 'ivAttentionRecommendUserProductCover'", ImageView.class);
    target.ivAttentionRecommendUserProducVideoPlay = Utils.b(source, R.id.iv_attention_recommend_user_produc_video_play, "field 'ivAttentionRecommendUserProducVideoPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAttentionRecommendUserProductCover = null;
    target.ivAttentionRecommendUserProducVideoPlay = null;

    // Clearing target here is what makes any later unbind call fail.
    this.target = null;
  }
}
