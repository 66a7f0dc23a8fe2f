/*
 * Fills a CompanyKolHeader holder's two count TextViews from its row view when ButterKnife.bind
 * runs in the holder constructor, and clears them again in unbind.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class MyProfitAdapter$CompanyKolHeader_ViewBinding<T extends MyProfitAdapter.CompanyKolHeader> implements Unbinder {
  protected T target;

  @UiThread
  public MyProfitAdapter$CompanyKolHeader_ViewBinding(T target, View source) {
    this.target = target;

    // Each view must exist in the source layout and be a TextView; the quoted text names the field
    // if the lookup fails.
    target.mTotalTradeCnt = Utils.findRequiredViewAsType(source, R.id.tv_total_trade_cnt, "field 'mTotalTradeCnt'", TextView.class);
    target.mTodayTradeCnt = Utils.findRequiredViewAsType(source, R.id.tv_today_trade_cnt, "field 'mTodayTradeCnt'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of unbind, a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTotalTradeCnt = null;
    target.mTodayTradeCnt = null;

    this.target = null;
  }
}
