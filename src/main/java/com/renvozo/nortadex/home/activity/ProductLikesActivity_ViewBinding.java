/*
 * Links ProductLikesActivity's list field to the view with id ptr_home_product_likes on
 * construction, failing if that view is missing or of another type. unbind clears the field again.
 */
package com.renvozo.nortadex.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class ProductLikesActivity_ViewBinding<T extends ProductLikesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProductLikesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ptrHomeProductLikes = Utils.findRequiredViewAsType(source, R.id.ptr_home_product_likes, "field 'ptrHomeProductLikes'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrHomeProductLikes = null;

    this.target = null;
  }
}
