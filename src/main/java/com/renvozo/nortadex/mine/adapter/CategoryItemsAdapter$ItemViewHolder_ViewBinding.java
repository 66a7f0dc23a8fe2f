/*
 * Gives a CategoryItemsAdapter holder its four row views: the add button text, the cover image,
 * the price and the name. The constructor looks each one up by id in the given row view, so a
 * layout missing any of these ids cannot be bound. unbind sets the fields back to null and drops
 * the holder reference.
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

public class CategoryItemsAdapter$ItemViewHolder_ViewBinding<T extends CategoryItemsAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryItemsAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description that is reported if that required view id is missing
    // from the row layout.
    target.tvMineCategoryItemAdd = Utils.findRequiredViewAsType(source, R.id.tv_mine_category_item_add, "field 'tvMineCategoryItemAdd'", TextView.class);
    target.ivMineCategoryItemCover = Utils.findRequiredViewAsType(source, R.id.iv_mine_category_item_cover, "field 'ivMineCategoryItemCover'", ItemImageView.class);
    target.tvMineCategoryItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_mine_category_item_price, "field 'tvMineCategoryItemPrice'", TextView.class);
    target.tvMineCategoryItemName = Utils.findRequiredViewAsType(source, R.id.tv_mine_category_item_name, "field 'tvMineCategoryItemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding. The null target left by the first call is used to
    // detect a repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMineCategoryItemAdd = null;
    target.ivMineCategoryItemCover = null;
    target.tvMineCategoryItemPrice = null;
    target.tvMineCategoryItemName = null;

    this.target = null;
  }
}
