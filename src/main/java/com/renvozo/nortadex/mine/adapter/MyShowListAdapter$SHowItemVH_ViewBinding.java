/*
 * Attaches the name, time and like-count TextViews of a posted product row to a SHowItemVH during
 * ButterKnife.bind in its constructor, and releases them in unbind.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class MyShowListAdapter$SHowItemVH_ViewBinding<T extends MyShowListAdapter.SHowItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public MyShowListAdapter$SHowItemVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the row layout as a TextView; the quoted field name identifies a
    // failed lookup.
    target.tvMineShowProductName = Utils.findRequiredViewAsType(source, R.id.tv_mine_show_product_name, "field 'tvMineShowProductName'", TextView.class);
    target.tvMineShowProductTime = Utils.findRequiredViewAsType(source, R.id.tv_mine_show_product_time, "field 'tvMineShowProductTime'", TextView.class);
    target.tvMineShowProductLikeCnt = Utils.findRequiredViewAsType(source, R.id.tv_mine_show_product_like_cnt, "field 'tvMineShowProductLikeCnt'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMineShowProductName = null;
    target.tvMineShowProductTime = null;
    target.tvMineShowProductLikeCnt = null;

    // Nulling target after the fields makes any later unbind call throw.
    this.target = null;
  }
}
