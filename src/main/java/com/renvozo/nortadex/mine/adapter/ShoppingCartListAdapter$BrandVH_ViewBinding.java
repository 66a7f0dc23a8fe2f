/*
 * Wires a BrandVH's radio button and brand name text view to views found by id under a given root,
 * then clears them again in unbind. The constructor must run before the holder's fields are read.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ShoppingCartListAdapter$BrandVH_ViewBinding<T extends ShoppingCartListAdapter.BrandVH> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingCartListAdapter$BrandVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mBrandChoose = Utils.findRequiredViewAsType(source, R.id.mine_cart_brand_choose, "field 'mBrandChoose'", RadioButton.class);
    target.mBrandName = Utils.findRequiredViewAsType(source, R.id.mine_cart_brand_name, "field 'mBrandName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may succeed only once: it drops the target reference that this guard checks, so a
    // second call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBrandChoose = null;
    target.mBrandName = null;

    this.target = null;
  }
}
