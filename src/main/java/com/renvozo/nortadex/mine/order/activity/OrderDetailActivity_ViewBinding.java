/*
 * Connects OrderDetailActivity's fields to views in the inflated layout and sends clicks on the
 * cancel, pay and logistics footer views to onViewClick. The constructor finds each required view
 * by id, casts it into the target field, and keeps the three clickable views so that unbind can
 * remove their listeners later. unbind clears the fields and listeners and then drops the target,
 * so it can succeed only once.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  private View viewOrderFooterCancel;

  private View viewOrderFooterPay;

  private View viewOrderFooterLogistic;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // missing view shows up here at binding time.
    view = Utils.findRequiredView(source, R.id.order_footer_cancel, "field 'orderFooterCancel' and method 'onViewClick'");
    target.orderFooterCancel = Utils.castView(view, R.id.order_footer_cancel, "field 'orderFooterCancel'", TextView.class);
    viewOrderFooterCancel = view;
    // A debouncing listener drops rapid repeated taps before they reach onViewClick, which
    // protects the cancel dialog and payment sheet from opening twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_footer_pay, "field 'orderFooterPay' and method 'onViewClick'");
    target.orderFooterPay = Utils.castView(view, R.id.order_footer_pay, "field 'orderFooterPay'", TextView.class);
    viewOrderFooterPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The wait-pay container is only assigned, not given a click listener, because its child views
    // handle the clicks.
    target.orderFooterWaitPay = Utils.findRequiredViewAsType(source, R.id.order_footer_wait_pay, "field 'orderFooterWaitPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_footer_logistic, "field 'orderFooterLogistic' and method 'onViewClick'");
    target.orderFooterLogistic = Utils.castView(view, R.id.order_footer_logistic, "field 'orderFooterLogistic'", TextView.class);
    viewOrderFooterLogistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mPtrContent = Utils.findRequiredViewAsType(source, R.id.ptr_order_detail, "field 'mPtrContent'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderFooterCancel = null;
    target.orderFooterPay = null;
    target.orderFooterWaitPay = null;
    target.orderFooterLogistic = null;
    target.mPtrContent = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewOrderFooterCancel.setOnClickListener(null);
    viewOrderFooterCancel = null;
    viewOrderFooterPay.setOnClickListener(null);
    viewOrderFooterPay = null;
    viewOrderFooterLogistic.setOnClickListener(null);
    viewOrderFooterLogistic = null;

    this.target = null;
  }
}
