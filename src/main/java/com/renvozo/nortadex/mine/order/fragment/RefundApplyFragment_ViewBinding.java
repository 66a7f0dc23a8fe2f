/*
 * Wires a RefundApplyFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. Clicks on the service, reason, price and explanation rows
 * and on the commit button all go to the fragment's single onViewClick. The five clickable views
 * are also kept here, so unbind can remove their listeners, null every field it set on the
 * fragment and then drop the target. The constructor must run first, and unbind works only once.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.NortadexEditText;

public class RefundApplyFragment_ViewBinding<T extends RefundApplyFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect and reject a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener the constructor installs; the other four
   * click-view fields below serve the same purpose.
   */
  private View serviceLayoutView;

  private View reasonLayoutView;

  private View priceLayoutView;

  private View explainLayoutView;

  private View commitView;

  @UiThread
  public RefundApplyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable row: looked up untyped, cast for the fragment's field, saved for
    // unbind, then given a listener.
    View view;
    target.tvRefundServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_service_title, "field 'tvRefundServiceTitle'", TextView.class);
    target.tvRefundServiceValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_service_value, "field 'tvRefundServiceValue'", TextView.class);
    target.ivRefundServiceDown = Utils.findRequiredViewAsType(source, R.id.iv_refund_service_down, "field 'ivRefundServiceDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_service_layout, "field 'tvRefundServiceLayout' and method 'onViewClick'");
    target.tvRefundServiceLayout = Utils.castView(view, R.id.tv_refund_service_layout, "field 'tvRefundServiceLayout'", LinearLayout.class);
    serviceLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All five click targets share onViewClick, which must tell them apart by the id of the
        // view it receives.
        target.onViewClick(view);
      }
    });
    target.tvRefundReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_title, "field 'tvRefundReasonTitle'", TextView.class);
    target.tvRefundReasonValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_value, "field 'tvRefundReasonValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_reason_layout, "field 'tvRefundReasonLayout' and method 'onViewClick'");
    target.tvRefundReasonLayout = Utils.castView(view, R.id.tv_refund_reason_layout, "field 'tvRefundReasonLayout'", LinearLayout.class);
    reasonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.tvRefundPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_price_title, "field 'tvRefundPriceTitle'", TextView.class);
    target.tvRefundPriceValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_price_value, "field 'tvRefundPriceValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_price_layout, "field 'tvRefundPriceLayout' and method 'onViewClick'");
    target.tvRefundPriceLayout = Utils.castView(view, R.id.tv_refund_price_layout, "field 'tvRefundPriceLayout'", LinearLayout.class);
    priceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.tvRefundExplainValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_explain_value, "field 'tvRefundExplainValue'", NortadexEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_explain_laoyut, "field 'tvRefundExplainLaoyut' and method 'onViewClick'");
    target.tvRefundExplainLaoyut = Utils.castView(view, R.id.tv_refund_explain_laoyut, "field 'tvRefundExplainLaoyut'", LinearLayout.class);
    explainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // Bound as a plain field only; no click listener is set for it here.
    target.refundVocherAdd = Utils.findRequiredViewAsType(source, R.id.refund_vocher_add, "field 'refundVocherAdd'", RefundVocherImgView.class);
    // Bound both as a field and as a click target, so the commit button gets the same debounced
    // routing as the rows.
    view = Utils.findRequiredView(source, R.id.refund_apply_commit, "field 'refundApplyCommit' and method 'onViewClick'");
    target.refundApplyCommit = Utils.castView(view, R.id.refund_apply_commit, "field 'refundApplyCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // Bound last and without a listener; unbind clears it with the other fields.
    target.tvRefundReasonCnt = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_cnt, "field 'tvRefundReasonCnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the fragment's view fields first so it no longer holds the old views, then detaches
    // the listeners, whose anonymous classes capture target, and finally nulls target so any later
    // call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRefundServiceTitle = null;
    target.tvRefundServiceValue = null;
    target.ivRefundServiceDown = null;
    target.tvRefundServiceLayout = null;
    target.tvRefundReasonTitle = null;
    target.tvRefundReasonValue = null;
    target.tvRefundReasonLayout = null;
    target.tvRefundPriceTitle = null;
    target.tvRefundPriceValue = null;
    target.tvRefundPriceLayout = null;
    target.tvRefundExplainValue = null;
    target.tvRefundExplainLaoyut = null;
    target.refundVocherAdd = null;
    target.refundApplyCommit = null;
    target.tvRefundReasonCnt = null;

    // Each listener is removed before its view reference is dropped; a view outliving the binding
    // would otherwise still call into the fragment.
    serviceLayoutView.setOnClickListener(null);
    serviceLayoutView = null;
    reasonLayoutView.setOnClickListener(null);
    reasonLayoutView = null;
    priceLayoutView.setOnClickListener(null);
    priceLayoutView = null;
    explainLayoutView.setOnClickListener(null);
    explainLayoutView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
