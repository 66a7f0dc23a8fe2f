/*
 * Connects SkinChooseFragment fields to views in its inflated layout and sends cancel and complete
 * clicks to its onClick, which tells them apart by view id. Construction follows inflation. unbind
 * clears the four fields and both listeners and may run only once.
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

public class SkinChooseFragment_ViewBinding<T extends SkinChooseFragment> implements Unbinder {
  protected T target;

  private View viewCancel;

  private View viewComplete;

  @UiThread
  public SkinChooseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with this description if the id is absent, so the layout must contain
    // both buttons and both wheels.
    view = Utils.findRequiredView(source, R.id.tv_address_choose_cancel, "field 'tvAddressChooseCancel' and method 'onClick'");
    target.tvAddressChooseCancel = Utils.castView(view, R.id.tv_address_choose_cancel, "field 'tvAddressChooseCancel'", TextView.class);
    viewCancel = view;
    // The debounced listener ignores a repeat click arriving right after the first, so one tap on
    // complete reports one pair.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_choose_complete, "field 'tvAddressChooseComplete' and method 'onClick'");
    target.tvAddressChooseComplete = Utils.castView(view, R.id.tv_address_choose_complete, "field 'tvAddressChooseComplete'", TextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPickerFirst = Utils.findRequiredViewAsType(source, R.id.common_double_item_picker_first, "field 'mPickerFirst'", WheelPicker.class);
    target.mPickerSecond = Utils.findRequiredViewAsType(source, R.id.common_double_item_picker_second, "field 'mPickerSecond'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once cleared, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddressChooseCancel = null;
    target.tvAddressChooseComplete = null;
    target.mPickerFirst = null;
    target.mPickerSecond = null;

    // Dropping the listeners stops the buttons from keeping the fragment reachable.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;

    this.target = null;
  }
}
