/*
 * Fills and drives the header of a user's home page. The constructor binds its view fields with
 * ButterKnife and routes clicks from several of them to onClick. onClick forwards them to a
 * HeaderActionListener or opens other screens. The bind methods fill the views from a UserInfo,
 * follow counts and a frequent-brand list. setViewVisibility shows or hides some of these views
 * and reports the new header height through the listener, using view heights it measures once and
 * caches. The update methods, driven by a scroll amount, fade the avatar and fade in a progress
 * indicator and arrow. setListener must come before the bind calls, because setViewVisibility
 * calls the listener without a null check. setupFrequentBrandsList must come before
 * bindFrequentBrands, or the brand list is hidden.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.apputils.ui.ArrowRotateUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.common.widget.MpWhiteCircleProgressView;
import com.renvozo.nortadex.home.item.bean.FollowInfoVO;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;
import com.renvozo.nortadex.homepage.activity.UserShopActivity;
import com.renvozo.nortadex.core.bean.homepage.FrequentBrandsVO;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.nortadex.mine.activity.PersonalDataActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import statistics.EventTracker2;


import account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageKolUserHeaderController implements View.OnClickListener{
    /**
     * The arrow starts in the DOWN state; it switches to UP once the check-brief progress reaches
     * 0.8.
     */
    private static final int BRIEF_ARROW_STATE_UP = 1;
    private static final int BRIEF_ARROW_STATE_DOWN = 2;
    /**
     * Tab positions passed to onTabClick: the fans wrapper sends FANS and the follow wrapper sends
     * FOLLOW.
     */
    private static final int FANS = 0;
    private static final int FOLLOW = 1;

    @BindView(R.id.rl_home_page_kol_list_header)
    View rlHpKolListHeader;
    @BindView(R.id.ll_home_page_kol_bottom_wrapper)
    LinearLayout llHpKolBottomWrapper;

    @BindView(R.id.iv_home_page_kol_user_bg)
    ImageView ivHpKolUserBg;
    @BindView(R.id.iv_home_page_kol_user_location_logo)
    ImageView ivHpKolUserLoc;
    @BindView(R.id.tv_home_page_kol_user_location)
    TextView tvHpKolUserLoc;
    @BindView(R.id.iv_home_page_kol_user_avatar)
    RoundedImageView ivHpKolUserAvatar;
    @BindView(R.id.iv_home_page_kol_user_avatar_badge)
    RoundedImageView ivHpKolUserAvatarBadge;
    @BindView(R.id.tv_home_page_kol_user_nick)
    TextView tvHpKolUserNick;
    @BindView(R.id.iv_home_page_kol_user_gender)
    ImageView ivHpKolUserGender;
    @BindView(R.id.ll_home_page_kol_user_authentic_wrapper)
    LinearLayout llHpKolUserAuthenticWrapper;
    @BindView(R.id.rl_home_page_kol_enter_shop_wrapper)
    LinearLayout rlHpKolEnterShopWrapper;
    @BindView(R.id.rl_home_page_kol_enter_shop)
    RelativeLayout rlHpKolEnterShop;
    @BindView(R.id.tv_home_page_kol_shop_name)
    TextView tvHpKolShopName;
    @BindView(R.id.iv_home_page_kol_user_authentic_logo)
    ImageView ivHpKolUserAuthenticLogo;
    @BindView(R.id.tv_home_page_kol_user_desc)
    TextView tvHpKolUserDesc;
    @BindView(R.id.ll_home_page_kol_recommend_wrapper)
    LinearLayout llHpKolRecommendWrapper;
    @BindView(R.id.tv_home_page_kol_recommend_num)
    TextView tvHpKolRecommendNum;
    @BindView(R.id.tv_home_page_kol_user_follow)
    TextView tvHpKolUserFollow;
    @BindView(R.id.ll_home_page_kol_follow_wrapper)
    LinearLayout llHpKolFollowWrapper;
    @BindView(R.id.tv_home_page_kol_fans_num)
    TextView tvHpKolFansNum;
    @BindView(R.id.ll_home_page_kol_fans_wrapper)
    LinearLayout llHpKolFansWrapper;
    @BindView(R.id.at_home_page_kol_attention)
    AttentionView atHpKolAttention;
    @BindView(R.id.ll_home_page_kol_reset_userInfo_wrapper)
    LinearLayout llHpKolResetUserInfoWrapper;
    @BindView(R.id.rv_home_page_kol_frequent_brands)
    RecyclerView rvHpKolFrequentBrands;
    @BindView(R.id.tv_home_page_kol_intelligence_num)
    TextView tvHpKolIntelligenceNum;
    @BindView(R.id.rl_home_page_check_user_brief_wrapper)
    LinearLayout rlHpKolCheckUserBriefHeader;
    @BindView(R.id.pv_home_page_check_user_brief)
    MpWhiteCircleProgressView pvCheckUserBriefProgress;
    @BindView(R.id.tv_home_page_check_user_brief_arrow)
    ImageView ivCheckUserBriefArrow;
    @BindView(R.id.tv_home_page_check_user_brief_tip)
    TextView tvCheckUserBriefTip;

    /**
     * Set only by bindUserInfo. Until then the shop and background clicks do nothing, and the
     * avatar click reports a null picture URL.
     */
    private UserInfo userInfo;
    /**
     * Receives header events. onClick and setViewVisibility call several of its methods without a
     * null check.
     */
    HeaderActionListener listener;

    private int briefArrowState = BRIEF_ARROW_STATE_DOWN;
    private FrequentBrandsAdapter frequentBrandsAdapter;
    List<FrequentBrandsVO> frequentBrands = new ArrayList<>();

    /**
     * Starts at 0, so the early-return rule in updateAvatarAlpha already applies on the first
     * call.
     */
    private float avatarAlpha;
    private float briefProgress;
    final View rootView;

    public HomePageKolUserHeaderController(View rootView) {
        this.rootView = rootView;
        // The views have to be bound before setClickListeners runs, because it dereferences those
        // fields.
        ButterKnife.bind(this, rootView);
        initDefaults();
        setClickListeners();
    }

    public void setListener(HeaderActionListener listener) {
        this.listener = listener;
    }

    private void initDefaults() {
    }

    /**
     * Uses a horizontal, non-reversed layout. Until this runs, frequentBrandsAdapter is null and
     * bindFrequentBrands hides the list.
     */
    public void setupFrequentBrandsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvHpKolFrequentBrands.setLayoutManager(layoutManager);
        frequentBrandsAdapter = new FrequentBrandsAdapter();
        rvHpKolFrequentBrands.setAdapter(frequentBrandsAdapter);
    }

    public interface HeaderActionListener {
        /**
         * Called with the header's measured height plus or minus the toggled view's cached height.
         * For example, a 600 px header hiding an 80 px view gives 520.
         */
        void onHeaderHeightChanged(int diff);

        void onTabClick(int position);

        void onBottomHeightChanged(int height);

        void onDescClick();

        void onAttentionToggled(boolean attentioned);

        void onAvatarClick(ImageView ivAvatar, String headPicUrl);

        void onBackgroundClick();
    }

    /**
     * Dispatches by view id over the views wired in setClickListeners. Only the description and
     * attention cases check for a listener. The follow, fans, background and avatar cases need one
     * set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_page_kol_user_desc:
                if (listener != null) {
                    listener.onDescClick();
                }
                break;
            case R.id.ll_home_page_kol_follow_wrapper:
                listener.onTabClick(FOLLOW);
                break;
            case R.id.ll_home_page_kol_fans_wrapper:
                listener.onTabClick(FANS);
                break;
            case R.id.at_home_page_kol_attention:
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (listener != null) {
                        // Sends the opposite of the button's current state. The button itself is
                        // not changed here; it is restyled when setAttentionState is called.
                        listener.onAttentionToggled(!atHpKolAttention.isAttentioned());
                    }
                } else {
                    // A signed-out user is sent to registration instead of toggling the follow
                    // state.
                    AccountIntroActivity.startRegister(rootView.getContext());
                }
                break;
            case R.id.ll_home_page_kol_reset_userInfo_wrapper:
                PersonalDataActivity.start(rootView.getContext());
                break;
            case R.id.rl_home_page_kol_enter_shop:
                if (userInfo != null) {
                    EventTracker2.event("homepage_click_kolshop").send();
                    UserShopActivity.start(v.getContext(), userInfo);
                }
                break;
            case R.id.iv_home_page_kol_user_bg:
                // The background reacts only when the shown profile belongs to the signed-in
                // account.
                if (userInfo != null && userInfo.getUserId() == AccountManager.getInstance().getUserId()) {
                    listener.onBackgroundClick();
                }
                break;
            case R.id.iv_home_page_kol_user_avatar:
                listener.onAvatarClick(ivHpKolUserAvatar, userInfo != null ? userInfo.getHeadPic() : null);
                break;
        }
    }

    /**
     * Changes the view's visibility and reports the resulting header height to the listener.
     */
    private void setViewVisibility(View view, int visibility) {
        // Returns early when the visibility is unchanged, so repeated binds with the same data
        // report no height change.
        if (visibility == view.getVisibility()) {
            return;
        }
        // INVISIBLE matches neither branch, so it is applied without any height report.
        if (View.GONE == visibility) {
            if (!measuredHeights.containsKey(view)) {
                measureView(view);
            }
            // The listener is called before the view changes. The header's measured height is
            // still the old value, and the cached height is added to it or subtracted from it.
            listener.onHeaderHeightChanged(rlHpKolListHeader.getMeasuredHeight() - measuredHeights.get(view));
        } else if (visibility == View.VISIBLE) {
            if (!measuredHeights.containsKey(view)) {
                measureView(view);
            }
            listener.onHeaderHeightChanged(rlHpKolListHeader.getMeasuredHeight() + measuredHeights.get(view));
        }
        view.setVisibility(visibility);
    }

    /**
     * Cache of each measured view's height. Entries are never refreshed, so a view whose content
     * later grows keeps reporting its first height.
     */
    Map<View, Integer> measuredHeights = new HashMap<View, Integer>();

    private void measureView(View view) {
        // The width is capped at the header's current width. If the header has not been laid out
        // yet, that width is 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(rlHpKolListHeader.getWidth(), View.MeasureSpec.AT_MOST);
        // With an unspecified height the view reports the full height it wants, even while it is
        // hidden.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        measuredHeights.put(view, view.getMeasuredHeight());
    }

    public void observeBottomWrapperHeight() {
        llHpKolBottomWrapper.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so each call reports only once: on the next
                // pre-draw, after layout has set the bottom wrapper's measured height. Returning
                // true lets that frame draw.
                llHpKolBottomWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
                if (listener != null) {
                    listener.onBottomHeightChanged(llHpKolBottomWrapper.getMeasuredHeight());
                }
                return true;
            }
        });
    }

    private void setClickListeners() {
        llHpKolFollowWrapper.setOnClickListener(this);
        llHpKolFansWrapper.setOnClickListener(this);
        tvHpKolUserDesc.setOnClickListener(this);
        ivHpKolUserBg.setOnClickListener(this);
        ivHpKolUserAvatar.setOnClickListener(this);
        rlHpKolEnterShop.setOnClickListener(this);
        atHpKolAttention.setOnClickListener(this);
        llHpKolResetUserInfoWrapper.setOnClickListener(this);
    }

    /**
     * Expects a non-null userInfo, since its methods are called directly. It also reaches
     * setViewVisibility, so the listener must already be set.
     */
    public void bindUserInfo(final UserInfo userInfo) {
        this.userInfo = userInfo;

        setViewVisibility(rlHpKolEnterShopWrapper, this.userInfo.isAuth() ? View.VISIBLE : View.GONE);
        if (this.userInfo != null && !TextUtils.isEmpty(this.userInfo.getUserNick())) {
            // Appends a fixed suffix to the nickname and passes the result on with a limit of 24.
            String shopName = this.userInfo.getUserNick() + "的买手店";
            TextViewUtils.setLimitedText(tvHpKolShopName, shopName, 24);
        }
        // 关注
        atHpKolAttention.setVisibility(userInfo.getUserId() == AccountManager.getInstance().getUserId() ? View.GONE : View.VISIBLE);
        // 编辑页面
        llHpKolResetUserInfoWrapper.setVisibility(userInfo.getUserId() == AccountManager.getInstance().getUserId() ? View.VISIBLE : View.GONE);

        // The avatar load passes an extra argument of 2, which is not used for the background.
        image.ImageLoader.load(ivHpKolUserBg, userInfo.getBackgroundPic());
        image.ImageLoader.load(ivHpKolUserAvatar, userInfo.getHeadPic(), 2);
        ivHpKolUserAvatarBadge.setVisibility(userInfo.isAuth() ? View.VISIBLE : View.GONE);

        tvHpKolRecommendNum.setText(String.valueOf(userInfo.getTradeSuccess()));

        // The location shows only when both province and city are non-empty. If they are equal,
        // the name appears once, "X"; otherwise it shows as "X Y".
        ivHpKolUserLoc.setVisibility((!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity())) ? View.VISIBLE : View.GONE);
        tvHpKolUserLoc.setVisibility((!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity())) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity())) {
            String loc = (TextUtils.equals(userInfo.getProvince(), userInfo.getCity())) ? userInfo.getProvince() : userInfo.getProvince() + " " + userInfo.getCity();
            tvHpKolUserLoc.setText(loc);
        }
        TextViewUtils.setText(tvHpKolUserNick, userInfo.getUserNick() , 1);

        if (null != userInfo.getSex()) {
            // A sex value of 0 gets the female icon and 1 the male icon. A value of 2 hides the
            // icon, and a null value hides it too.
            ivHpKolUserGender.setVisibility(2 != userInfo.getSex() ? View.VISIBLE : View.GONE);
            if (userInfo.getSex() == 0) {
                ivHpKolUserGender.setImageDrawable(rootView.getResources().getDrawable(R.drawable.gender_female));
            } else if (1 == userInfo.getSex()) {
                ivHpKolUserGender.setImageDrawable(rootView.getResources().getDrawable(R.drawable.gender_male));
            } else if (2 == userInfo.getSex()) {

            }
        } else {
            ivHpKolUserGender.setVisibility(View.GONE);
        }

        // A recommend remark takes priority: it is formatted into the authentic title and shown
        // with the logo. Otherwise the plain remark is shown without the logo. If both are empty,
        // the wrapper is hidden and the height change is reported.
        if (!TextUtils.isEmpty(userInfo.getRecomRemark())) {
            ivHpKolUserAuthenticLogo.setVisibility(View.VISIBLE);
            tvHpKolUserDesc.setText(rootView.getContext().getString(R.string.nortadex_authentic_title, userInfo.getRecomRemark()));
            setViewVisibility(llHpKolUserAuthenticWrapper, View.VISIBLE);
        } else {
            ivHpKolUserAuthenticLogo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userInfo.getRemark())) {
                tvHpKolUserDesc.setText(userInfo.getRemark());
                setViewVisibility(llHpKolUserAuthenticWrapper, View.VISIBLE);
            } else {
                setViewVisibility(llHpKolUserAuthenticWrapper, View.GONE);
            }
        }

        // Uses the same styling as setAttentionState: followed gets the plain background with gray
        // text, not followed gets the red background with white text.
        atHpKolAttention.setAttentioned(userInfo.isFollowed());
        atHpKolAttention.setAttentionBg(userInfo.isFollowed() ? rootView.getResources().getDrawable(R.drawable.common_attention_bg) : rootView.getResources().getDrawable(R.drawable.common_attention_red_bg));
        atHpKolAttention.setAttentionTvColor(userInfo.isFollowed() ? rootView.getResources().getColor(R.color.gray) : rootView.getResources().getColor(R.color.white));
    }

    public void bindFollowInfo(FollowInfoVO followInfoVO) {
        // The followers count goes to the fans view and the follows count to the follow view, both
        // shown as decimal strings.
        tvHpKolFansNum.setText(String.valueOf(followInfoVO.getCountFollowers()));
        tvHpKolUserFollow.setText(String.valueOf(followInfoVO.getCountfollows()));
    }

    public void bindFrequentBrands(List<FrequentBrandsVO> brands) {
        // The list is stored even when the adapter is missing. The list view is shown only when an
        // adapter exists and the brands are not empty.
        this.frequentBrands = brands;
        if (frequentBrandsAdapter != null) {
            if (!CollectionUtils.isEmpty(brands)) {
                setViewVisibility(rvHpKolFrequentBrands, View.VISIBLE);
                frequentBrandsAdapter.setBrands(brands);
            } else {
                setViewVisibility(rvHpKolFrequentBrands, View.GONE);
            }
        } else {
            setViewVisibility(rvHpKolFrequentBrands, View.GONE);
        }
    }

    public void setIntelligenceCount(int intelligenceCount) {
        // A positive count goes into the count-format string. Zero or a negative count shows the
        // plain label instead.
        if (intelligenceCount > 0) {
            tvHpKolIntelligenceNum.setText(rootView.getResources().getString(R.string.home_page_mei_show_count, intelligenceCount));
        } else {
            tvHpKolIntelligenceNum.setText(rootView.getResources().getString(R.string.common_mei_show));
        }
    }

    public void setAttentionState(boolean attentioned) {
        atHpKolAttention.setAttentioned(attentioned);
        atHpKolAttention.setAttentionBg(attentioned ? rootView.getResources().getDrawable(R.drawable.common_attention_bg) : rootView.getResources().getDrawable(R.drawable.common_attention_red_bg));
        atHpKolAttention.setAttentionTvColor(attentioned ? rootView.getResources().getColor(R.color.gray) : rootView.getResources().getColor(R.color.white));
    }

    public void setBackgroundImage(String backgroundUrl) {
        ImageLoader.getInstance().displayImage(backgroundUrl, ivHpKolUserBg);
    }

    /**
     * Alpha is 1 - 2 * min(height, translation) / translation. With a translation of 200, a height
     * of 50 gives 0.5 and a height of 100 gives 0. The call is skipped when the alpha is already
     * at or beyond a bound and height exceeds translation.
     */
    public void updateAvatarAlpha(int translation, int height) {
        if ((avatarAlpha >= 1.0f || avatarAlpha <= 0.0f) && height > translation) {
            return;
        }

        avatarAlpha = 1.0f - Math.min(height, translation) / (float) translation * 2;
        ivHpKolUserAvatar.setAlpha(avatarAlpha);
        ivHpKolUserAvatarBadge.setAlpha(avatarAlpha);
    }

    public void updateCheckUserBriefProgress(int translation) {
        // Progress is the scroll translation as a fraction of TOP_BAR_GRADIENT_END. Beyond 1 the
        // method returns and leaves the views as they were last set.
        briefProgress = (float) translation / HomePageActivity.TOP_BAR_GRADIENT_END;

        if (briefProgress > 1.0f) {
            return;
        }

        // The state check makes the arrow rotate only when progress crosses 0.8, in either
        // direction, not on every call.
        if (briefProgress >= 0.8f && BRIEF_ARROW_STATE_DOWN == briefArrowState) {
            briefArrowState = BRIEF_ARROW_STATE_UP;
            ArrowRotateUtils.rotateArrow(ivCheckUserBriefArrow, briefArrowState);
        } else if (briefProgress < 0.8f && BRIEF_ARROW_STATE_UP == briefArrowState) {
            briefArrowState = BRIEF_ARROW_STATE_DOWN;
            ArrowRotateUtils.rotateArrow(ivCheckUserBriefArrow, briefArrowState);
        }

        // Progress is converted to an integer percentage by truncation, so 0.857 becomes 85. The
        // brief header also fades in with the same fraction.
        pvCheckUserBriefProgress.setProgressNotInUiThread((int) (briefProgress * 100));
        rlHpKolCheckUserBriefHeader.setVisibility(View.VISIBLE);
        rlHpKolCheckUserBriefHeader.setAlpha(briefProgress);
    }

    public void resetCheckUserBrief() {
        briefArrowState = BRIEF_ARROW_STATE_DOWN;
        ArrowRotateUtils.rotateArrow(ivCheckUserBriefArrow, briefArrowState);
        rlHpKolCheckUserBriefHeader.setAlpha(0);
        // INVISIBLE hides the brief header but keeps its layout space, so resetting causes no
        // height change.
        rlHpKolCheckUserBriefHeader.setVisibility(View.INVISIBLE);
    }

}
