/*
 * Binds the avatar and nickname fields of a ReportActivity.PersonReportVH from the header row and
 * nulls them on unbind. The ids are the same ones the content header uses, so both header layouts
 * must define them. A missing or mistyped view throws during construction, and a second unbind
 * throws too.
 */
package com.renvozo.nortadex.home.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class ReportActivity$PersonReportVH_ViewBinding<T extends ReportActivity.PersonReportVH> implements Unbinder {
  protected T target;

  @UiThread
  public ReportActivity$PersonReportVH_ViewBinding(T target, View source) {
    this.target = target;

    target.reportPersonHead = Utils.findRequiredViewAsType(source, R.id.report_person_head, "field 'reportPersonHead'", RoundedImageView.class);
    target.reportPersonNick = Utils.findRequiredViewAsType(source, R.id.report_person_nick, "field 'reportPersonNick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportPersonHead = null;
    target.reportPersonNick = null;

    this.target = null;
  }
}
