/*
 * Wires the header controller's view fields to views found in an inflated layout and later
 * releases them. The constructor looks up each id under source and assigns the view to a field of
 * target. Then unbind sets every one of those fields back to null and drops target. The two calls
 * are paired: construct once after the layout exists and unbind once when the views are no longer
 * used, since a second unbind throws.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.common.widget.MpWhiteCircleProgressView;

/**
 * T lets a subclass of the controller be bound through the same fields; because this class writes
 * those fields directly, they have to be visible from this package.
 */
public class HomePageNormalUserHeaderController_ViewBinding<T extends HomePageNormalUserHeaderController> implements Unbinder {
    /**
     * Holds the controller between binding and unbind and is null afterwards, which is what unbind
     * checks to detect a repeated call.
     */
    protected T target;

    /**
     * Must run on the main thread. If an id is absent from source, or a view is not of the
     * requested class, the lookup throws and the quoted field description appears in the error, so
     * a layout that drops or retypes one of these views fails here rather than later.
     */
    @UiThread
    public HomePageNormalUserHeaderController_ViewBinding(T target, View source) {
        this.target = target;

        // Only this view is taken as a plain View, so no class check applies to it; every other
        // lookup below also checks the view's class.
        target.rlHpNormalListHeader = Utils.findRequiredView(source, R.id.rl_home_page_normal_list_header, "field 'rlHpNormalListHeader'");
        target.llHpNormalBottomWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_normal_bottom_wrapper, "field 'llHpNormalBottomWrapper'", LinearLayout.class);
        target.ivHomePageUserBg = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_bg, "field 'ivHomePageUserBg'", ImageView.class);
        target.ivHpUserLoc = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_location_logo, "field 'ivHpUserLoc'", ImageView.class);
        target.tvHpUserLoc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_location, "field 'tvHpUserLoc'", TextView.class);
        target.ivHpUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_avatar, "field 'ivHpUserAvatar'", RoundedImageView.class);
        target.tvHpUserNick = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_nick, "field 'tvHpUserNick'", TextView.class);
        target.ivHpUserGender = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_gender, "field 'ivHpUserGender'", ImageView.class);
        target.tvHpUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_desc, "field 'tvHpUserDesc'", TextView.class);
        target.tvHpUserFollows = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_follow, "field 'tvHpUserFollows'", TextView.class);
        target.llHpFollowWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_follow_wrapper, "field 'llHpFollowWrapper'", LinearLayout.class);
        target.tvHpFollowers = Utils.findRequiredViewAsType(source, R.id.tv_home_page_fans_num, "field 'tvHpFollowers'", TextView.class);
        target.llHpFansWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_fans_wrapper, "field 'llHpFansWrapper'", LinearLayout.class);
        target.llHpNormalResetUserInfoWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_normal_reset_userInfo_wrapper, "field 'llHpNormalResetUserInfoWrapper'", LinearLayout.class);

        // The app's own widget classes are required here, so the element under each id must be an
        // instance of that class or construction fails.
        target.atHpAttention = Utils.findRequiredViewAsType(source, R.id.at_home_page_attention, "field 'atHpAttention'", AttentionView.class);
        target.tvHpShowNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_show_num, "field 'tvHpShowNum'", TextView.class);
        target.rvHpNormalFrequentBrands = Utils.findRequiredViewAsType(source, R.id.rv_home_page_normal_frequent_brands, "field 'rvHpNormalFrequentBrands'", RecyclerView.class);

        // Looked up as a LinearLayout, so the layout element under this id must be one, or a
        // subclass of it.
        target.rlHpKolCheckUserBriefHeader = Utils.findRequiredViewAsType(source, R.id.rl_home_page_check_user_brief_wrapper, "field 'rlHpKolCheckUserBriefHeader'", LinearLayout.class);
        target.pvCheckUserBriefProgress = Utils.findRequiredViewAsType(source, R.id.pv_home_page_check_user_brief, "field 'pvCheckUserBriefProgress'", MpWhiteCircleProgressView.class);
        // The element under this id is required to be an ImageView.
        target.ivCheckUserBriefArrow = Utils.findRequiredViewAsType(source, R.id.tv_home_page_check_user_brief_arrow, "field 'ivCheckUserBriefArrow'", ImageView.class);
        target.tvCheckUserBriefTip = Utils.findRequiredViewAsType(source, R.id.tv_home_page_check_user_brief_tip, "field 'tvCheckUserBriefTip'", TextView.class);


    }

    /**
     * CallSuper means a subclass overriding unbind must still call this one so that the fields get
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads into a local so the null check and all the field writes use the same reference.
        T target = this.target;
        // A second call finds null here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field stops the controller from keeping the view tree reachable after the
        // views are discarded; any later access through these fields sees null.
        target.rlHpNormalListHeader = null;
        target.llHpNormalBottomWrapper = null;
        target.ivHomePageUserBg = null;
        target.ivHpUserLoc = null;
        target.tvHpUserLoc = null;
        target.ivHpUserAvatar = null;
        target.tvHpUserNick = null;
        target.ivHpUserGender = null;
        target.tvHpUserDesc = null;
        target.tvHpUserFollows = null;
        target.llHpFollowWrapper = null;
        target.tvHpFollowers = null;
        target.llHpFansWrapper = null;
        target.llHpNormalResetUserInfoWrapper = null;
        target.atHpAttention = null;
        target.tvHpShowNum = null;
        target.rvHpNormalFrequentBrands = null;
        target.rlHpKolCheckUserBriefHeader = null;
        target.pvCheckUserBriefProgress = null;
        target.ivCheckUserBriefArrow = null;
        target.tvCheckUserBriefTip = null;

        // Marks the binding as released, which is the state the check at the top of unbind tests.
        this.target = null;
    }
}
