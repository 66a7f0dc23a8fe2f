/*
 * Binds the two avatar image views of a KOL row holder to the views in its inflated layout, and
 * clears those fields again on unbind. The constructor looks up each view by id in the source view
 * and casts it to RoundedImageView, failing if a view is absent or of another type. Call unbind
 * only after the constructor, and only once.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

/**
 * Holds the holder it filled so that unbind can null the same fields later.
 */
public class BrandUserKolsAdapter$BrandUserKolContentVH_ViewBinding<T extends BrandUserKolsAdapter.BrandUserKolContentVH> implements Unbinder {
  protected T target;

  @UiThread
  public BrandUserKolsAdapter$BrandUserKolContentVH_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHpBrandKolUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_kol_user_avatar, "field 'ivHpBrandKolUserAvatar'", RoundedImageView.class);
    target.ivHpBrandKolUserAvatarBadege = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_kol_user_avatar_badge, "field 'ivHpBrandKolUserAvatarBadege'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHpBrandKolUserAvatar = null;
    target.ivHpBrandKolUserAvatarBadege = null;

    this.target = null;
  }
}
