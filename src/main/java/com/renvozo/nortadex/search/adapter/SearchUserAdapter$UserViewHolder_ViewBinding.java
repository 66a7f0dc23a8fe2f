/*
 * Connects the avatar, name, remark, follow button and flag views of a SearchUserAdapter row to
 * the holder's fields by id, and detaches them again on unbind.
 */
package com.renvozo.nortadex.search.adapter;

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

public class SearchUserAdapter$UserViewHolder_ViewBinding<T extends SearchUserAdapter.UserViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchUserAdapter$UserViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type throws here, with the quoted field name in the
        // message. The row layout inflated in onCreateItemViewHolder must therefore contain all
        // five ids.
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mien_follow_user_avatar, "field 'mAvatar'", RoundedImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.mien_follow_user_name, "field 'mUserName'", TextView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.mien_follow_user_remark, "field 'mRemark'", TextView.class);
        target.mAttention = Utils.findRequiredViewAsType(source, R.id.mien_follow_user_attention, "field 'mAttention'", AttentionView.class);
        target.mFlag = Utils.findRequiredViewAsType(source, R.id.mien_follow_user_flag, "field 'mFlag'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // target is nulled at the end of unbind, so calling it twice raises this exception.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mAvatar = null;
        target.mUserName = null;
        target.mRemark = null;
        target.mAttention = null;
        target.mFlag = null;
        this.target = null;
    }
}
