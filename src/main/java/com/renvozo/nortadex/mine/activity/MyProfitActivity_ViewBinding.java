/*
 * Binds MyProfitActivity's profit list field to the required view rv_mine_profit and throws if the
 * layout lacks it. unbind clears the field. A second unbind throws, because target is nulled at
 * the end of the first call.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class MyProfitActivity_ViewBinding<T extends MyProfitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyProfitActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mProfitList = Utils.findRequiredViewAsType(source, R.id.rv_mine_profit, "field 'mProfitList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProfitList = null;

    this.target = null;
  }
}
