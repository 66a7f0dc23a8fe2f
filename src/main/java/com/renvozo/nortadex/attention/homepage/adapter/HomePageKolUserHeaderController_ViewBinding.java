/*
 * Connects each view field of a HomePageKolUserHeaderController to the child with the matching id
 * under one source view, and later disconnects them. The constructor does every lookup at once, so
 * the target's fields are usable as soon as it returns. unbind then nulls each of those fields and
 * drops the target. The two steps must run in that order and unbind only once, because the cleared
 * target makes a second unbind throw.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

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

/**
 * The type parameter lets the same binding fill a subclass of the controller, assigning its
 * inherited fields directly.
 */
public class HomePageKolUserHeaderController_ViewBinding<T extends HomePageKolUserHeaderController> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * Must run on the main thread, since it reads views out of the hierarchy under source.
     */
    @UiThread
    public HomePageKolUserHeaderController_ViewBinding(T t, View source) {
        this.target = t;
        // The list header is looked up without a type, so it stays a plain View. Every other
        // lookup below also checks the view's class. Each lookup fails with the quoted field name
        // in its message if the id is missing or the type does not match.
        t.rlHpKolListHeader = Utils.findRequiredView(source, R.id.rl_home_page_kol_list_header, "field 'rlHpKolListHeader'");
        t.llHpKolBottomWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_bottom_wrapper, "field 'llHpKolBottomWrapper'", LinearLayout.class);
        t.ivHpKolUserBg = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_bg, "field 'ivHpKolUserBg'", ImageView.class);
        t.ivHpKolUserLoc = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_location_logo, "field 'ivHpKolUserLoc'", ImageView.class);
        t.tvHpKolUserLoc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_user_location, "field 'tvHpKolUserLoc'", TextView.class);
        t.ivHpKolUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_avatar, "field 'ivHpKolUserAvatar'", RoundedImageView.class);
        t.ivHpKolUserAvatarBadge = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_avatar_badge, "field 'ivHpKolUserAvatarBadge'", RoundedImageView.class);
        t.tvHpKolUserNick = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_user_nick, "field 'tvHpKolUserNick'", TextView.class);
        t.ivHpKolUserGender = Utils.findRequiredViewAsType(source, R.id.iv_home_page_kol_user_gender, "field 'ivHpKolUserGender'", ImageView.class);
        t.tvHpKolUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_user_desc, "field 'tvHpKolUserDesc'", TextView.class);
        t.tvHpKolUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_user_follow, "field 'tvHpKolUserFollow'", TextView.class);
        t.llHpKolFollowWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_follow_wrapper, "field 'llHpKolFollowWrapper'", LinearLayout.class);
        t.tvHpKolFansNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_fans_num, "field 'tvHpKolFansNum'", TextView.class);
        t.llHpKolFansWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_fans_wrapper, "field 'llHpKolFansWrapper'", LinearLayout.class);
        t.tvHpKolRecommendNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_recommend_num, "field 'tvHpKolRecommendNum'", TextView.class);
        t.llHpKolRecommendWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_recommend_wrapper, "field 'llHpKolRecommendWrapper'", LinearLayout.class);
        t.atHpKolAttention = Utils.findRequiredViewAsType(source, R.id.at_home_page_kol_attention, "field 'atHpKolAttention'", AttentionView.class);
        t.llHpKolTabWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_kol_tab_wrapper, "field 'llHpKolTabWrapper'", LinearLayout.class);
        t.tvHpKolIntelligenceNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_intelligence_num, "field 'tvHpKolIntelligenceNum'", TextView.class);
        t.tvHpKolProductNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_product_num, "field 'tvHpKolProductNum'", TextView.class);
        t.rvHpKolFrequentBrands = Utils.findRequiredViewAsType(source, R.id.rv_home_page_kol_frequent_brands, "field 'rvHpKolFrequentBrands'", RecyclerView.class);
        t.rlHpKolSalesTopBar = Utils.findRequiredViewAsType(source, R.id.rl_home_page_kol_sales_topBar, "field 'rlHpKolSalesTopBar'", RelativeLayout.class);
        t.tvHpKolSort = Utils.findRequiredViewAsType(source, R.id.tv_home_page_kol_sort, "field 'tvHpKolSort'", TextView.class);
        t.rvHpKolSalesSort = Utils.findRequiredViewAsType(source, R.id.rv_home_page_kol_sales_sort, "field 'rvHpKolSalesSort'", RecyclerView.class);
    }

    /**
     * Overrides must call this implementation so the fields and the target are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second call finds the target already nulled at the end of the first call and throws,
        // instead of silently doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling each bound field lets the header's views be released even if the controller
        // itself stays reachable.
        t.rlHpKolListHeader = null;
        t.llHpKolBottomWrapper = null;
        t.ivHpKolUserBg = null;
        t.ivHpKolUserLoc = null;
        t.tvHpKolUserLoc = null;
        t.ivHpKolUserAvatar = null;
        t.ivHpKolUserAvatarBadge = null;
        t.tvHpKolUserNick = null;
        t.ivHpKolUserGender = null;
        t.tvHpKolUserDesc = null;
        t.tvHpKolUserFollow = null;
        t.llHpKolFollowWrapper = null;
        t.tvHpKolFansNum = null;
        t.llHpKolFansWrapper = null;
        t.tvHpKolRecommendNum = null;
        t.llHpKolRecommendWrapper = null;
        t.atHpKolAttention = null;
        t.llHpKolTabWrapper = null;
        t.tvHpKolIntelligenceNum = null;
        t.tvHpKolProductNum = null;
        t.rvHpKolFrequentBrands = null;
        t.rlHpKolSalesTopBar = null;
        t.tvHpKolSort = null;
        t.rvHpKolSalesSort = null;
        // Cleared last, after every field, so the guard above fires on any later call.
        this.target = null;
    }
}
