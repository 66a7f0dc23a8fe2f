/*
 * Connects an InvitationVH holder to the six views of one invitation row. The constructor looks
 * each id up in the row view and assigns the view to the matching holder field. unbind later
 * clears those fields. The binding keeps the holder in target between the two calls.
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

public class InvitationListAdapter$InvitationVH_ViewBinding<T extends InvitationListAdapter.InvitationVH> implements Unbinder {
  protected T target;

  @UiThread
  public InvitationListAdapter$InvitationVH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mineInvitationKolAvatar = Utils.findRequiredViewAsType(source, R.id.mine_invitation_kol_avatar, "field 'mineInvitationKolAvatar'", RoundedImageView.class);
    target.tvMineInvitationKolName = Utils.findRequiredViewAsType(source, R.id.tv_mine_invitation_kol_name, "field 'tvMineInvitationKolName'", TextView.class);
    target.tvMineInvitationKolRemark = Utils.findRequiredViewAsType(source, R.id.tv_mine_invitation_kol_remark, "field 'tvMineInvitationKolRemark'", TextView.class);
    target.tvMineInvitationTime = Utils.findRequiredViewAsType(source, R.id.tv_mine_invitation_time, "field 'tvMineInvitationTime'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_mine_invitation_status, "field 'mStatus'", TextView.class);
    target.mUserTypeFlag = Utils.findRequiredViewAsType(source, R.id.iv_mine_invitation_flag, "field 'mUserTypeFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineInvitationKolAvatar = null;
    target.tvMineInvitationKolName = null;
    target.tvMineInvitationKolRemark = null;
    target.tvMineInvitationTime = null;
    target.mStatus = null;
    target.mUserTypeFlag = null;

    // Dropping the holder reference here is what makes a later unbind fail at the null check
    // above.
    this.target = null;
  }
}
