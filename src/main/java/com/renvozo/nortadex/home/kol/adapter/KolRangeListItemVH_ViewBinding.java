/*
 * Looks up the five view fields of a KOL range card under the source view and clears them again on
 * unbind. Every lookup is required, so a layout that lacks one of these ids, or holds a view of
 * another type under it, makes the constructor throw with the field's name in the message.
 * ButterKnife.bind in the holder's constructor creates this binding before the cover layout or the
 * list is used.
 */
package com.renvozo.nortadex.home.kol.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class KolRangeListItemVH_ViewBinding<T extends KolRangeListItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public KolRangeListItemVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvRangeCover = Utils.findRequiredViewAsType(source, R.id.iv_home_kol_range_cover, "field 'mIvRangeCover'", ImageView.class);
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.rl_home_kol_range_cover_layout, "field 'mCoverLayout'", RelativeLayout.class);
    target.mRvHomeKolList = Utils.findRequiredViewAsType(source, R.id.rv_home_kol_list, "field 'mRvHomeKolList'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_kol_range_title, "field 'mTvTitle'", TextView.class);
    target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_home_kol_range_triangle, "field 'mIvTriangle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; a second finds the target gone and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvRangeCover = null;
    target.mCoverLayout = null;
    target.mRvHomeKolList = null;
    target.mTvTitle = null;
    target.mIvTriangle = null;

    this.target = null;
  }
}
