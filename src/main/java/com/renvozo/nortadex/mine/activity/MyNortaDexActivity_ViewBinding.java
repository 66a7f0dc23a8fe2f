/*
 * Connects MyNortaDexActivity's shop-name label and its two clickable rows to its fields, and
 * sends row clicks to the activity's onClick. unbind clears the fields, removes both listeners and
 * throws if called a second time.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class MyNortaDexActivity_ViewBinding<T extends MyNortaDexActivity> implements Unbinder {
  protected T target;

  /**
   * These two fields hold the clickable rows, so unbind can remove their listeners later.
   */
  private View view2131756230;

  private View view2131756228;

  @UiThread
  public MyNortaDexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The label is looked up and type-checked but gets no listener; only the two rows are
    // clickable.
    target.tvMineKolShopName = Utils.findRequiredViewAsType(source, R.id.tv_mine_kol_shop_name, "field 'tvMineKolShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_kol_shop_name, "field 'mineKolShopName' and method 'onClick'");
    target.mineKolShopName = Utils.castView(view, R.id.mine_kol_shop_name, "field 'mineKolShopName'", LinearLayout.class);
    view2131756230 = view;
    // Debouncing drops rapid repeat taps, so one tap cannot open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_kol_shop_items, "field 'mineKolShopItems' and method 'onClick'");
    target.mineKolShopItems = Utils.castView(view, R.id.mine_kol_shop_items, "field 'mineKolShopItems'", LinearLayout.class);
    view2131756228 = view;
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
    // Clearing target at the end makes any later call fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMineKolShopName = null;
    target.mineKolShopName = null;
    target.mineKolShopItems = null;

    // Listeners are removed before the references are dropped, so the rows stop calling into the
    // finished activity.
    view2131756230.setOnClickListener(null);
    view2131756230 = null;
    view2131756228.setOnClickListener(null);
    view2131756228 = null;

    this.target = null;
  }
}
