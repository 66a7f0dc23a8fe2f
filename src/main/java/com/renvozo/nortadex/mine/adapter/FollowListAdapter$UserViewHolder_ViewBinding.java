/*
 * Connects the avatar, name, remark, follow control and badge views of one follow-list row to a
 * FollowListAdapter.UserViewHolder. unbind nulls those five fields and then the target.
 */
package com.renvozo.nortadex.mine.adapter;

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

public class FollowListAdapter$UserViewHolder_ViewBinding<T extends FollowListAdapter.UserViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FollowListAdapter$UserViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is required and type-checked. A missing id, or a view of another class, makes the
    // lookup throw with the quoted field name.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mien_follow_user_avatar, "field 'mAvatar'", RoundedImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mien_follow_user_name, "field 'mUserName'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.mien_follow_user_remark, "field 'mRemark'", TextView.class);
    target.mAttention = Utils.findRequiredViewAsType(source, R.id.mien_follow_user_attention, "field 'mAttention'", AttentionView.class);
    target.mFlag = Utils.findRequiredViewAsType(source, R.id.mien_follow_user_flag, "field 'mFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Running unbind a second time throws, because the first run cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatar = null;
    target.mUserName = null;
    target.mRemark = null;
    target.mAttention = null;
    target.mFlag = null;

    this.target = null;
  }
}
