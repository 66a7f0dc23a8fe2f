/*
 * Fills and animates the header of a brand user's home page from data pushed in by the owning
 * screen. The constructor binds views with ButterKnife and routes their clicks through onClick,
 * which either forwards to a HeaderCallback or starts another activity. setUserInfo, setKols,
 * setFollowInfo and setIntelligenceNum fill the views. Sections that can collapse go through
 * setViewVisibility, which reports the header's expected new height using a cache of measured
 * heights. Scroll callbacks drive avatar fading and the brief-progress header. setListener must
 * come before any collapse or expand, and setupKolsList before a non-empty setKols, because both
 * paths use their objects without null checks.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.apputils.ui.ArrowRotateUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.common.widget.MpWhiteCircleProgressView;
import com.renvozo.nortadex.home.item.activity.BrandKolsActivity;
import com.renvozo.nortadex.home.item.bean.FollowInfoVO;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.homepage.activity.UserShopActivity;
import com.renvozo.nortadex.mine.activity.AboutUrlActivity;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.nortadex.mine.activity.PersonalDataActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import account.AccountManager;

import statistics.EventTracker;


import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HomePage 的HeaderView
 */
public class HomePageBrandUserHeaderController implements View.OnClickListener, BrandUserKolsAdapter.OnMoreClickListener {

    @BindView(R.id.at_home_page_brand_attention)
    AttentionView atHpBrandAttention;

    @BindView(R.id.fl_home_page_brand_user_authentication_wrapper)
    FrameLayout flHpBrandUserAuthenticationWrapper;

    @BindView(R.id.ll_home_page_brand_reset_userInfo_wrapper)
    LinearLayout llHpBrandResetUserInfoWrapper;

    @BindView(R.id.tv_home_page_check_user_brief_arrow)
    ImageView ivCheckUserBriefArrow;

    @BindView(R.id.tv_home_page_check_user_brief_tip)
    TextView tvCheckUserBriefTip;

    @BindView(R.id.pv_home_page_check_user_brief)
    MpWhiteCircleProgressView pvCheckUserBriefProgress;


    @BindView(R.id.rl_home_page_brand_list_header)
    View rlHpBrandListHeader;

    @BindView(R.id.ll_home_page_brand_follow_wrapper)
    LinearLayout llHpBrandFollowWrapper;

    @BindView(R.id.tv_home_page_brand_user_follow_num)
    TextView tvHpBrandUserFollow;

    @BindView(R.id.tv_home_page_brand_fans_num)
    TextView tvHpBrandFansNum;

    @BindView(R.id.tv_home_page_brand_intelligence_num)
    TextView tvHpBrandIntelligenceNum;

    @BindView(R.id.ll_home_page_brand_fans_wrapper)
    LinearLayout llHpBrandFansWrapper;

    @BindView(R.id.iv_home_page_brand_user_avatar)
    RoundedImageView ivHpBrandUserAvatar;

    @BindView(R.id.iv_home_page_brand_user_bg)
    ImageView ivHpBrandUserBg;

    @BindView(R.id.iv_home_page_brand_user_avatar_badge)
    RoundedImageView ivHpBrandUserAvatarBadge;

    @BindView(R.id.tv_home_page_brand_user_nick)
    TextView tvHpBrandUserNick;

    @BindView(R.id.tv_home_page_brand_user_location)
    TextView tvHpBrandUserLoc;

    @BindView(R.id.iv_home_page_brand_user_location_logo)
    ImageView ivHpBrandUserLoc;

    @BindView(R.id.tv_home_page_brand_user_authentication_tip)
    TextView tvHpBrandUserAuthenticationTip;

    @BindView(R.id.tv_home_page_brand_user_recom_remark)
    TextView tvHpBrandUserRecomRemark;

    @BindView(R.id.tv_home_page_brand_user_remark)
    TextView tvHpBrandUserRemark;


    @BindView(R.id.ll_home_page_brand_user_remark_wrapper)
    LinearLayout llHpBrandUserRemarkWrapper;

    @BindView(R.id.tv_home_page_brand_kols_count)
    TextView tvHpBrandKolsCount;

    @BindView(R.id.rv_home_page_brand_kol_wrapper)
    RecyclerView rvHpBrandKolsWrapper;

    @BindView(R.id.ll_home_page_brand_environment_wrapper)
    LinearLayout llHpBrandUserEnvironmentWrapper;

    @BindView(R.id.rl_home_page_brand_enter_shop_wrapper)
    LinearLayout rlHpBrandEnterShopWrapper;

