/*
 * Connects FollowListActivity's mFollowList field to the list view with id ptr_mine_follow_list
 * and clears the field again on unbind. findRequiredViewAsType fails if that view is missing or
 * has another type. A second unbind throws IllegalStateException because target is already null.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class FollowListActivity_ViewBinding<T extends FollowListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FollowListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mFollowList = Utils.findRequiredViewAsType(source, R.id.ptr_mine_follow_list, "field 'mFollowList'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFollowList = null;

    this.target = null;
  }
}
