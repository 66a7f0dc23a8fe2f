/*
 * Binds HomeFragment's five view fields: the constructor looks up each view by id in the source
 * view and assigns it to the target. unbind nulls those fields and the stored target.
 */
package com.renvozo.nortadex.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.UnreadIndicatorView;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, and its message
    // names the field.
    target.mIvHomeSearch = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'mIvHomeSearch'", ImageView.class);
    target.mIvHomeCart = Utils.findRequiredViewAsType(source, R.id.iv_home_cart, "field 'mIvHomeCart'", ImageView.class);
    target.mTvHomeCartCount = Utils.findRequiredViewAsType(source, R.id.tv_home_cart_count, "field 'mTvHomeCartCount'", UnreadIndicatorView.class);
    target.mLlHomeTopBar = Utils.findRequiredViewAsType(source, R.id.ll_home_top_bar, "field 'mLlHomeTopBar'", RelativeLayout.class);
    target.mPtrlHome = Utils.findRequiredViewAsType(source, R.id.ptrl_home, "field 'mPtrlHome'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHomeSearch = null;
    target.mIvHomeCart = null;
    target.mTvHomeCartCount = null;
    target.mLlHomeTopBar = null;
    target.mPtrlHome = null;

    this.target = null;
  }
}
