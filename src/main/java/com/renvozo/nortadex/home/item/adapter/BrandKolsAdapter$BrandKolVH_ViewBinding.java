/*
 * Fills the six fields of a BrandKolsAdapter.BrandKolVH from a KOL row view and later clears them.
 * The constructor looks up each id in source: the avatar as a RoundedImageView; name, tag and
 * recommendation count as TextViews; the follow control as an AttentionView; and the bottom line
 * as a plain untyped View. Any missing id or wrong class throws, naming the field. unbind nulls
 * all six fields and target, so a second call throws.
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
import com.renvozo.nortadex.common.widget.AttentionView;

public class BrandKolsAdapter$BrandKolVH_ViewBinding<T extends BrandKolsAdapter.BrandKolVH> implements Unbinder {
  protected T target;

  @UiThread
  public BrandKolsAdapter$BrandKolVH_ViewBinding(T target, View source) {
    this.target = target;

    target.ivMineBrandKolAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_avatar, "field 'ivMineBrandKolAvatar'", RoundedImageView.class);
    target.ivMineBrandKolName = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_name, "field 'ivMineBrandKolName'", TextView.class);
    target.ivMineBrandKolTag = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_tag, "field 'ivMineBrandKolTag'", TextView.class);
    target.ivMineBrandKolRecommends = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_recommends, "field 'ivMineBrandKolRecommends'", TextView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.v_mine_kol_bottom_line, "field 'mBottomLine'");
    target.mAttention = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_attention, "field 'mAttention'", AttentionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMineBrandKolAvatar = null;
    target.ivMineBrandKolName = null;
    target.ivMineBrandKolTag = null;
    target.ivMineBrandKolRecommends = null;
    target.mBottomLine = null;
    target.mAttention = null;

    this.target = null;
  }
}
