/*
 * Binds the invalid-item adapter's header text view, found by id under the header's inflated view,
 * and nulls it on unbind. A missing or mistyped view throws at bind time, and a repeated unbind
 * throws because target is cleared after the first call.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ItemDetailInvalidAdapter$HeaderViewHolder_ViewBinding<T extends ItemDetailInvalidAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemDetailInvalidAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvItemInteresting = Utils.findRequiredViewAsType(source, R.id.tv_item_interesting, "field 'tvItemInteresting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvItemInteresting = null;

    this.target = null;
  }
}
