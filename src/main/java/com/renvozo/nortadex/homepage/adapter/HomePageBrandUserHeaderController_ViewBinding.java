/*
 * Connects a HomePageBrandUserHeaderController to the views of an inflated header layout, then
 * later disconnects it. The constructor looks up each required view under the source view by id
 * and writes it straight into a field of the target. For most fields it first checks the view
 * against the field's type. unbind sets every one of those fields back to null and drops the
 * target. The target reference doubles as the bound flag, so each binding is single-use: binding
 * happens once at construction, and a second unbind call throws.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.common.widget.MpWhiteCircleProgressView;

/**
 * The type parameter lets the binder accept the controller or any subclass of it. The target's
 * fields are assigned directly, so they must stay visible to this class in the same package.
 */
public class HomePageBrandUserHeaderController_ViewBinding<T extends HomePageBrandUserHeaderController> implements Unbinder {
    /**
     * Holds the controller while bound. Null means unbind has already run, and unbind checks for
     * that state.
     */
    protected T target;

    /**
     * Must run on the UI thread. Every lookup is a required one, so a layout that lacks any of
     * these ids makes construction fail with an exception that carries the quoted field
     * description. No field is left half-bound silently.
     */
    @UiThread
    public HomePageBrandUserHeaderController_ViewBinding(T target, View source) {
        this.target = target;

        // This lookup has no type check; the view is handed over as a plain View, whatever widget
        // the layout uses for it.
        target.rlHpBrandListHeader = Utils.findRequiredView(source, R.id.rl_home_page_brand_list_header, "field 'rlHpBrandListHeader'");
        target.llHpBrandBottomWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_bottom_wrapper, "field 'llHpBrandBottomWrapper'", LinearLayout.class);
        target.ivHpBrandUserBg = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_user_bg, "field 'ivHpBrandUserBg'", ImageView.class);
        target.ivHpBrandUserLoc = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_user_location_logo, "field 'ivHpBrandUserLoc'", ImageView.class);
        target.tvHpBrandUserLoc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_user_location, "field 'tvHpBrandUserLoc'", TextView.class);
        target.ivHpBrandUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_user_avatar, "field 'ivHpBrandUserAvatar'", RoundedImageView.class);
        target.ivHpBrandUserAvatarBadge = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_user_avatar_badge, "field 'ivHpBrandUserAvatarBadge'", RoundedImageView.class);
        target.tvHpBrandUserNick = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_user_nick, "field 'tvHpBrandUserNick'", TextView.class);
        target.flHpBrandUserAuthenticationWrapper = Utils.findRequiredViewAsType(source, R.id.fl_home_page_brand_user_authentication_wrapper, "field 'flHpBrandUserAuthenticationWrapper'", FrameLayout.class);
        target.llHpBrandUserEnvironmentWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_environment_wrapper, "field 'llHpBrandUserEnvironmentWrapper'", LinearLayout.class);
        target.tvHpBrandUserAuthenticationTip = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_user_authentication_tip, "field 'tvHpBrandUserAuthenticationTip'", TextView.class);
        // The type check here is against LinearLayout, so the layout must declare this id as a
        // LinearLayout or binding fails on the cast.
        target.rlHpBrandEnterShopWrapper = Utils.findRequiredViewAsType(source, R.id.rl_home_page_brand_enter_shop_wrapper, "field 'rlHpBrandEnterShopWrapper'", LinearLayout.class);
        target.rlHpBrandEnterShop = Utils.findRequiredViewAsType(source, R.id.rl_home_page_brand_enter_shop, "field 'rlHpBrandEnterShop'", RelativeLayout.class);
        target.tvHpBrandShopName = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_shop_name, "field 'tvHpBrandShopName'", TextView.class);
        target.tvHpBrandUserRecomRemark = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_user_recom_remark, "field 'tvHpBrandUserRecomRemark'", TextView.class);
        target.llHpBrandUserRemarkWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_user_remark_wrapper, "field 'llHpBrandUserRemarkWrapper'", LinearLayout.class);
        target.tvHpBrandUserRemark = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_user_remark, "field 'tvHpBrandUserRemark'", TextView.class);
        target.tvHpBrandUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_user_follow_num, "field 'tvHpBrandUserFollow'", TextView.class);
        target.llHpBrandFollowWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_follow_wrapper, "field 'llHpBrandFollowWrapper'", LinearLayout.class);
        target.tvHpBrandFansNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_fans_num, "field 'tvHpBrandFansNum'", TextView.class);
        target.llHpBrandFansWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_fans_wrapper, "field 'llHpBrandFansWrapper'", LinearLayout.class);
        target.atHpBrandAttention = Utils.findRequiredViewAsType(source, R.id.at_home_page_brand_attention, "field 'atHpBrandAttention'", AttentionView.class);
        target.llHpBrandResetUserInfoWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_reset_userInfo_wrapper, "field 'llHpBrandResetUserInfoWrapper'", LinearLayout.class);
        target.tvHpBrandKolsCount = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_kols_count, "field 'tvHpBrandKolsCount'", TextView.class);
        target.llHpBrandKolsWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_kol_wrapper, "field 'llHpBrandKolsWrapper'", LinearLayout.class);
        target.rvHpBrandKolsWrapper = Utils.findRequiredViewAsType(source, R.id.rv_home_page_brand_kol_wrapper, "field 'rvHpBrandKolsWrapper'", RecyclerView.class);
        target.tvHpBrandIntelligenceNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_intelligence_num, "field 'tvHpBrandIntelligenceNum'", TextView.class);
        // Checked as a LinearLayout as well, so the layout element behind this id must be one.
        target.rlHpKolCheckUserBriefHeader = Utils.findRequiredViewAsType(source, R.id.rl_home_page_check_user_brief_wrapper, "field 'rlHpKolCheckUserBriefHeader'", LinearLayout.class);
        target.pvCheckUserBriefProgress = Utils.findRequiredViewAsType(source, R.id.pv_home_page_check_user_brief, "field 'pvCheckUserBriefProgress'", MpWhiteCircleProgressView.class);
        // The id is checked as an ImageView, so the element behind it must be an ImageView or a
        // subclass.
        target.ivCheckUserBriefArrow = Utils.findRequiredViewAsType(source, R.id.tv_home_page_check_user_brief_arrow, "field 'ivCheckUserBriefArrow'", ImageView.class);
        target.tvCheckUserBriefTip = Utils.findRequiredViewAsType(source, R.id.tv_home_page_check_user_brief_tip, "field 'tvCheckUserBriefTip'", TextView.class);
    }

    /**
     * CallSuper means a subclass that overrides unbind must still call this one, or the fields
     * stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind: after the first call the target is null, and the
        // second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each view field lets the header views be collected even while the controller
        // itself is still referenced.
        target.rlHpBrandListHeader = null;
        target.llHpBrandBottomWrapper = null;
        target.ivHpBrandUserBg = null;
        target.ivHpBrandUserLoc = null;
        target.tvHpBrandUserLoc = null;
        target.ivHpBrandUserAvatar = null;
        target.ivHpBrandUserAvatarBadge = null;
        target.tvHpBrandUserNick = null;
        target.flHpBrandUserAuthenticationWrapper = null;
        target.llHpBrandUserEnvironmentWrapper = null;
        target.tvHpBrandUserAuthenticationTip = null;
        target.rlHpBrandEnterShopWrapper = null;
        target.rlHpBrandEnterShop = null;
        target.tvHpBrandShopName = null;
        target.tvHpBrandUserRecomRemark = null;
        target.llHpBrandUserRemarkWrapper = null;
        target.tvHpBrandUserRemark = null;
        target.tvHpBrandUserFollow = null;
        target.llHpBrandFollowWrapper = null;
        target.tvHpBrandFansNum = null;
        target.llHpBrandFansWrapper = null;
        target.atHpBrandAttention = null;
        target.llHpBrandResetUserInfoWrapper = null;
        target.tvHpBrandKolsCount = null;
        target.llHpBrandKolsWrapper = null;
        target.rvHpBrandKolsWrapper = null;
        target.tvHpBrandIntelligenceNum = null;
        target.rlHpKolCheckUserBriefHeader = null;
        target.pvCheckUserBriefProgress = null;
        target.ivCheckUserBriefArrow = null;
        target.tvCheckUserBriefTip = null;

        // Clearing the target last is what arms the already-cleared check above for any later
        // call.
        this.target = null;
    }
}