    @BindView(R.id.rl_home_page_brand_enter_shop)
    RelativeLayout rlHpBrandEnterShop;

    @BindView(R.id.tv_home_page_brand_shop_name)
    TextView tvHpBrandShopName;

    @BindView(R.id.ll_home_page_brand_kol_wrapper)
    LinearLayout llHpBrandKolsWrapper;
    /**
     * Its height is sent to the callback by reportBottomHeight after the next layout pass.
     */
    @BindView(R.id.ll_home_page_brand_bottom_wrapper)
    LinearLayout llHpBrandBottomWrapper;

    /**
     * Faded in by onScrollOffset as the page scrolls, and hidden again by resetBriefArrow.
     */
    @BindView(R.id.rl_home_page_check_user_brief_wrapper)
    LinearLayout rlHpKolCheckUserBriefHeader;


    /**
     * 测量后的高度
     * 这里设置的view,其高度是需要动态改变的, 也就是说可能被GONE掉
     * 记录他的测量高度，切换状态的时候控制其改变总高度
     */
    Map<View, Integer> measuredHeights = new HashMap<>();


    /**
     * Stays null until setupKolsList creates it, so setKols with a non-empty list depends on that
     * call.
     */
    private BrandUserKolsAdapter kolsAdapter;
    /**
     * Stays null until setUserInfo runs; the shop, background and avatar click branches check for
     * this.
     */
    private UserInfo userInfo;

    /**
     * Last alpha applied to the avatar and badge; it starts at 0, which lets updateAvatarAlpha
     * skip its first call when deltaY exceeds top.
     */
    private float avatarAlpha;
    private float briefProgress;
    private final static int BRIEF_ARROW_STATE_DOWN = 2;
    /**
     * The literals 1 and 2 passed to ArrowRotateUtils.rotateArrow below match these two state
     * values.
     */
    private final static int BRIEF_ARROW_STATE_UP = 1;

    /**
     * Starts as DOWN, the same state resetBriefArrow restores, so the first crossing of 0.8
     * rotates the arrow up.
     */
    private int briefArrowState = BRIEF_ARROW_STATE_DOWN;

    /**
     * Several onClick branches and setViewVisibility call this without a null check.
     */
    HeaderCallback listener;

    DrawerLayout drawerLayout;
    RecyclerView recyclerView;

    /**
     * Root of the bound layout, and the source of the Context and Resources used throughout.
     */
    final View view;

    public HomePageBrandUserHeaderController(View rootView) {
        this.view = rootView;
        // Binding must come before bindClickListeners, because the annotated fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        initViews();
        bindClickListeners();
    }

    public void setListener(HeaderCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onMoreClick() {
        // Needs setUserInfo to have run, since userInfo is read here without a check.
        BrandKolsActivity.start(view.getContext(), userInfo.getUserId());
    }

    private void initViews() {
    }

    /**
     * Call once before setKols; it builds the horizontal list and registers this object for the
     * adapter's "more" clicks.
     */
    public void setupKolsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvHpBrandKolsWrapper.setLayoutManager(layoutManager);
        kolsAdapter = new BrandUserKolsAdapter();
        kolsAdapter.setOnMoreClickListener(this);
        rvHpBrandKolsWrapper.setAdapter(kolsAdapter);
    }

    private void bindClickListeners() {
        llHpBrandFollowWrapper.setOnClickListener(this);
        llHpBrandFansWrapper.setOnClickListener(this);
        tvHpBrandUserRecomRemark.setOnClickListener(this);
        llHpBrandUserRemarkWrapper.setOnClickListener(this);
        ivHpBrandUserAvatar.setOnClickListener(this);
        ivHpBrandUserBg.setOnClickListener(this);
        rlHpBrandEnterShop.setOnClickListener(this);
        llHpBrandUserEnvironmentWrapper.setOnClickListener(this);
        tvHpBrandIntelligenceNum.setOnClickListener(this);
        atHpBrandAttention.setOnClickListener(this);
        llHpBrandResetUserInfoWrapper.setOnClickListener(this);
    }

