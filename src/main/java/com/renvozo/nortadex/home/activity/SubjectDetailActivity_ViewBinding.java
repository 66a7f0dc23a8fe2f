/*
 * Links SubjectDetailActivity's favourite and share image fields to the views with ids
 * iv_subject_collection and iv_subject_share on construction, failing if either is missing or is
 * not an ImageView. unbind clears both fields again.
 */
package com.renvozo.nortadex.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class SubjectDetailActivity_ViewBinding<T extends SubjectDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSubjectCollection = Utils.findRequiredViewAsType(source, R.id.iv_subject_collection, "field 'ivSubjectCollection'", ImageView.class);
    target.ivSubjectShare = Utils.findRequiredViewAsType(source, R.id.iv_subject_share, "field 'ivSubjectShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSubjectCollection = null;
    target.ivSubjectShare = null;

    this.target = null;
  }
}
