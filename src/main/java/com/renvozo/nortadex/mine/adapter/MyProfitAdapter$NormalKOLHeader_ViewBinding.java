/*
 * Fills a NormalKOLHeader holder's four amount TextViews from its row view when ButterKnife.bind
 * runs in the holder constructor. unbind nulls those fields and then target, so a second unbind
 * call finds target null and throws.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class MyProfitAdapter$NormalKOLHeader_ViewBinding<T extends MyProfitAdapter.NormalKOLHeader> implements Unbinder {
  protected T target;

  @UiThread
  public MyProfitAdapter$NormalKOLHeader_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups are required and typed; the quoted field name appears in the failure message.
    target.mTotalProfit = Utils.findRequiredViewAsType(source, R.id.tv_total_account_profit, "field 'mTotalProfit'", TextView.class);
    target.mTodayProfit = Utils.findRequiredViewAsType(source, R.id.tv_today_account_profit, "field 'mTodayProfit'", TextView.class);
    target.mBeCash = Utils.findRequiredViewAsType(source, R.id.tv_profit_income_becash, "field 'mBeCash'", TextView.class);
    target.mTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_profit_total_income, "field 'mTotalIncome'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTotalProfit = null;
    target.mTodayProfit = null;
    target.mBeCash = null;
    target.mTotalIncome = null;

    // Clearing target last is what makes a repeated unbind detectable.
    this.target = null;
  }
}
