/*
 * ButterKnife view binding for HomePageUserBriefFragment. The constructor finds each view by id in
 * the inflated root and assigns it to the matching fragment field, failing if a view is missing or
 * of the wrong type. unbind clears all those fields and the target, so the views can be released.
 */
package com.renvozo.nortadex.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class HomePageUserBriefFragment_ViewBinding<T extends HomePageUserBriefFragment> implements
                                                                                        Unbinder {
    /**
     * Non-null from construction until unbind. A null target marks the binding as already cleared.
     */
    protected T target;

    @UiThread
    public HomePageUserBriefFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup passes a field description that is used in the error raised when the
        // required view is missing.
        target.rlHomePageUserBriefContentWrapper = Utils
                .findRequiredViewAsType(source, R.id.rl_home_page_user_brief_content_wrapper, "field 'rlHomePageUserBriefContentWrapper'", RelativeLayout.class);
        target.ivHomePageUserBriefBg = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_brief_bg, "field 'ivHomePageUserBriefBg'", ImageView.class);
        target.rlHomePageUserBriefAvatarWrapper = Utils
                .findRequiredViewAsType(source, R.id.rl_home_page_user_brief_avatar_wrapper, "field 'rlHomePageUserBriefAvatarWrapper'", RelativeLayout.class);
        target.ivHpUserBriefAvatar = Utils
                .findRequiredViewAsType(source, R.id.iv_home_page_user_brief_avatar, "field 'ivHpUserBriefAvatar'", RoundedImageView.class);
        target.ivHpUserBriefAvatarBadge = Utils
                .findRequiredViewAsType(source, R.id.iv_home_page_user_brief_avatar_badge, "field 'ivHpUserBriefAvatarBadge'", RoundedImageView.class);
        target.tvHpUserBriefName = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_brief_name, "field 'tvHpUserBriefName'", TextView.class);
        target.tvHpUserBriefIdentity = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_brief_identity, "field 'tvHpUserBriefIdentity'", TextView.class);
        target.llHpUserBriefBusinessLicenceWrapper = Utils
                .findRequiredViewAsType(source, R.id.ll_home_page_user_brief_business_licence, "field 'llHpUserBriefBusinessLicenceWrapper'", LinearLayout.class);
        target.llHpUserBriefOfficialCommitmentWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_official_commitment_wrapper,
                                                   "field 'llHpUserBriefOfficialCommitmentWrapper'", LinearLayout.class);
        target.ivHpUserBriefQuit = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_brief_quit, "field 'ivHpUserBriefQuit'", ImageView.class);
        target.tvHpUserBriefAuthentication = Utils
                .findRequiredViewAsType(source, R.id.tv_home_page_user_brief_authentication, "field 'tvHpUserBriefAuthentication'", TextView.class);
        target.tvHpUserBriefDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_brief_desc, "field 'tvHpUserBriefDesc'", TextView.class);
        target.rvHpUserBriefFeatureWrapper = Utils
                .findRequiredViewAsType(source, R.id.rv_home_page_user_brief_feature_wrapper, "field 'rvHpUserBriefFeatureWrapper'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws instead of silently clearing again.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.rlHomePageUserBriefContentWrapper = null;
        target.ivHomePageUserBriefBg = null;
        target.rlHomePageUserBriefAvatarWrapper = null;
        target.ivHpUserBriefAvatar = null;
        target.ivHpUserBriefAvatarBadge = null;
        target.tvHpUserBriefName = null;
        target.tvHpUserBriefIdentity = null;
        target.llHpUserBriefBusinessLicenceWrapper = null;
        target.llHpUserBriefOfficialCommitmentWrapper = null;
        target.ivHpUserBriefQuit = null;
        target.tvHpUserBriefAuthentication = null;
        target.tvHpUserBriefDesc = null;
        target.rvHpUserBriefFeatureWrapper = null;

        // Dropping the target both releases the fragment and arms the already-cleared check above.
        this.target = null;
    }
}
