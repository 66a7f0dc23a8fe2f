/*
 * ButterKnife-style binding for MyAddressListActivity. The constructor finds the address list and
 * the add button in the source view and stores them in the target's fields. It also routes
 * debounced clicks on the button to onViewClick. unbind clears those fields and the listener, and
 * a second call throws.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class MyAddressListActivity_ViewBinding<T extends MyAddressListActivity> implements Unbinder {
  protected T target;

  private View addButtonView;

  @UiThread
  public MyAddressListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAddressList = Utils.findRequiredViewAsType(source, R.id.mine_ptr_address_list, "field 'mAddressList'", PullRefreshRecyclerView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    View addButtonView = Utils.findRequiredView(source, R.id.mine_address_add, "field 'mAddressAdd' and method 'onViewClick'");
    target.mAddressAdd = Utils.castView(addButtonView, R.id.mine_address_add, "field 'mAddressAdd'", TextView.class);
    // The button is kept here so unbind can remove its listener.
    this.addButtonView = addButtonView;
    addButtonView.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is cleared at the end of the first unbind, so calling it again fails here instead of
    // running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddressList = null;
    target.mAddressAdd = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;

    this.target = null;
  }
}
