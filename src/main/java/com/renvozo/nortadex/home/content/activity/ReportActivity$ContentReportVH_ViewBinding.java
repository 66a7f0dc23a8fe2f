/*
 * Fills the four fields of a ReportActivity.ContentReportVH, author avatar and nickname plus cover
 * image and description, from the header row's view, and nulls them on unbind. Each lookup throws
 * IllegalStateException when an id is missing from the layout or names a view of another type. The
 * nulled target also marks that unbinding already happened, so a second unbind throws.
 */
package com.renvozo.nortadex.home.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class ReportActivity$ContentReportVH_ViewBinding<T extends ReportActivity.ContentReportVH> implements Unbinder {
  protected T target;

  @UiThread
  public ReportActivity$ContentReportVH_ViewBinding(T target, View source) {
    this.target = target;

    target.reportPersonHead = Utils.findRequiredViewAsType(source, R.id.report_person_head, "field 'reportPersonHead'", RoundedImageView.class);
    target.reportPersonNick = Utils.findRequiredViewAsType(source, R.id.report_person_nick, "field 'reportPersonNick'", TextView.class);
    target.reportContentCover = Utils.findRequiredViewAsType(source, R.id.report_content_cover, "field 'reportContentCover'", ImageView.class);
    target.reportContentDesc = Utils.findRequiredViewAsType(source, R.id.report_content_desc, "field 'reportContentDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportPersonHead = null;
    target.reportPersonNick = null;
    target.reportContentCover = null;
    target.reportContentDesc = null;

    this.target = null;
  }
}
