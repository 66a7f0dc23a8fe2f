/*
 * Connects each view field of a HomePageKolUserHeaderController to the view with the matching id
 * under a given root, and clears those fields again on unbind. The constructor does every lookup
 * at once, so a bad layout fails right there and not later. unbind nulls the same fields and then
 * drops the target, so the controller no longer holds the views. Calling unbind a second time
 * throws.
 */
package com.renvozo.nortadex.homepage.adapter;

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
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.common.widget.MpWhiteCircleProgressView;

/**
 * Holds one target from construction until unbind; a null target field is what marks the bindings
 * as cleared.
 */
public class HomePageKolUserHeaderController_ViewBinding<T extends HomePageKolUserHeaderController> implements Unbinder {
    /**
     * Set once in the constructor and nulled as the last step of unbind; the guard in unbind
     * depends on this.
     */
    protected T target;

    @UiThread
    public HomePageKolUserHeaderController_ViewBinding(T target, View source) {
        this.target = target;

        // Looked up without a type, so any view class under this id is accepted and the field is
        // held as a plain View.
        target.rlHpKolListHeader = Utils.findRequiredView(source, R.id.rl_home_page_kol_list_header, "field 'rlHpKolListHeader'");
        target.llHpKolBottomWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_bottom_wrapper, "field 'llHpKolBottomWrapper'", LinearLayout.class);
        target.ivHpKolUserBg = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_bg, "field 'ivHpKolUserBg'", ImageView.class);
        target.ivHpKolUserLoc = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_location_logo, "field 'ivHpKolUserLoc'", ImageView.class);
        target.tvHpKolUserLoc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_user_location, "field 'tvHpKolUserLoc'", TextView.class);
        target.ivHpKolUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_avatar, "field 'ivHpKolUserAvatar'", RoundedImageView.class);
        target.ivHpKolUserAvatarBadge = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_avatar_badge, "field 'ivHpKolUserAvatarBadge'", RoundedImageView.class);
        target.tvHpKolUserNick = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_user_nick, "field 'tvHpKolUserNick'", TextView.class);
        target.ivHpKolUserGender = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_gender, "field 'ivHpKolUserGender'", ImageView.class);
        target.llHpKolUserAuthenticWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_user_authentic_wrapper, "field 'llHpKolUserAuthenticWrapper'", LinearLayout.class);
        target.ivHpKolUserAuthenticLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_authentic_logo, "field 'ivHpKolUserAuthenticLogo'", ImageView.class);
        target.tvHpKolUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_user_desc, "field 'tvHpKolUserDesc'", TextView.class);
        target.tvHpKolUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_user_follow, "field 'tvHpKolUserFollow'", TextView.class);
        target.llHpKolFollowWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_follow_wrapper, "field 'llHpKolFollowWrapper'", LinearLayout.class);
        target.tvHpKolFansNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_fans_num, "field 'tvHpKolFansNum'", TextView.class);
        target.llHpKolFansWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_fans_wrapper, "field 'llHpKolFansWrapper'", LinearLayout.class);
        // The class passed here, not the field's prefix, sets the required type: the layout must
        // hold a LinearLayout under this id.
        target.rlHpKolEnterShopWrapper = Utils.findRequiredViewAsType(source, R.id.rl_home_page_kol_enter_shop_wrapper, "field 'rlHpKolEnterShopWrapper'", LinearLayout.class);
        target.rlHpKolEnterShop = Utils.findRequiredViewAsType(source, R.id.rl_home_page_kol_enter_shop, "field 'rlHpKolEnterShop'", RelativeLayout.class);
        target.tvHpKolShopName = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_shop_name, "field 'tvHpKolShopName'", TextView.class);
        target.tvHpKolRecommendNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_recommend_num, "field 'tvHpKolRecommendNum'", TextView.class);
        target.llHpKolRecommendWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_recommend_wrapper, "field 'llHpKolRecommendWrapper'", LinearLayout.class);
        target.atHpKolAttention = Utils.findRequiredViewAsType(source, R.id.at_home_page_kol_attention, "field 'atHpKolAttention'", AttentionView.class);
        target.llHpKolResetUserInfoWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_reset_userInfo_wrapper, "field 'llHpKolResetUserInfoWrapper'", LinearLayout.class);
        target.tvHpKolIntelligenceNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_intelligence_num, "field 'tvHpKolIntelligenceNum'", TextView.class);
        target.rvHpKolFrequentBrands = Utils.findRequiredViewAsType(source, R.id.rv_home_page_kol_frequent_brands, "field 'rvHpKolFrequentBrands'", RecyclerView.class);
        // Same rule as above: whatever sits under this id must be a LinearLayout for the cast to
        // pass.
        target.rlHpKolCheckUserBriefHeader = Utils.findRequiredViewAsType(source, R.id.rl_home_page_check_user_brief_wrapper, "field 'rlHpKolCheckUserBriefHeader'", LinearLayout.class);
        // Custom progress ring; the normal-user controller drives the ring under this same id from
        // scroll offsets.
        target.pvCheckUserBriefProgress = Utils.findRequiredViewAsType(source, R.id.pv_home_page_check_user_brief, "field 'pvCheckUserBriefProgress'", MpWhiteCircleProgressView.class);
        target.ivCheckUserBriefArrow = Utils.findRequiredViewAsType(source, R.id.tv_home_page_check_user_brief_arrow, "field 'ivCheckUserBriefArrow'", ImageView.class);
        target.tvCheckUserBriefTip = Utils.findRequiredViewAsType(source, R.id.tv_home_page_check_user_brief_tip, "field 'tvCheckUserBriefTip'", TextView.class);
    }

    /**
     * CallSuper means any subclass override has to call this, or the fields bound here stay set.
     * The fields are cleared in the same set the constructor filled.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Works on a local copy so the null check and all the clearing use one reference.
        T target = this.target;
        // A second unbind, or one after the target was dropped, fails loudly here and does not
        // silently do nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rlHpKolListHeader = null;
        target.llHpKolBottomWrapper = null;
        target.ivHpKolUserBg = null;
        target.ivHpKolUserLoc = null;
        target.tvHpKolUserLoc = null;
        target.ivHpKolUserAvatar = null;
        target.ivHpKolUserAvatarBadge = null;
        target.tvHpKolUserNick = null;
        target.ivHpKolUserGender = null;
        target.llHpKolUserAuthenticWrapper = null;
        target.ivHpKolUserAuthenticLogo = null;
        target.tvHpKolUserDesc = null;
        target.tvHpKolUserFollow = null;
        target.llHpKolFollowWrapper = null;
        target.tvHpKolFansNum = null;
        target.llHpKolFansWrapper = null;
        target.rlHpKolEnterShopWrapper = null;
        target.rlHpKolEnterShop = null;
        target.tvHpKolShopName = null;
        target.tvHpKolRecommendNum = null;
        target.llHpKolRecommendWrapper = null;
        target.atHpKolAttention = null;
        target.llHpKolResetUserInfoWrapper = null;
        target.tvHpKolIntelligenceNum = null;
        target.rvHpKolFrequentBrands = null;
        target.rlHpKolCheckUserBriefHeader = null;
        target.pvCheckUserBriefProgress = null;
        target.ivCheckUserBriefArrow = null;
        target.tvCheckUserBriefTip = null;

        // Cleared last, after every field, so the next unbind call hits the guard above.
        this.target = null;
    }
}
