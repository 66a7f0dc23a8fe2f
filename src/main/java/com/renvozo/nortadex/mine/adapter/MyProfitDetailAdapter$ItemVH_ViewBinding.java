/*
 * Attaches the four TextViews of a profit record row to an ItemVH when the holder constructor
 * calls ButterKnife.bind, and detaches them in unbind.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class MyProfitDetailAdapter$ItemVH_ViewBinding<T extends MyProfitDetailAdapter.ItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public MyProfitDetailAdapter$ItemVH_ViewBinding(T target, View source) {
    this.target = target;

    // Ids must be present in the inflated item layout and resolve to TextViews.
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_profit_detail_desc, "field 'mDesc'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_profit_detail_date, "field 'mDate'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.tv_profit_detail_amount, "field 'mAmount'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.tv_profit_detail_balance, "field 'mBalance'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; after target is cleared, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDesc = null;
    target.mDate = null;
    target.mAmount = null;
    target.mBalance = null;

    this.target = null;
  }
}
