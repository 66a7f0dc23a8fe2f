/*
 * Connects the two avatar image views of a BrandUserKolsAdapter content holder to the views in its
 * inflated row, and disconnects them again. The constructor looks up each view by id as a
 * RoundedImageView and fails if either id is absent. unbind clears both fields and the stored
 * target, so each binding can be unbound only once; a second call throws.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class BrandUserKolsAdapter$BrandUserKolContentVH_ViewBinding<T extends BrandUserKolsAdapter.BrandUserKolContentVH> implements Unbinder {
  protected T target;

  @UiThread
  public BrandUserKolsAdapter$BrandUserKolContentVH_ViewBinding(T target, View source) {
    this.target = target;
    // The quoted field name is used only in the error message raised when the id is missing from
    // source.
    target.ivHpBrandKolUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_kol_user_avatar, "field 'ivHpBrandKolUserAvatar'", RoundedImageView.class);
    target.ivHpBrandKolUserAvatarBadge = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_kol_user_avatar_badge, "field 'ivHpBrandKolUserAvatarBadge'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.ivHpBrandKolUserAvatar = null;
    target.ivHpBrandKolUserAvatarBadge = null;
    this.target = null;
  }
}
