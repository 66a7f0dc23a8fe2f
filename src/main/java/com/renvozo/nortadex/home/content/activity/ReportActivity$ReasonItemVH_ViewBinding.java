/*
 * Binds the title text and selection flag image of a ReportActivity.ReasonItemVH, one per reason
 * row, and nulls them on unbind. Construction throws if the row layout lacks either id or holds
 * another view type. unbind throws if it is called twice.
 */
package com.renvozo.nortadex.home.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ReportActivity$ReasonItemVH_ViewBinding<T extends ReportActivity.ReasonItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public ReportActivity$ReasonItemVH_ViewBinding(T target, View source) {
    this.target = target;

    target.reportItemTitle = Utils.findRequiredViewAsType(source, R.id.report_item_title, "field 'reportItemTitle'", TextView.class);
    target.reportItemFlag = Utils.findRequiredViewAsType(source, R.id.report_item_flag, "field 'reportItemFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportItemTitle = null;
    target.reportItemFlag = null;

    this.target = null;
  }
}
