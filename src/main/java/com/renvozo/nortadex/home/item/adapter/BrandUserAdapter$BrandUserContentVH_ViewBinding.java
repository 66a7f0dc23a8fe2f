/*
 * Connects the three views of a brand-user row to the matching fields of its holder, and clears
 * them again on unbind. The constructor looks up each view by id in the inflated row and casts it
 * to the declared type. A missing or mistyped view therefore fails when the holder is built, not
 * on first use.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class BrandUserAdapter$BrandUserContentVH_ViewBinding<T extends BrandUserAdapter.BrandUserContentVH> implements Unbinder {
  protected T target;

  @UiThread
  public BrandUserAdapter$BrandUserContentVH_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHpBrandKolUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_kol_user_avatar, "field 'ivHpBrandKolUserAvatar'", RoundedImageView.class);
    target.ivHpBrandKolUserAvatarBadge = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_kol_user_avatar_badge, "field 'ivHpBrandKolUserAvatarBadge'", RoundedImageView.class);
    target.tvHpBrandKolUserNick = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_kol_user_nick, "field 'tvHpBrandKolUserNick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is already null, so a second unbind throws and each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHpBrandKolUserAvatar = null;
    target.ivHpBrandKolUserAvatarBadge = null;
    target.tvHpBrandKolUserNick = null;

    this.target = null;
  }
}
