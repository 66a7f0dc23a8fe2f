/*
 * Binds the alarm bar holder's alarm text view from the inflated bar and releases it again. The
 * lookup by id throws if the view is missing or is not a TextView. unbind sets the field to null.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemDetailBottomBarViewHolder$AlarmBarHolder_ViewBinding<T extends ItemDetailBottomBarViewHolder.AlarmBarHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemDetailBottomBarViewHolder$AlarmBarHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemFooterAlarm = Utils.findRequiredViewAsType(source, R.id.item_footer_alarm, "field 'itemFooterAlarm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemFooterAlarm = null;

    this.target = null;
  }
}
