/*
 * Connects the seven view fields of a KolRangeDetailAdapter.ItemVH to the views in its row layout,
 * and releases them again. The constructor looks up each view in source by its id and casts it to
 * the field's type, failing if a required view is absent. unbind sets every field back to null and
 * drops the target.
 */
package com.renvozo.nortadex.home.kol.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.AttentionView;

public class KolRangeDetailAdapter$ItemVH_ViewBinding<T extends KolRangeDetailAdapter.ItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public KolRangeDetailAdapter$ItemVH_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names are used only in the error raised when a lookup fails.
    target.mRivKolAvatar = Utils.findRequiredViewAsType(source, R.id.riv_home_kol_detail_kol_avatar, "field 'mRivKolAvatar'", RoundedImageView.class);
    target.mIvKolVFlag = Utils.findRequiredViewAsType(source, R.id.riv_home_kol_detail_v_flag, "field 'mIvKolVFlag'", ImageView.class);
    target.mTvKolNick = Utils.findRequiredViewAsType(source, R.id.tv_home_kol_detail_kol_nick, "field 'mTvKolNick'", TextView.class);
    target.mTvKolTags = Utils.findRequiredViewAsType(source, R.id.tv_home_kol_detail_kol_tags, "field 'mTvKolTags'", TextView.class);
    target.mKolAttention = Utils.findRequiredViewAsType(source, R.id.at_home_kol_detail_kol_attention, "field 'mKolAttention'", AttentionView.class);
    target.mRvProductList = Utils.findRequiredViewAsType(source, R.id.rv_home_kol_range_product_list, "field 'mRvProductList'", RecyclerView.class);
    target.mLine = Utils.findRequiredView(source, R.id.view_home_kol_detail_line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRivKolAvatar = null;
    target.mIvKolVFlag = null;
    target.mTvKolNick = null;
    target.mTvKolTags = null;
    target.mKolAttention = null;
    target.mRvProductList = null;
    target.mLine = null;

    this.target = null;
  }
}
