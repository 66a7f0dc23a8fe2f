/*
 * Connects each view field of a HomePageNormalUserHeaderController to the child with the matching
 * id under one source view, and nulls them again on unbind. The ids are the ones named in the
 * controller's @BindView annotations. The constructor fills all sixteen fields before returning,
 * so the controller can use them right after binding. unbind must then run only once, because
 * clearing the target makes a second call throw.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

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

public class HomePageNormalUserHeaderController_ViewBinding<T extends HomePageNormalUserHeaderController> implements Unbinder {
    /**
     * A null target is the marker unbind checks to tell that the bindings were already cleared.
     */
    protected T target;

    /**
     * Runs on the main thread, since it reads views from the hierarchy under source.
     */
    @UiThread
    public HomePageNormalUserHeaderController_ViewBinding(T t, View source) {
        this.target = t;
        // Only the list header is fetched without a type check, because its field is a plain View.
        // A missing id, or a view of the wrong class, makes a lookup fail with the quoted field
        // name in its message.
        t.rlHpNormalListHeader = Utils.findRequiredView(source, R.id.rl_home_page_normal_list_header, "field 'rlHpNormalListHeader'");
        t.llHpNormalBottomWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_normal_bottom_wrapper, "field 'llHpNormalBottomWrapper'", LinearLayout.class);
        t.ivHomePageUserBg = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_bg, "field 'ivHomePageUserBg'", ImageView.class);
        t.ivHpUserLoc = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_location_logo, "field 'ivHpUserLoc'", ImageView.class);
        t.tvHpUserLoc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_location, "field 'tvHpUserLoc'", TextView.class);
        t.ivHpUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_avatar, "field 'ivHpUserAvatar'", RoundedImageView.class);
        t.tvHpUserNick = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_nick, "field 'tvHpUserNick'", TextView.class);
        t.ivHpUserGender = Utils.findRequiredViewAsType(source, R.id.iv_home_page_user_gender, "field 'ivHpUserGender'", ImageView.class);
        t.tvHpUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_desc, "field 'tvHpUserDesc'", TextView.class);
        t.tvHpUserFollows = Utils.findRequiredViewAsType(source, R.id.tv_home_page_user_follow, "field 'tvHpUserFollows'", TextView.class);
        t.llHpFollowWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_follow_wrapper, "field 'llHpFollowWrapper'", LinearLayout.class);
        t.tvHpFollowers = Utils.findRequiredViewAsType(source, R.id.tv_home_page_fans_num, "field 'tvHpFollowers'", TextView.class);
        t.llHpFansWrapper = Utils.findRequiredViewAsType(source, R.id.ll_home_page_fans_wrapper, "field 'llHpFansWrapper'", LinearLayout.class);
        t.atHpAttention = Utils.findRequiredViewAsType(source, R.id.at_home_page_attention, "field 'atHpAttention'", AttentionView.class);
        t.tvHpShowNum = Utils.findRequiredViewAsType(source, R.id.tv_home_page_show_num, "field 'tvHpShowNum'", TextView.class);
        t.rvHpNormalFrequentBrands = Utils.findRequiredViewAsType(source, R.id.rv_home_page_normal_frequent_brands, "field 'rvHpNormalFrequentBrands'", RecyclerView.class);
    }

    /**
     * Subclasses overriding this must call it so the fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the bound views lets them be released while the controller lives on.
        t.rlHpNormalListHeader = null;
        t.llHpNormalBottomWrapper = null;
        t.ivHomePageUserBg = null;
        t.ivHpUserLoc = null;
        t.tvHpUserLoc = null;
        t.ivHpUserAvatar = null;
        t.tvHpUserNick = null;
        t.ivHpUserGender = null;
        t.tvHpUserDesc = null;
        t.tvHpUserFollows = null;
        t.llHpFollowWrapper = null;
        t.tvHpFollowers = null;
        t.llHpFansWrapper = null;
        t.atHpAttention = null;
        t.tvHpShowNum = null;
        t.rvHpNormalFrequentBrands = null;
        // Set to null last, after all sixteen fields, which arms the guard against a repeated
        // unbind.
        this.target = null;
    }
}
