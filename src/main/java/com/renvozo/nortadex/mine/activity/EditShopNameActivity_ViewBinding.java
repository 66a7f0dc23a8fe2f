/*
 * Looks up the shop-name EditText and the clear ImageView by id with required, type-checked
 * lookups and assigns them to the activity's fields. unbind clears both fields and then the
 * target.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class EditShopNameActivity_ViewBinding<T extends EditShopNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditShopNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mShopNameEdit = Utils.findRequiredViewAsType(source, R.id.mine_shopname_edit, "field 'mShopNameEdit'", EditText.class);
    target.mShopNameClear = Utils.findRequiredViewAsType(source, R.id.mine_shopname_clear_btn, "field 'mShopNameClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands on this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShopNameEdit = null;
    target.mShopNameClear = null;

    this.target = null;
  }
}
