/*
 * Connects AddItemCategoryActivity's four view fields to views under a given root. The constructor
 * looks each view up by id and type and stores it on the target, and unbind sets all four fields
 * back to null. unbind works only once: a second call throws, because target is already null.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.component.list.indexList.IndexableLayout;

/**
 * Binds the category lists, the search bar and the brand index of AddItemCategoryActivity.
 */
public class AddItemCategoryActivity_ViewBinding<T extends AddItemCategoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddItemCategoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view is of another type.
    target.mMainCategoryList = Utils.findRequiredViewAsType(source, R.id.mien_item_category_main_list, "field 'mMainCategoryList'", RecyclerView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.mine_category_search_bar, "field 'mSearchBar'", SearchToolBar.class);
    target.mSecondCategoryList = Utils.findRequiredViewAsType(source, R.id.mien_item_category_second_list, "field 'mSecondCategoryList'", RecyclerView.class);
    target.mBrandIndexLayout = Utils.findRequiredViewAsType(source, R.id.mine_item_add_brand_list, "field 'mBrandIndexLayout'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainCategoryList = null;
    target.mSearchBar = null;
    target.mSecondCategoryList = null;
    target.mBrandIndexLayout = null;

    this.target = null;
  }
}
