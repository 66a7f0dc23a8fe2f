/*
 * Connects a RefundReturnFragment to its layout. The constructor assigns every annotated view
 * field by id and sends clicks on the express-company row and on the commit button to onViewClick.
 * unbind nulls those fields, detaches both listeners and drops the target. The commit button has
 * no field in the fragment, so only its listener is set up, and the view is kept here solely so
 * unbind can clear it.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.NortadexEditText;

public class RefundReturnFragment_ViewBinding<T extends RefundReturnFragment> implements Unbinder {
  /**
   * Null only after unbind, which checks it to reject a second call.
   */
  protected T target;

  /**
   * Held so unbind can remove the listener; the fragment keeps its own reference in
   * tvRefundExpressCompanyLayout.
   */
  private View expressCompanyLayoutView;

  private View commitView;

  @UiThread
  public RefundReturnFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvRefundPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_price_title, "field 'tvRefundPriceTitle'", TextView.class);
    target.tvRefundPriceValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_price_value, "field 'tvRefundPriceValue'", TextView.class);
    target.tvRefundPriceLayout = Utils.findRequiredViewAsType(source, R.id.tv_refund_price_layout, "field 'tvRefundPriceLayout'", LinearLayout.class);
    target.tvRefundCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_company_title, "field 'tvRefundCompanyTitle'", TextView.class);
    target.tvRefundCompanyValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_company_value, "field 'tvRefundCompanyValue'", TextView.class);
    // Looked up untyped first because the same view is both cast into a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_refund_express_company_layout, "field 'tvRefundExpressCompanyLayout' and method 'onViewClick'");
    target.tvRefundExpressCompanyLayout = Utils.castView(view, R.id.tv_refund_express_company_layout, "field 'tvRefundExpressCompanyLayout'", LinearLayout.class);
    expressCompanyLayoutView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is pending, so a
    // double tap starts one company load rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.tvRefundNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_no_title, "field 'tvRefundNoTitle'", TextView.class);
    target.tvRefundNoValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_no_value, "field 'tvRefundNoValue'", NortadexEditText.class);
    target.tvRefundExpressNoLayout = Utils.findRequiredViewAsType(source, R.id.tv_refund_express_no_layout, "field 'tvRefundExpressNoLayout'", LinearLayout.class);
    target.tvRefundExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_explain_title, "field 'tvRefundExplainTitle'", TextView.class);
    target.tvRefundExplainValue = Utils.findRequiredViewAsType(source, R.id.tv_refund_explain_value, "field 'tvRefundExplainValue'", NortadexEditText.class);
    target.tvRefundExplainCnt = Utils.findRequiredViewAsType(source, R.id.tv_refund_explain_cnt, "field 'tvRefundExplainCnt'", TextView.class);
    target.tvRefundExplainLaoyut = Utils.findRequiredViewAsType(source, R.id.tv_refund_explain_laoyut, "field 'tvRefundExplainLaoyut'", LinearLayout.class);
    target.mineRefundReturnName = Utils.findRequiredViewAsType(source, R.id.mine_refund_return_name, "field 'mineRefundReturnName'", TextView.class);
    target.mineRefundReturnPhone = Utils.findRequiredViewAsType(source, R.id.mine_refund_return_phone, "field 'mineRefundReturnPhone'", TextView.class);
    target.mineRefundReturnAddress = Utils.findRequiredViewAsType(source, R.id.mine_refund_return_address, "field 'mineRefundReturnAddress'", TextView.class);
    // Only the method is bound for this id, so the view is found without a cast.
    view = Utils.findRequiredView(source, R.id.mine_refund_return_commit, "method 'onViewClick'");
    commitView = view;
    // The debounce keeps a fast double tap from submitting params twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Must be called once, after the fragment's views are no longer used; clearing the fields lets
    // the old view tree be released even while the fragment lives on.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRefundPriceTitle = null;
    target.tvRefundPriceValue = null;
    target.tvRefundPriceLayout = null;
    target.tvRefundCompanyTitle = null;
    target.tvRefundCompanyValue = null;
    target.tvRefundExpressCompanyLayout = null;
    target.tvRefundNoTitle = null;
    target.tvRefundNoValue = null;
    target.tvRefundExpressNoLayout = null;
    target.tvRefundExplainTitle = null;
    target.tvRefundExplainValue = null;
    target.tvRefundExplainCnt = null;
    target.tvRefundExplainLaoyut = null;
    target.mineRefundReturnName = null;
    target.mineRefundReturnPhone = null;
    target.mineRefundReturnAddress = null;

    // The listeners hold target through their anonymous classes, so each is removed before its
    // view reference is dropped.
    expressCompanyLayoutView.setOnClickListener(null);
    expressCompanyLayoutView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
