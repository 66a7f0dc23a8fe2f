/*
 * Looks up the logistics row's context and time text views by id and stores them into a
 * LogisticViewHolder; unbind nulls them and its own target.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderDetailLogisticDelegate$LogisticViewHolder_ViewBinding<T extends OrderDetailLogisticDelegate.LogisticViewHolder> implements Unbinder { protected T target;

  /**
   * A required view missing from the layout makes construction throw instead of leaving a null
   * field.
   */
  @UiThread
  public OrderDetailLogisticDelegate$LogisticViewHolder_ViewBinding(T target, View source) { this.target = target;

    target.tvOrderDetailContext = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_context, "field 'tvOrderDetailContext'", TextView.class);
    target.tvOrderDetailFtime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_ftime, "field 'tvOrderDetailFtime'", TextView.class); }

  @CallSuper
  @Override public void unbind() { T target = this.target;
   // A repeat unbind throws, since target is already null.
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvOrderDetailContext = null;
    target.tvOrderDetailFtime = null;
    this.target = null; } }