    /**
     * Does nothing when the visibility is unchanged. For GONE it reports the header's measured
     * height minus the section's cached height, and for VISIBLE it reports the sum; for example, a
     * 600 px header and a 120 px section report 480 on hide and 720 on show. INVISIBLE is applied
     * without a report. The cached height is measured once per view and then reused, even if the
     * section's content changes later.
     */
    private void setViewVisibility(View view, int visibility) {
        if (visibility != view.getVisibility()) {
            if (View.GONE == visibility) {
                if (!measuredHeights.containsKey(view)) {
                    measureView(view);
                }
                listener.onHeaderHeightChanged(rlHpBrandListHeader.getMeasuredHeight() - measuredHeights.get(view));
            } else if (visibility == View.VISIBLE) {
                if (!measuredHeights.containsKey(view)) {
                    measureView(view);
                }
                listener.onHeaderHeightChanged(rlHpBrandListHeader.getMeasuredHeight() + measuredHeights.get(view));
            }
            view.setVisibility(visibility);
        }
    }

    /**
     * Width is capped at the header's current width and height is left unconstrained, so the
     * result is the section's natural height even while it is GONE.
     */
    private void measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(rlHpBrandListHeader.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredHeights.put(view, view.getMeasuredHeight());
    }

    /**
     * An empty list leaves the adapter's previous items in place and only hides the wrapper,
     * reporting the height change.
     */
    public void setKols(List<KOLUserVO> kols) {

        if (!CollectionUtils.isEmpty(kols)) {
            kolsAdapter.setKols(kols);
        }

        setViewVisibility(llHpBrandKolsWrapper, !CollectionUtils.isEmpty(kols) ? View.VISIBLE : View.GONE);

    }

