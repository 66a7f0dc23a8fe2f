/*
 * Connects the description, date, like icon and like count views of a HomePageAdapter product row
 * holder to the views in its inflated row. The constructor looks up each of the four views by id
 * with its expected class and fails if any id is absent. unbind clears all four fields and the
 * stored target, so it can run once per binding; a second call throws IllegalStateException.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class HomePageAdapter$HpProductItemViewHolder_ViewBinding<T extends HomePageAdapter.HpProductItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageAdapter$HpProductItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // The quoted field names appear only in the error raised when a view is missing from source.
    target.tvHpProductDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_product_desc, "field 'tvHpProductDesc'", TextView.class);
    target.tvHpProductDate = Utils.findRequiredViewAsType(source, R.id.tv_home_page_product_date, "field 'tvHpProductDate'", TextView.class);
    target.ivHpProductLike = Utils.findRequiredViewAsType(source, R.id.iv_home_page_product_like, "field 'ivHpProductLike'", ImageView.class);
    target.tvHpProductLikeCnt = Utils.findRequiredViewAsType(source, R.id.tv_home_page_product_like_cnt, "field 'tvHpProductLikeCnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.tvHpProductDesc = null;
    target.tvHpProductDate = null;
    target.ivHpProductLike = null;
    target.tvHpProductLikeCnt = null;
    this.target = null;
  }
}
