/*
 * Fills the avatar, nickname and comment text fields of a ReportActivity.CommentReportVH from its
 * item view, and clears them again on unbind. The constructor throws if the header layout lacks
 * any of the three ids or holds a view of another type. unbind may run once; a second call throws
 * because target is already null.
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

public class ReportActivity$CommentReportVH_ViewBinding<T extends ReportActivity.CommentReportVH> implements Unbinder {
  protected T target;

  @UiThread
  public ReportActivity$CommentReportVH_ViewBinding(T target, View source) {
    this.target = target;

    target.rivReportCommentHead = Utils.findRequiredViewAsType(source, R.id.riv_report_comment_head, "field 'rivReportCommentHead'", RoundedImageView.class);
    target.reportCommentNick = Utils.findRequiredViewAsType(source, R.id.report_comment_nick, "field 'reportCommentNick'", TextView.class);
    target.reportCommentContent = Utils.findRequiredViewAsType(source, R.id.report_comment_content, "field 'reportCommentContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivReportCommentHead = null;
    target.reportCommentNick = null;
    target.reportCommentContent = null;

    this.target = null;
  }
}
