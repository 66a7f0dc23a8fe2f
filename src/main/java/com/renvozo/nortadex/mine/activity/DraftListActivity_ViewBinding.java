/*
 * Finds the empty-state LinearLayout in the inflated view with a required, type-checked lookup and
 * stores it in the activity's llDraftEmptyWrapper. unbind nulls that field and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class DraftListActivity_ViewBinding<T extends DraftListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DraftListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llDraftEmptyWrapper = Utils.findRequiredViewAsType(source, R.id.ll_draft_empty_wrapper, "field 'llDraftEmptyWrapper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llDraftEmptyWrapper = null;

    this.target = null;
  }
}
