/*
 * Looks up the six author-header views of a UserInfoViewHolder by resource id and assigns them to
 * its fields, and unbind sets them back to null. Each lookup throws if the view is missing or of
 * another class. A second unbind throws IllegalStateException because the first one cleared
 * target.
 */
package com.renvozo.nortadex.home.delegate;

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

public class UserInfoViewHolder_ViewBinding<T extends UserInfoViewHolder> implements Unbinder {
    /**
     * Becomes null once unbind has run.
     */
    protected T target;

    @UiThread
    public UserInfoViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The holder's constructor sets click listeners on the follow button, avatar and name
        // right after binding, so these three must be filled first.
        target.attentionviewHomeIngelligence = Utils.findRequiredViewAsType(source, R.id.attentionview_home_ingelligence, "field 'attentionviewHomeIngelligence'", AttentionView.class);
        target.ivHomeUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_user_avatar, "field 'ivHomeUserAvatar'", RoundedImageView.class);
        target.ivHomeUserVFlag = Utils.findRequiredViewAsType(source, R.id.iv_home_user_v_flag, "field 'ivHomeUserVFlag'", ImageView.class);
        target.tvHomeUserName = Utils.findRequiredViewAsType(source, R.id.tv_home_user_name, "field 'tvHomeUserName'", TextView.class);
        target.tvHomeUserSign = Utils.findRequiredViewAsType(source, R.id.tv_home_user_sign, "field 'tvHomeUserSign'", TextView.class);
        target.tvHomeUserAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_home_user_authentication, "field 'tvHomeUserAuthentication'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.attentionviewHomeIngelligence = null;
        target.ivHomeUserAvatar = null;
        target.ivHomeUserVFlag = null;
        target.tvHomeUserName = null;
        target.tvHomeUserSign = null;
        target.tvHomeUserAuthentication = null;

        this.target = null;
    }
}
