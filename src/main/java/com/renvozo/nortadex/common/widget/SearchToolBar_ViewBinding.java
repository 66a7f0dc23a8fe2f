/*
 * Binds SearchToolBar's four view fields to views found by id in a source view, and clears them
 * again on unbind. The constructor fills the fields, and unbind nulls them along with its own
 * target reference. Because of that, a second unbind throws instead of clearing twice.
 */
package com.renvozo.nortadex.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class SearchToolBar_ViewBinding<T extends SearchToolBar> implements Unbinder {
  protected T target;

  @UiThread
  public SearchToolBar_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view with this id is missing or has a different type; the
    // quoted name is used in that error message.
    target.mRlSearchBarWrapper = Utils.findRequiredViewAsType(source, R.id.rl_common_search_bar_wrapper, "field 'mRlSearchBarWrapper'", RelativeLayout.class);
    target.mEtSearchBarContent = Utils.findRequiredViewAsType(source, R.id.et_search_bar_content, "field 'mEtSearchBarContent'", EditText.class);
    target.tvSeachBarRight = Utils.findRequiredViewAsType(source, R.id.tv_seach_bar_right, "field 'tvSeachBarRight'", TextView.class);
    target.ivCommonSearchBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_common_search_bar_left, "field 'ivCommonSearchBarLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this is the guard against a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlSearchBarWrapper = null;
    target.mEtSearchBarContent = null;
    target.tvSeachBarRight = null;
    target.ivCommonSearchBarLeft = null;

    // Dropping the target reference is what makes a later unbind hit the guard above.
    this.target = null;
  }
}
