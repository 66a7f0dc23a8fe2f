/*
 * Binds and releases the views of one recommended-user row for ContentViewHolder. The constructor
 * stores the holder and assigns its seven view fields from source by resource id: follow view,
 * avatar, V flag, name, sign, authentication text and product grid. unbind nulls all seven and
 * forgets the holder, and may run once per binding.
 */
package com.renvozo.nortadex.attention.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.AttentionView;

public class RecommendUserAdapter$ContentViewHolder_ViewBinding<T extends RecommendUserAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendUserAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is set from the id beside it; the string only names the field for messages about
    // that lookup.
    target.attentionviewHomeIngelligence = Utils.b(source, R.id.attentionview_home_ingelligence, "field 'attentionviewHomeIngelligence'", AttentionView.class);
    target.ivHomeUserAvatar = Utils.b(source, R.id.iv_home_user_avatar, "field 'ivHomeUserAvatar'", ImageView.class);
    target.ivHomeUserVFlag = Utils.b(source, R.id.iv_home_user_v_flag, "field 'ivHomeUserVFlag'", ImageView.class);
    target.tvHomeUserName = Utils.b(source, R.id.tv_home_user_name, "field 'tvHomeUserName'", TextView.class);
    target.tvHomeUserSign = Utils.b(source, R.id.tv_home_user_sign, "field 'tvHomeUserSign'", TextView.class);
    target.tvHomeUserAuthentication = Utils.b(source, R.id.tv_home_user_authentication, "field 'tvHomeUserAuthentication'", TextView.class);
    target.rvAttentionRecommendUserProducts = Utils.b(source, R.id.rv_attention_recommend_user_products, "field 'rvAttentionRecommendUserProducts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attentionviewHomeIngelligence = null;
    target.ivHomeUserAvatar = null;
    target.ivHomeUserVFlag = null;
    target.tvHomeUserName = null;
    target.tvHomeUserSign = null;
    target.tvHomeUserAuthentication = null;
    target.rvAttentionRecommendUserProducts = null;

    // After this the binding holds no reference to the row holder.
    this.target = null;
  }
}
