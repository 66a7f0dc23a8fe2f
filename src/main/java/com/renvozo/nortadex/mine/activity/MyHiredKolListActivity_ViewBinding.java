/*
 * Connects the views of MyHiredKolListActivity's layout to its fields, and sends clicks on its
 * four top bar controls to the activity's onClick. The constructor does the lookups and adds the
 * listeners; unbind clears the fields, removes the listeners and fails if called twice.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.swipeMenu.LoadMoreSwipeRecyclerView;

public class MyHiredKolListActivity_ViewBinding<T extends MyHiredKolListActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind uses this to detect the double call.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners; each of these four fields
   * holds one of them.
   */
  private View view2131756082;

  private View view2131756083;

  private View view2131756084;

  private View view2131756085;

  @UiThread
  public MyHiredKolListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has a different
    // type, naming the field in the message.
    target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTopbarTitle'", TextView.class);
    target.rvMineBrandKolList = Utils.findRequiredViewAsType(source, R.id.rv_mine_brand_kol_list, "field 'rvMineBrandKolList'", LoadMoreSwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_kol_add, "field 'mMenuAdd' and method 'onClick'");
    target.mMenuAdd = Utils.castView(view, R.id.iv_kol_add, "field 'mMenuAdd'", ImageView.class);
    view2131756082 = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kol_edit, "field 'mMenuEdit' and method 'onClick'");
    target.mMenuEdit = Utils.castView(view, R.id.iv_kol_edit, "field 'mMenuEdit'", ImageView.class);
    view2131756083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_kol_menu_complete, "field 'mMenuComplete' and method 'onClick'");
    target.mMenuComplete = Utils.castView(view, R.id.tv_mine_kol_menu_complete, "field 'mMenuComplete'", TextView.class);
    view2131756084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_brand_kol_topbar_left, "field 'mTopbarLeft' and method 'onClick'");
    target.mTopbarLeft = Utils.castView(view, R.id.iv_brand_kol_topbar_left, "field 'mTopbarLeft'", ImageView.class);
    view2131756085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbarTitle = null;
    target.rvMineBrandKolList = null;
    target.mMenuAdd = null;
    target.mMenuEdit = null;
    target.mMenuComplete = null;
    target.mTopbarLeft = null;

    // Each listener is removed before the view reference is dropped, so the detached views no
    // longer call into the activity.
    view2131756082.setOnClickListener(null);
    view2131756082 = null;
    view2131756083.setOnClickListener(null);
    view2131756083 = null;
    view2131756084.setOnClickListener(null);
    view2131756084 = null;
    view2131756085.setOnClickListener(null);
    view2131756085 = null;

    this.target = null;
  }
}