    /**
     * The listener removes itself on its first call, so it reports once, at the next draw, when
     * the bottom wrapper has a fresh measurement. Returning true lets that frame draw normally.
     */
    public void reportBottomHeight() {
        llHpBrandBottomWrapper.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                llHpBrandBottomWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
                if (listener != null) {
                    listener.onBottomHeightChanged(llHpBrandBottomWrapper.getMeasuredHeight());
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_page_brand_user_recom_remark:
            case R.id.ll_home_page_brand_user_remark_wrapper:
                if (listener != null) {
                    listener.onRemarkClick();
                }
                break;
            case R.id.ll_home_page_brand_follow_wrapper:
                // Follow opens tab index 1 and fans opens index 0.
                listener.onTabSelected(1);
                break;
            case R.id.ll_home_page_brand_fans_wrapper:
                listener.onTabSelected(0);
                break;
            case R.id.at_home_page_brand_attention:
                // Signed-out users are sent to registration instead of toggling the follow state.
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (listener != null) {
                        // Asks for the opposite of the button's current state; the button itself
                        // is not changed here, and setAttention is the way to apply the result.
                        listener.onAttentionToggle(atHpBrandAttention.isAttentioned() ? false : true);
                    }
                } else {
                    AccountIntroActivity.startRegister(view.getContext());
                }
                break;
            case R.id.ll_home_page_brand_reset_userInfo_wrapper:
                PersonalDataActivity.start(view.getContext());
                break;
            case R.id.ll_home_page_brand_environment_wrapper://环境保护理念
                AboutUrlActivity.start(rlHpBrandListHeader.getContext(), 8,
                        rlHpBrandListHeader.getContext().getString(R.string.webview_title_environment));
                break;
            case R.id.rl_home_page_brand_enter_shop:
                // Clicks that arrive before setUserInfo do nothing; otherwise an event is logged
                // before the shop screen opens.
                if (userInfo != null) {
                    EventTracker.create("homepage_click_shop").send();
                    UserShopActivity.start(v.getContext(), userInfo);
                }
                break;
            case R.id.iv_home_page_brand_user_bg:
                // Only the signed-in user's own profile reacts to a background tap.
                if(userInfo != null && userInfo.getUserId()== AccountManager.getInstance().getUserId()){
                    listener.onBgClick();
                }
                break;
            case R.id.iv_home_page_brand_user_avatar:
                // Passes a null URL when no user has been set yet.
                listener.onAvatarClick(ivHpBrandUserAvatar, userInfo != null ? userInfo.getHeadPic() : null);
                break;
        }
    }

    /**
     * user must not be null. Shop, environment, recommendation and remark sections go through
     * setViewVisibility, so their changes reach onHeaderHeightChanged. The follow button, edit
     * entry, badge, location and tag views change visibility directly and report nothing.
     */
    public void setUserInfo(UserInfo user) {
        userInfo = user;

        setViewVisibility(rlHpBrandEnterShopWrapper, userInfo.isAuth() ? View.VISIBLE : View.GONE);
        if(!TextUtils.isEmpty(user.getShopName())){
            TextViewUtils.setLimitedText(tvHpBrandShopName,user.getShopName(),24);
        }else{
            // With no shop name, a name is built from the nickname and a fixed suffix, then passed
            // to setLimitedText with 24.
            TextViewUtils.setLimitedText(tvHpBrandShopName,user.getUserNick()+"官方旗舰店",24);
        }

        setViewVisibility(llHpBrandUserEnvironmentWrapper, userInfo.isEnviProtection() ? View.VISIBLE : View.GONE);

        // On the signed-in user's own page the follow button is hidden and the edit-profile entry
        // is shown; on any other page it is the reverse.
        atHpBrandAttention.setVisibility(user.getUserId() == AccountManager.getInstance().getUserId() ? View.GONE : View.VISIBLE);
        llHpBrandResetUserInfoWrapper.setVisibility(user.getUserId() == AccountManager.getInstance().getUserId() ? View.VISIBLE : View.GONE);

        image.ImageLoader.display(ivHpBrandUserBg, user.getBackgroundPic());
        image.ImageLoader.display(ivHpBrandUserAvatar, user.getHeadPic(), 3);

        ivHpBrandUserAvatarBadge.setVisibility(user.isAuth() ? View.VISIBLE : View.GONE);
        // The location icon and text need both province and city to be present.
        ivHpBrandUserLoc.setVisibility(!TextUtils.isEmpty(user.getProvince()) && !TextUtils.isEmpty(user.getCity()) ? View.VISIBLE : View.GONE);
        tvHpBrandUserLoc.setVisibility(!TextUtils.isEmpty(user.getProvince()) && !TextUtils.isEmpty(user.getCity()) ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(user.getProvince()) && !TextUtils.isEmpty(user.getCity())) {
            // Equal province and city show once; for example, "Beijing"/"Beijing" shows "Beijing",
            // while "Guangdong"/"Shenzhen" shows "Guangdong Shenzhen".
            tvHpBrandUserLoc.setText(TextUtils.equals(user.getProvince(), user.getCity()) ? user.getProvince() : user.getProvince() + " " + user.getCity());
        }
        tvHpBrandUserNick.setText(user.getUserNick());

        if (!TextUtils.isEmpty(user.getTags())) {
            flHpBrandUserAuthenticationWrapper.setVisibility(View.VISIBLE);
            // Tags are passed to setLimitedText with a limit of 7.
            TextViewUtils.setLimitedText(tvHpBrandUserAuthenticationTip,user.getTags(),7);
        }else{
            flHpBrandUserAuthenticationWrapper.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.getRecomRemark())) {
            tvHpBrandUserRecomRemark.setText(view.getContext().getString(R.string.nortadex_authentic_title, user.getRecomRemark()));
            setViewVisibility(tvHpBrandUserRecomRemark, View.VISIBLE);
        } else {
            setViewVisibility(tvHpBrandUserRecomRemark, View.GONE);
        }
        // A non-empty remark fills the text with its fixed prefix and shows the wrapper.
        if (!TextUtils.isEmpty(user.getRemark())) {
            String remark =user.getRemark();
            tvHpBrandUserRemark.setText("品牌简介：" +remark);
            setViewVisibility(llHpBrandUserRemarkWrapper, View.VISIBLE);
        }
        // Uses the same styling as setAttention, so the two methods must stay in step.
        atHpBrandAttention.setAttentioned(user.isFollowed());
        atHpBrandAttention.setAttentionBg(user.isFollowed() ? view.getResources().getDrawable(R.drawable.common_attention_bg) :
                view.getResources().getDrawable(R.drawable.common_attention_yellow_bg));
        atHpBrandAttention.setAttentionTvColor(user.isFollowed() ? view.getResources().getColor(R.color.gray) :
                view.getResources().getColor(R.color.white));
    }

    /**
     * Follower count goes to the fans view and follow count to the follow view.
     */
    public void setFollowInfo(FollowInfoVO followInfo) {
        tvHpBrandFansNum.setText(String.valueOf(followInfo.getCountFollowers()));
        tvHpBrandUserFollow.setText(String.valueOf(followInfo.getCountfollows()));
    }

    /**
     * A positive count fills the formatted count string; zero or a negative value shows the plain
     * label.
     */
    public void setIntelligenceNum(int count) {
        if (count > 0) {
            tvHpBrandIntelligenceNum.setText(view.getResources().getString(R.string.home_page_mei_show_count, count));
        } else {
            tvHpBrandIntelligenceNum.setText(view.getResources().getString(R.string.common_mei_show));
        }
    }

    /**
     * Loads the background through Universal Image Loader's singleton, unlike setUserInfo, which
     * uses the image.ImageLoader helper.
     */
    public void setBgImage(String imgPath) {
        ImageLoader.getInstance().displayImage(imgPath, ivHpBrandUserBg);
    }

    /**
     * alpha = 1 - min(deltaY, top) / top * 2, so the avatar is fully faded at half of top. For
     * example, with top 200, deltaY 50 gives 0.5, deltaY 100 gives 0, and deltaY 150 gives -0.5.
     * Once alpha is at or past either end and deltaY exceeds top, the call returns early.
     */
    public void updateAvatarAlpha(int top, int deltaY) {
        if ((avatarAlpha >= 1.0f || avatarAlpha <= 0.0f) && deltaY > top) {
            return;
        }
        avatarAlpha = 1.0f - Math.min(deltaY, top) / (float) top * 2;
        ivHpBrandUserAvatar.setAlpha(avatarAlpha);
        ivHpBrandUserAvatarBadge.setAlpha(avatarAlpha);
    }

    public void onScrollOffset(int offset) {
        // The cast to float comes before the division to avoid integer truncation. If
        // TOP_BAR_GRADIENT_END were 250, an offset of 200 would give 0.8 and turn the arrow up.
        briefProgress = (float) offset / HomePageActivity.TOP_BAR_GRADIENT_END;
        // Past the gradient end nothing changes, so the header keeps the values from the last
        // in-range offset.
        if (briefProgress > 1.0f) {
            return;
        }

        // The stored state makes the arrow rotate only once per crossing of 0.8, not on every
        // scroll event above or below it.
        if (briefProgress >= 0.8f && BRIEF_ARROW_STATE_DOWN == briefArrowState) {
            // Up
            briefArrowState = BRIEF_ARROW_STATE_UP;
            ArrowRotateUtils.rotateArrow(ivCheckUserBriefArrow, 1);
        } else if (briefProgress < 0.8f && BRIEF_ARROW_STATE_UP == briefArrowState) {
            // down
            briefArrowState = BRIEF_ARROW_STATE_DOWN;
            ArrowRotateUtils.rotateArrow(ivCheckUserBriefArrow, 2);
        }
        // The fraction becomes a 0 to 100 progress value, and the same fraction sets the header's
        // alpha.
        pvCheckUserBriefProgress.setProgressNotInUiThread((int) (briefProgress * 100));
        rlHpKolCheckUserBriefHeader.setVisibility(View.VISIBLE);
        rlHpKolCheckUserBriefHeader.setAlpha(briefProgress);
    }

    /**
     * INVISIBLE keeps the header's layout space, so hiding it does not change any measured height.
     */
    public void resetBriefArrow() {
        briefArrowState = BRIEF_ARROW_STATE_DOWN;
        ArrowRotateUtils.rotateArrow(ivCheckUserBriefArrow, 2);
        rlHpKolCheckUserBriefHeader.setAlpha(0.f);
        rlHpKolCheckUserBriefHeader.setVisibility(View.INVISIBLE);
    }

    /**
     * The followed state gets the grey text and common background; otherwise the text is white on
     * the yellow background.
     */
    public void setAttention(boolean attentioned) {
        atHpBrandAttention.setAttentioned(attentioned);
        atHpBrandAttention.setAttentionBg(attentioned ? view.getResources().getDrawable(R.drawable.common_attention_bg) :
                view.getResources().getDrawable(R.drawable.common_attention_yellow_bg));
        atHpBrandAttention.setAttentionTvColor(attentioned ? view.getResources().getColor(R.color.gray) :
                view.getResources().getColor(R.color.white));
    }


    public interface HeaderCallback {
        /**
         * Receives the header's expected total height after a section is shown or hidden, not the
         * change in height.
         */
        void onHeaderHeightChanged(int totalHeight);

        void onBottomHeightChanged(int height);

        /**
         * Index 0 comes from the fans section and 1 from the follow section.
         */
        void onTabSelected(int index);

        /**
         * Carries the requested new state, which is the opposite of the button's current one.
         */
        void onAttentionToggle(boolean toAttention);

        /**
         * sharedView is the avatar view, and avatarUrl is null when no user has been set.
         */
        void onAvatarClick(ImageView sharedView, String avatarUrl);

        void onRemarkClick();

        void onBgClick();
    }
}
