/*
 * Binds and releases the single update text view of the footer holder. The constructor assigns it
 * from source; unbind nulls it and forgets the holder.
 */
package com.renvozo.nortadex.attention.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class RecommendUserAdapter$FooterViewHolder_ViewBinding<T extends RecommendUserAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendUserAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAttentionRecommendUserUpdate = Utils.b(source, R.id.tv_attention_recommend_user_update, "field 'tvAttentionRecommendUserUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAttentionRecommendUserUpdate = null;

    this.target = null;
  }
}
