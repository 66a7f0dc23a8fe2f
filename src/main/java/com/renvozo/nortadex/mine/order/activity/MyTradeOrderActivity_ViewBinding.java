/*
 * ButterKnife-style binding for MyTradeOrderActivity. The constructor looks up the pager and the
 * tab layout in the source view and assigns them to the target's fields. unbind sets both fields
 * back to null.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.CommonTabLayout;

public class MyTradeOrderActivity_ViewBinding<T extends MyTradeOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyTradeOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mOrderPager = Utils.findRequiredViewAsType(source, R.id.vp_mine_order_pager, "field 'mOrderPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_order_filter_tab, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
