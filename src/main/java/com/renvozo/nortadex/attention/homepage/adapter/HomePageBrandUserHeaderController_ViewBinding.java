/*
 * Binds each annotated view field of HomePageBrandUserHeaderController to its view inside the
 * given source, and clears the fields again on unbind. The constructor looks every view up by
 * resource id; ButterKnife's findRequired helpers throw if a view is missing or has the wrong
 * type, naming the quoted field in the message. unbind nulls each field and then drops the target,
 * so the controller must not touch its views afterwards, and a second unbind throws.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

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

public class HomePageBrandUserHeaderController_ViewBinding<T extends HomePageBrandUserHeaderController> implements Unbinder {

    /**
     * The controller being populated; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public HomePageBrandUserHeaderController_ViewBinding(T target, View source) {
        this.target = target;
        // This field is typed as plain View, so it uses findRequiredView with no class check; the
        // other lookups also verify the view's class.
        target.rlHpBrandListHeader = Utils.findRequiredView(source, R.id.rl_home_page_brand_list_header, "field 'rlHpBrandListHeader'");
        // Each id must exist in source's hierarchy, or the lookup throws and the controller's
        // constructor stops before initDefaultState runs.
        target.llHpBrandBottomWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_bottom_wrapper, "field 'llHpBrandBottomWrapper'", LinearLayout.class);
        target.ivHpBrandUserBg = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_user_bg, "field 'ivHpBrandUserBg'", ImageView.class);
        target.ivHpBrandUserLoc = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_user_location_logo, "field 'ivHpBrandUserLoc'", ImageView.class);
        target.tvHpBrandUserLoc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_user_location, "field 'tvHpBrandUserLoc'", TextView.class);
        target.ivHpBrandUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_user_avatar, "field 'ivHpBrandUserAvatar'", RoundedImageView.class);
        target.ivHpBrandUserAvatarBadge = Utils.findRequiredViewAsType(source, R.id.iv_home_page_brand_user_avatar_badge, "field 'ivHpBrandUserAvatarBadge'", RoundedImageView.class);
        target.tvHpBrandUserNick = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_user_nick, "field 'tvHpBrandUserNick'", TextView.class);
        target.flHpBrandUserAuthenticationWrapper = Utils.findRequiredViewAsType(source, R.id.fl_home_page_brand_user_authentication_wrapper, "field 'flHpBrandUserAuthenticationWrapper'", FrameLayout.class);
        target.tvHpBrandUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_user_desc, "field 'tvHpBrandUserDesc'", TextView.class);
        target.tvHpBrandUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_user_follow_num, "field 'tvHpBrandUserFollow'", TextView.class);
        target.llHpBrandFollowWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_follow_wrapper, "field 'llHpBrandFollowWrapper'", LinearLayout.class);
        target.tvHpBrandFansNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_fans_num, "field 'tvHpBrandFansNum'", TextView.class);
        target.llHpBrandFansWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_fans_wrapper, "field 'llHpBrandFansWrapper'", LinearLayout.class);
        target.atHpBrandAttention = Utils.findRequiredViewAsType(source, R.id.at_home_page_brand_attention, "field 'atHpBrandAttention'", AttentionView.class);
        target.tvHpBrandKolsCount = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_kols_count, "field 'tvHpBrandKolsCount'", TextView.class);
        target.llHpBrandKolsWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_kol_wrapper, "field 'llHpBrandKolsWrapper'", LinearLayout.class);
        target.rvHpBrandKolsWrapper = Utils.findRequiredViewAsType(source, R.id.rv_home_page_brand_kol_wrapper, "field 'rvHpBrandKolsWrapper'", RecyclerView.class);
        // The tab wrapper is bound as a whole; selectTab reaches its children at runtime through
        // the wrapper.
        target.llHpBrandTabWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_brand_tab_wrapper, "field 'llHpBrandTabWrapper'", LinearLayout.class);
        target.tvHpBrandIntelligenceNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_intelligence_num, "field 'tvHpBrandIntelligenceNum'", TextView.class);
        target.tvHpBrandProductNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_product_num, "field 'tvHpBrandProductNum'", TextView.class);
        target.tvHpBrandSort = Utils.findRequiredViewAsType(source, R.id.tv_home_page_brand_sort, "field 'tvHpBrandSort'", TextView.class);
        target.rlHpBrandSalesTopBar = Utils.findRequiredViewAsType(source, R.id.rl_home_page_brand_sales_topBar, "field 'rlHpBrandSalesTopBar'", RelativeLayout.class);
        target.rvHpBrandSalesSort = Utils.findRequiredViewAsType(source, R.id.rv_home_page_brand_sales_sort, "field 'rvHpBrandSalesSort'", RecyclerView.class);
    }

    /**
     * Subclasses that override unbind must call this version, as CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field set in the constructor, so the controller keeps no references to
        // views after unbinding.
        target.rlHpBrandListHeader = null;
        target.llHpBrandBottomWrapper = null;
        target.ivHpBrandUserBg = null;
        target.ivHpBrandUserLoc = null;
        target.tvHpBrandUserLoc = null;
        target.ivHpBrandUserAvatar = null;
        target.ivHpBrandUserAvatarBadge = null;
        target.tvHpBrandUserNick = null;
        target.flHpBrandUserAuthenticationWrapper = null;
        target.tvHpBrandUserDesc = null;
        target.tvHpBrandUserFollow = null;
        target.llHpBrandFollowWrapper = null;
        target.tvHpBrandFansNum = null;
        target.llHpBrandFansWrapper = null;
        target.atHpBrandAttention = null;
        target.tvHpBrandKolsCount = null;
        target.llHpBrandKolsWrapper = null;
        target.rvHpBrandKolsWrapper = null;
        target.llHpBrandTabWrapper = null;
        target.tvHpBrandIntelligenceNum = null;
        target.tvHpBrandProductNum = null;
        target.tvHpBrandSort = null;
        target.rlHpBrandSalesTopBar = null;
        target.rvHpBrandSalesSort = null;

        // The target is dropped last, which keeps the null check above valid for later calls.
        this.target = null;
    }
}
