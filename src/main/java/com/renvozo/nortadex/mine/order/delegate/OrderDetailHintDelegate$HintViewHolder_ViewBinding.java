/*
 * Binds the hint row's two text views into a HintViewHolder by id and clears them on unbind;
 * ButterKnife.bind in the holder's constructor is what creates this binder.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderDetailHintDelegate$HintViewHolder_ViewBinding<T extends OrderDetailHintDelegate.HintViewHolder> implements Unbinder { protected T target;

  /**
   * Each lookup throws, naming the field, if the layout lacks the id or the view there is of
   * another type.
   */
  @UiThread
  public OrderDetailHintDelegate$HintViewHolder_ViewBinding(T target, View source) { this.target = target;

    target.mTvHintStatus = Utils.findRequiredViewAsType(source, R.id.order_detail_hint_status, "field 'mTvHintStatus'", TextView.class);
    target.mTvHintInfo = Utils.findRequiredViewAsType(source, R.id.order_detail_hint_info, "field 'mTvHintInfo'", TextView.class); }

  @CallSuper
  @Override public void unbind() { T target = this.target;
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvHintStatus = null;
    target.mTvHintInfo = null;
    this.target = null; } }
