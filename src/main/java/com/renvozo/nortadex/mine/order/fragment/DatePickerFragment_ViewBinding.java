/*
 * Connects the date picker layout to the fragment. It assigns the wheel picker field and routes
 * both cancel and complete clicks to onClick through debouncing listeners. The two button views
 * are kept so unbind can remove their listeners, and unbind nulls everything so the binding cannot
 * be reused.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.renvozo.nortadex.R;

public class DatePickerFragment_ViewBinding<T extends DatePickerFragment> implements Unbinder {
  protected T target;

  private View cancelView;

  private View completeView;

  @UiThread
  public DatePickerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a WheelDatePicker.
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.common_date_picker, "field 'mDatePicker'", WheelDatePicker.class);
    view = Utils.findRequiredView(source, R.id.tv_address_choose_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_choose_complete, "method 'onClick'");
    completeView = view;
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
    // Guards against unbinding twice; target is nulled last, below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDatePicker = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    completeView.setOnClickListener(null);
    completeView = null;

    this.target = null;
  }
}
