/*
 * Binds the payment dialog's views to the fragment. It looks up the confirm button and the
 * recycler, wires both confirm and close clicks to onViewClick through debouncing listeners, and
 * keeps the clicked views so unbind can detach them. unbind clears the fields and listeners and
 * may run only once.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ChoosePaymentFragment_ViewBinding<T extends ChoosePaymentFragment> implements Unbinder {
  protected T target;

  private View confirmView;

  private View closeView;

  @UiThread
  public ChoosePaymentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.common_choose_pay_confirm, "field 'mChoosePayConfirm' and method 'onViewClick'");
    target.mChoosePayConfirm = Utils.castView(view, R.id.common_choose_pay_confirm, "field 'mChoosePayConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mPayList = Utils.findRequiredViewAsType(source, R.id.mine_payment_diloag_recycler, "field 'mPayList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_choose_pay_close, "method 'onViewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChoosePayConfirm = null;
    target.mPayList = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
