/*
 * Connects the agreement row's holder to its checkbox, label, icon and the two agreement blocks.
 * The constructor must finish before the holder reads these fields, and unbind clears them and the
 * holder reference exactly once.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderAgreementDelegate$AgreeVH_ViewBinding<T extends OrderAgreementDelegate.AgreeVH> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAgreementDelegate$AgreeVH_ViewBinding(T target, View source) {
    this.target = target;

    // If a required id is missing, or its view does not match the class given, ButterKnife throws
    // an error that names the quoted field.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.order_agree_checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.order_agree_label, "field 'mLabel'", TextView.class);
    target.ivCrossAggrement = Utils.findRequiredViewAsType(source, R.id.iv_cross_aggrement, "field 'ivCrossAggrement'", ImageView.class);
    target.llCrossAgreeLayout = Utils.findRequiredViewAsType(source, R.id.ll_cross_agree_layout, "field 'llCrossAgreeLayout'", LinearLayout.class);
    target.llNormalAgreeLayout = Utils.findRequiredViewAsType(source, R.id.ll_normal_agree_layout, "field 'llNormalAgreeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckbox = null;
    target.mLabel = null;
    target.ivCrossAggrement = null;
    target.llCrossAgreeLayout = null;
    target.llNormalAgreeLayout = null;

    this.target = null;
  }
}
