/*
 * Looks up the five views of a KOL search row and assigns them to the KolViewHolder fields. The
 * holder stays in target until unbind clears every field and then the target itself.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class KolSearchAdapter$KolViewHolder_ViewBinding<T extends KolSearchAdapter.KolViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KolSearchAdapter$KolViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source, so the row layout must contain all five
    // views.
    target.ivMineBrandKolAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_avatar, "field 'ivMineBrandKolAvatar'", RoundedImageView.class);
    target.ivMineBrandKolName = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_name, "field 'ivMineBrandKolName'", TextView.class);
    target.ivMineBrandKolTag = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_tag, "field 'ivMineBrandKolTag'", TextView.class);
    target.ivMineBrandKolRecommends = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_recommends, "field 'ivMineBrandKolRecommends'", TextView.class);
    // Found as a TextView. bind uses it as the invite button with a left icon.
    target.mineKolAddInvite = Utils.findRequiredViewAsType(source, R.id.mine_kol_add_invite, "field 'mineKolAddInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMineBrandKolAvatar = null;
    target.ivMineBrandKolName = null;
    target.ivMineBrandKolTag = null;
    target.ivMineBrandKolRecommends = null;
    target.mineKolAddInvite = null;

    this.target = null;
  }
}
