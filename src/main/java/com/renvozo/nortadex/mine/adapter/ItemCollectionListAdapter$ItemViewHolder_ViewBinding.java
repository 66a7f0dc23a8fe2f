/*
 * Fills the four view fields of an ItemViewHolder from its row view and clears them again on
 * unbind. The holder stays in target between the two calls.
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

public class ItemCollectionListAdapter$ItemViewHolder_ViewBinding<T extends ItemCollectionListAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemCollectionListAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvItemBrand = Utils.findRequiredViewAsType(source, R.id.tv_item_brand, "field 'tvItemBrand'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'tvItemPrice'", TextView.class);
    // mCover must be an ItemImageView in the layout, or this lookup throws before the holder
    // constructor goes on to configure it.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.item_collection_cover, "field 'mCover'", ItemImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvItemBrand = null;
    target.tvItemName = null;
    target.tvItemPrice = null;
    target.mCover = null;

    this.target = null;
  }
}
