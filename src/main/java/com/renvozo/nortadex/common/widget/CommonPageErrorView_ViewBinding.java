/*
 * Binds the three error-view fields to their views in the given source view, failing when an id is
 * missing or has the wrong type. unbind nulls the fields and the target, so a second call throws
 * IllegalStateException at the cleared-target check.
 */
package com.renvozo.nortadex.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class CommonPageErrorView_ViewBinding<T extends CommonPageErrorView> implements Unbinder {
  protected T target;

  @UiThread
  public CommonPageErrorView_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCommonNetError = Utils.findRequiredViewAsType(source, R.id.iv_common_net_error, "field 'ivCommonNetError'", ImageView.class);
    target.tvCommonNetError = Utils.findRequiredViewAsType(source, R.id.tv_common_net_error, "field 'tvCommonNetError'", TextView.class);
    target.mBtnReload = Utils.findRequiredViewAsType(source, R.id.btn_common_data_err_reload, "field 'mBtnReload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCommonNetError = null;
    target.tvCommonNetError = null;
    target.mBtnReload = null;

    this.target = null;
  }
}
