/*
 * Fills a BandKolUserAdapter.ViewHolder's thumbnail ImageView field from its item view and later
 * clears it. The required lookup throws, naming the field, if the view is missing or is not an
 * ImageView. unbind nulls the field and target, so a second unbind throws.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class BandKolUserAdapter$ViewHolder_ViewBinding<T extends BandKolUserAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BandKolUserAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemBrandUserKolThumbIv = Utils.findRequiredViewAsType(source, R.id.item_brand_user_kol_thumb_iv, "field 'itemBrandUserKolThumbIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemBrandUserKolThumbIv = null;

    this.target = null;
  }
}
