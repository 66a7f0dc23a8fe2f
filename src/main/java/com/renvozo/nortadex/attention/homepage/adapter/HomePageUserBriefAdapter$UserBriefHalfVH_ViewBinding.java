/*
 * Wires a UserBriefHalfVH to its item view: the constructor looks up the icon, the text and the
 * wrapper by id in source and assigns them to the holder, and unbind sets those fields and the
 * stored target back to null. The holder's ButterKnife.bind call leads here, so this runs once for
 * each half-width holder that is created.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.renvozo.nortadex.R;

public class HomePageUserBriefAdapter$UserBriefHalfVH_ViewBinding<T extends HomePageUserBriefAdapter.UserBriefHalfVH> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageUserBriefAdapter$UserBriefHalfVH_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUserBriefIdentity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_user_brief_identity, "field 'ivUserBriefIdentity'", ImageView.class);
    target.tvUserBrief = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_user_brief, "field 'tvUserBrief'", TextView.class);
    target.llUserBriefWrapper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_user_brief_wrapper, "field 'llUserBriefWrapper'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing twice is refused: after the first unbind target is null, so a repeat call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserBriefIdentity = null;
    target.tvUserBrief = null;
    target.llUserBriefWrapper = null;

    this.target = null;
  }
}
