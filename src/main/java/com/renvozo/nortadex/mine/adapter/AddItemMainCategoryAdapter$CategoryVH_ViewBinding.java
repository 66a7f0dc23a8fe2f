/*
 * Gives a holder from AddItemMainCategoryAdapter its category name text and root layout: the
 * constructor looks each up by view id in the row view and assigns it to the holder, and unbind
 * later clears both fields and the stored holder.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class AddItemMainCategoryAdapter$CategoryVH_ViewBinding<T extends AddItemMainCategoryAdapter.CategoryVH> implements Unbinder {
  protected T target;

  @UiThread
  public AddItemMainCategoryAdapter$CategoryVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMineMainCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_mine_main_category_name, "field 'tvMineMainCategoryName'", TextView.class);
    target.mineMainCategoryRoot = Utils.findRequiredViewAsType(source, R.id.mine_main_category_root, "field 'mineMainCategoryRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMineMainCategoryName = null;
    target.mineMainCategoryRoot = null;

    this.target = null;
  }
}
