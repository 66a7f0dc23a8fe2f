/*
 * Connects ContentCommentsItemVH's fields to views in its item layout and routes avatar and
 * nickname taps to onViewClick through debouncing listeners. unbind reverses both steps. The
 * avatar and nickname views are kept in their own fields so that their listeners can be removed
 * later.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ContentCommentsItemVH_ViewBinding<T extends ContentCommentsItemVH> implements Unbinder {
  protected T target;

  private View avatarView;

  private View nicknameView;

  @UiThread
  public ContentCommentsItemVH_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing id reports both in
    // the failure message.
    view = Utils.findRequiredView(source, R.id.tv_home_comment_avatar, "field 'mHomeAvatar' and method 'onViewClick'");
    target.mHomeAvatar = Utils.castView(view, R.id.tv_home_comment_avatar, "field 'mHomeAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener filters rapid repeat taps before onViewClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_home_comment_time, "field 'mCommentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_comment_nickname, "field 'mNickName' and method 'onViewClick'");
    target.mNickName = Utils.castView(view, R.id.tv_home_comment_nickname, "field 'mNickName'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_home_comment_content, "field 'mCommentContent'", TextView.class);
    target.mUserFlag = Utils.findRequiredViewAsType(source, R.id.iv_home_comment_flag, "field 'mUserFlag'", ImageView.class);
    // The divider is kept as a plain View, so no cast is needed.
    target.mBottomLine = Utils.findRequiredView(source, R.id.comment_bottom_line, "field 'mBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeAvatar = null;
    target.mCommentTime = null;
    target.mNickName = null;
    target.mCommentContent = null;
    target.mUserFlag = null;
    target.mBottomLine = null;

    // Listeners are detached before the references are dropped, so the views can no longer call
    // into the unbound holder.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;

    this.target = null;
  }
}
