/*
 * Binds ReportActivity's reason list RecyclerView from the activity's content view and nulls it on
 * unbind. The lookup throws if the layout lacks the id or holds another view type. A repeated
 * unbind throws because target is already cleared.
 */
package com.renvozo.nortadex.home.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvContentReport = Utils.findRequiredViewAsType(source, R.id.rv_content_report, "field 'rvContentReport'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContentReport = null;

    this.target = null;
  }
}
