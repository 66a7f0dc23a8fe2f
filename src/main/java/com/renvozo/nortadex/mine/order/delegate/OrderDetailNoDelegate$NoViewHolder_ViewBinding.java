/*
 * Binds the footer row's six text views into a NoViewHolder by id: order number, creation,
 * payment, delivery and confirmation times, and pay type. unbind nulls them and the target.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class OrderDetailNoDelegate$NoViewHolder_ViewBinding<T extends OrderDetailNoDelegate.NoViewHolder> implements Unbinder { protected T target;

  /**
   * Lookup throws if any of the six ids is missing or is not a TextView, so the layout must
   * contain them all.
   */
  @UiThread
  public OrderDetailNoDelegate$NoViewHolder_ViewBinding(T target, View source) { this.target = target;

    target.mFooterNo = Utils.findRequiredViewAsType(source, R.id.mine_order_detail_footer_no, "field 'mFooterNo'", TextView.class);
    target.mCreate = Utils.findRequiredViewAsType(source, R.id.mine_order_detail_footer_create, "field 'mCreate'", TextView.class);
    target.mPay = Utils.findRequiredViewAsType(source, R.id.mine_order_detail_footer_pay, "field 'mPay'", TextView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.mine_order_detail_footer_send, "field 'mSend'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.mine_order_detail_footer_confirm, "field 'mConfirm'", TextView.class);
    target.mPaytype = Utils.findRequiredViewAsType(source, R.id.mine_order_detail_footer_paytype, "field 'mPaytype'", TextView.class); }

  @CallSuper
  @Override public void unbind() { T target = this.target;
   // unbind works once: the nulled target makes any later call throw, and bind must not be used on
   // the holder afterwards.
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mFooterNo = null;
    target.mCreate = null;
    target.mPay = null;
    target.mSend = null;
    target.mConfirm = null;
    target.mPaytype = null;
    this.target = null; } }
