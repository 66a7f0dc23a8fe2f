/*
 * Binds the pull-refresh list of a RefundFinalStatusFragment by id and clears it again on unbind;
 * a second unbind throws.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class RefundFinalStatusFragment_ViewBinding<T extends RefundFinalStatusFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RefundFinalStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if ptr_pay_success is missing from source or is not a PullRefreshRecyclerView.
    target.mPtrContent = Utils.findRequiredViewAsType(source, R.id.ptr_pay_success, "field 'mPtrContent'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrContent = null;

    this.target = null;
  }
}
