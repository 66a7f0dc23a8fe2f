/*
 * Connects HomePageUserBriefActivity's @BindView fields to its layout. The constructor looks up
 * each view by id in the source view and stores it in the target's field, and unbind clears those
 * fields again. It works only on a target whose fields are visible from this package.
 */
package com.renvozo.nortadex.attention.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class HomePageUserBriefActivity_ViewBinding<T extends HomePageUserBriefActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with an exception if the id is absent from source or is not of the given
     * class. The quoted field name is used in that error message.
     */
    @UiThread
    public HomePageUserBriefActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlHomePageUserBriefWrapper = Utils.findRequiredViewAsType(source, R.id.rl_home_page_user_brief_wrapper, "field 'rlHomePageUserBriefWrapper'", RelativeLayout.class);
        target.ivHomePageUserBriefBg = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_brief_bg, "field 'ivHomePageUserBriefBg'", ImageView.class);
        target.rlHomePageUserBriefAvatarWrapper = Utils.findRequiredViewAsType(source, R.id.rl_home_page_user_brief_avatar_wrapper, "field 'rlHomePageUserBriefAvatarWrapper'", RelativeLayout.class);
        target.ivHpUserBriefAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_brief_avatar, "field 'ivHpUserBriefAvatar'", RoundedImageView.class);
        target.ivHpUserBriefAvatarBadge = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_brief_avatar_badge, "field 'ivHpUserBriefAvatarBadge'", RoundedImageView.class);
        target.tvHpUserBriefName = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_brief_name, "field 'tvHpUserBriefName'", TextView.class);
        target.tvHpUserBriefIdentity = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_brief_identity, "field 'tvHpUserBriefIdentity'", TextView.class);
        target.tvHpUserBriefAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_brief_authentication, "field 'tvHpUserBriefAuthentication'", TextView.class);
        target.tvHpUserBriefDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_brief_desc, "field 'tvHpUserBriefDesc'", TextView.class);
        target.rvHpUserBriefFeatureWrapper = Utils.findRequiredViewAsType(source, R.id.rv_home_page_user_brief_feature_wrapper, "field 'rvHpUserBriefFeatureWrapper'", RecyclerView.class);
    }

    /**
     * unbind may run only once: after it clears the fields it drops the target, so a second call
     * throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlHomePageUserBriefWrapper = null;
        target.ivHomePageUserBriefBg = null;
        target.rlHomePageUserBriefAvatarWrapper = null;
        target.ivHpUserBriefAvatar = null;
        target.ivHpUserBriefAvatarBadge = null;
        target.tvHpUserBriefName = null;
        target.tvHpUserBriefIdentity = null;
        target.tvHpUserBriefAuthentication = null;
        target.tvHpUserBriefDesc = null;
        target.rvHpUserBriefFeatureWrapper = null;

        this.target = null;
    }
}
