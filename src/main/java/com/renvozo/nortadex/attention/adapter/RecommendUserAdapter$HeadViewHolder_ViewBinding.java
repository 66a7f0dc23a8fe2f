/*
 * Binds and releases the three header views of HeadViewHolder: the header button text, its linear
 * layout and the tip text. The constructor stores the holder and assigns each field from source.
 * unbind nulls them and drops the holder, so it can succeed only once.
 */
package com.renvozo.nortadex.attention.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class RecommendUserAdapter$HeadViewHolder_ViewBinding<T extends RecommendUserAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendUserAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The adapter attaches its click listener to this view after the holder is built.
    target.tvAttentionRecommendUser = Utils.b(source, R.id.tv_attention_recommend_user, "field 'tvAttentionRecommendUser'", TextView.class);
    target.llAttentionRecommendUser = Utils.b(source, R.id.ll_attention_recommend_user, "field 'llAttentionRecommendUser'", LinearLayout.class);
    target.tvAttentionRecommendUserTip = Utils.b(source, R.id.tv_attention_recommend_user_tip, "field 'tvAttentionRecommendUserTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAttentionRecommendUser = null;
    target.llAttentionRecommendUser = null;
    target.tvAttentionRecommendUserTip = null;

    this.target = null;
  }
}
