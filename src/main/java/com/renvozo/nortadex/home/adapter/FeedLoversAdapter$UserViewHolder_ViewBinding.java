/*
 * Binds FeedLoversAdapter.UserViewHolder to its layout. The constructor looks up the required
 * avatar as a RoundedImageView and the flag as an ImageView, and stores both on the holder. unbind
 * nulls both fields and the holder reference; a second call finds the reference gone and throws
 * IllegalStateException.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class FeedLoversAdapter$UserViewHolder_ViewBinding<T extends FeedLoversAdapter.UserViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public FeedLoversAdapter$UserViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivHomeLoverUser = Utils.findRequiredViewAsType(source, R.id.iv_home_lover_user, "field 'ivHomeLoverUser'", RoundedImageView.class);
        target.ivHomeLoveUserVFlag = Utils.findRequiredViewAsType(source, R.id.iv_home_love_user_v_flag, "field 'ivHomeLoveUserVFlag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivHomeLoverUser = null;
        target.ivHomeLoveUserVFlag = null;

        this.target = null;
    }

}
