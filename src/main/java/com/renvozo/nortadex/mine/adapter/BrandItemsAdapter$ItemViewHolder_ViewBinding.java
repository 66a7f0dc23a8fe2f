/*
 * Gives a BrandItemsAdapter item holder its cover image, description and price views. The
 * constructor looks up each required view by id in the row and stores it on the holder. unbind
 * clears all three fields and drops the holder reference, so the views are no longer held through
 * it.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

public class BrandItemsAdapter$ItemViewHolder_ViewBinding<T extends BrandItemsAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BrandItemsAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIsCover = Utils.findRequiredViewAsType(source, R.id.isc_home_item_brand_sales_cover, "field 'mIsCover'", ItemImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_brand_sales_desc, "field 'mDesc'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_brand_sales_price, "field 'mPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIsCover = null;
    target.mDesc = null;
    target.mPrice = null;

    this.target = null;
  }
}
