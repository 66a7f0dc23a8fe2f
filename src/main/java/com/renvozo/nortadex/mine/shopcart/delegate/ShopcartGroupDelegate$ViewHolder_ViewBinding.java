/*
 * Wires the shop header row's checkbox, logo and name views into a
 * ShopcartGroupDelegate.ViewHolder and clears them on unbind. Each id is looked up in the row and
 * cast to its field's type. A missing id makes findRequiredViewAsType throw, so the row layout
 * must keep all three views.
 */
package com.renvozo.nortadex.mine.shopcart.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ShopcartGroupDelegate$ViewHolder_ViewBinding<T extends ShopcartGroupDelegate.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopcartGroupDelegate$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShopcartGroup = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_group, "field 'ivShopcartGroup'", ImageView.class);
    target.ivShopcartGroupLogo = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_group_logo, "field 'ivShopcartGroupLogo'", ImageView.class);
    target.tvShopcartGroupName = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_group_name, "field 'tvShopcartGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShopcartGroup = null;
    target.ivShopcartGroupLogo = null;
    target.tvShopcartGroupName = null;

    this.target = null;
  }
}
