/*
 * Wires the four view fields of a KOL row holder to views looked up by id under the given source
 * view, and sets them back to null on unbind. Each lookup is required: ButterKnife's
 * Utils.findRequiredViewAsType throws if the id is missing from the layout or the view has another
 * type, and the message names the field. The binding keeps its target until unbind, which may run
 * only once.
 */
package com.renvozo.nortadex.home.kol.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.AttentionView;

public class KolRangeListItemVH$ItemKolAdapter$KolVH_ViewBinding<T extends KolRangeListItemVH.ItemKolAdapter.KolVH> implements Unbinder {
  protected T target;

  @UiThread
  public KolRangeListItemVH$ItemKolAdapter$KolVH_ViewBinding(T target, View source) {
    this.target = target;

    target.rivKolAvatar = Utils.findRequiredViewAsType(source, R.id.riv_kol_avatar, "field 'rivKolAvatar'", RoundedImageView.class);
    target.tvKolName = Utils.findRequiredViewAsType(source, R.id.tv_kol_name, "field 'tvKolName'", TextView.class);
    target.mAttentionView = Utils.findRequiredViewAsType(source, R.id.av_home_kol_attention, "field 'mAttentionView'", AttentionView.class);
    target.mVFlag = Utils.findRequiredViewAsType(source, R.id.iv_kol_list_v_flag, "field 'mVFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivKolAvatar = null;
    target.tvKolName = null;
    target.mAttentionView = null;
    target.mVFlag = null;

    this.target = null;
  }
}
