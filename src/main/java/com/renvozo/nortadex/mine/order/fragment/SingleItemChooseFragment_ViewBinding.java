/*
 * Connects SingleItemChooseFragment fields to views found in an inflated layout and routes both
 * button clicks to its onViewClick. The constructor must run after inflation. unbind releases
 * every reference and may be called only once, after which target is null.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.aigestudio.wheelpicker.WheelPicker;
import com.renvozo.nortadex.R;

public class SingleItemChooseFragment_ViewBinding<T extends SingleItemChooseFragment> implements Unbinder {
  protected T target;

  private View viewCancel;

  private View viewComplete;

  @UiThread
  public SingleItemChooseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so both buttons
    // and the wheel must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_address_choose_cancel, "field 'tvAddressChooseCancel' and method 'onViewClick'");
    target.tvAddressChooseCancel = Utils.castView(view, R.id.tv_address_choose_cancel, "field 'tvAddressChooseCancel'", TextView.class);
    viewCancel = view;
    // The debouncing listener drops a click arriving right after another, so a double tap on
    // complete reports one choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_choose_complete, "field 'tvAddressChooseComplete' and method 'onViewClick'");
    target.tvAddressChooseComplete = Utils.castView(view, R.id.tv_address_choose_complete, "field 'tvAddressChooseComplete'", TextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mItemPicker = Utils.findRequiredViewAsType(source, R.id.common_single_item_picker, "field 'mItemPicker'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddressChooseCancel = null;
    target.tvAddressChooseComplete = null;
    target.mItemPicker = null;

    // Listeners are cleared so the views no longer hold the fragment.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;

    this.target = null;
  }
}
