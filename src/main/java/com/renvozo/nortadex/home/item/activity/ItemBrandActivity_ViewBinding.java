/*
 * Binds ItemBrandActivity's two tab labels and sends their clicks to the activity's onClick;
 * unbind clears the fields and listeners, and it can run only once.
 */
package com.renvozo.nortadex.home.item.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemBrandActivity_ViewBinding<T extends ItemBrandActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View intelligenceView;

  private View salesView;

  @UiThread
  public ItemBrandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then checks that the view is a
    // TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.home_item_brand_intelligence_tv, "field 'homeItemBrandIntelligenceTv' and method 'onClick'");
    target.homeItemBrandIntelligenceTv = Utils.castView(view, R.id.home_item_brand_intelligence_tv, "field 'homeItemBrandIntelligenceTv'", TextView.class);
    intelligenceView = view;
    // The debouncing listener drops further clicks until the current one has been handled, then
    // passes the clicked view to target.onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_item_brand_sales_tv, "field 'homeItemBrandSalesTv' and method 'onClick'");
    target.homeItemBrandSalesTv = Utils.castView(view, R.id.home_item_brand_sales_tv, "field 'homeItemBrandSalesTv'", TextView.class);
    salesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeItemBrandIntelligenceTv = null;
    target.homeItemBrandSalesTv = null;

    // Listeners are removed before the views are dropped, so a later click cannot reach the
    // cleared target.
    intelligenceView.setOnClickListener(null);
    intelligenceView = null;
    salesView.setOnClickListener(null);
    salesView = null;

    this.target = null;
  }
}
