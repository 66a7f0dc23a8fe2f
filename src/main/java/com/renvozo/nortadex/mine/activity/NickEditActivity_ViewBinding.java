/*
 * Connects NickEditActivity's fields and clear-button handler to the views in an inflated layout,
 * and releases them again. The constructor looks up the required views, assigns them to the target
 * and installs a click listener. unbind() reverses this and may run only once per binding.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class NickEditActivity_ViewBinding<T extends NickEditActivity> implements Unbinder {
  protected T target;

  private View clearClickView;

  @UiThread
  public NickEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mineNickEdit = Utils.findRequiredViewAsType(source, R.id.mine_nick_edit, "field 'mineNickEdit'", EditText.class);
    // A single lookup serves both the mineNickClearBtn field and the click handler; the view is
    // kept in clearClickView so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.mine_nick_clear_btn, "field 'mineNickClearBtn' and method 'onClick'");
    target.mineNickClearBtn = Utils.castView(view, R.id.mine_nick_clear_btn, "field 'mineNickClearBtn'", ImageView.class);
    clearClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onClick clears the text once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineNickEdit = null;
    target.mineNickClearBtn = null;

    clearClickView.setOnClickListener(null);
    clearClickView = null;

    this.target = null;
  }
}
