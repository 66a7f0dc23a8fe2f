/*
 * Drives the profile header of a normal-user home page. It binds its views in the constructor and
 * fills them from UserInfo, FollowInfoVO, the brand list and a show count. It reports clicks,
 * height changes and follow requests to a Listener. Showing or hiding the description and the
 * brand list goes through setVisibilityWithHeight, which caches each view's height and tells the
 * listener the header's new height. Scroll offsets from the host feed updateAvatarAlpha and
 * updateBriefProgress, and resetBriefHeader returns the brief header to hidden with its arrow
 * down. setListener and initBrandsList should run before any data is bound.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renvozo.nortadex.core.bean.homepage.FrequentBrandsVO;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.nortadex.mine.activity.PersonalDataActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import image.ImageLoader;
import account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One click handler serves all six clickable views, and onClick routes the call by view id.
 */
public class HomePageNormalUserHeaderController implements View.OnClickListener {

    @BindView(R.id.rl_home_page_normal_list_header)
    View rlHpNormalListHeader;
    @BindView(R.id.ll_home_page_normal_bottom_wrapper)
    LinearLayout llHpNormalBottomWrapper;
    @BindView(R.id.iv_home_page_user_bg)
    ImageView ivHomePageUserBg;
    @BindView(R.id.iv_home_page_user_location_logo)
    ImageView ivHpUserLoc;
    @BindView(R.id.tv_home_page_user_location)
    TextView tvHpUserLoc;
    @BindView(R.id.iv_home_page_user_avatar)
    RoundedImageView ivHpUserAvatar;
    @BindView(R.id.tv_home_page_user_nick)
    TextView tvHpUserNick;
    @BindView(R.id.iv_home_page_user_gender)
    ImageView ivHpUserGender;
    @BindView(R.id.tv_home_page_user_desc)
    TextView tvHpUserDesc;//宣言
    @BindView(R.id.tv_home_page_show_num)
    TextView tvHpShowNum;//美秀数量
    @BindView(R.id.tv_home_page_fans_num)
    TextView tvHpFollowers;//粉丝数量
    @BindView(R.id.ll_home_page_fans_wrapper)
    LinearLayout llHpFansWrapper;//粉丝整体布局
    @BindView(R.id.tv_home_page_user_follow)
    TextView tvHpUserFollows;//关注数量
    @BindView(R.id.ll_home_page_follow_wrapper)
    LinearLayout llHpFollowWrapper;//关注整体布局
    @BindView(R.id.at_home_page_attention)
    AttentionView atHpAttention;//关注按钮
    @BindView(R.id.ll_home_page_normal_reset_userInfo_wrapper)
    LinearLayout llHpNormalResetUserInfoWrapper;//修改资料布局

    @BindView(R.id.rv_home_page_normal_frequent_brands)
    RecyclerView rvHpNormalFrequentBrands;//常用品牌 列表
    @BindView(R.id.rl_home_page_check_user_brief_wrapper)
    LinearLayout rlHpKolCheckUserBriefHeader;//检测摘要进度条
    @BindView(R.id.pv_home_page_check_user_brief)
    MpWhiteCircleProgressView pvCheckUserBriefProgress;//检测摘要进度条的白色进度环
    @BindView(R.id.tv_home_page_check_user_brief_arrow)
    ImageView ivCheckUserBriefArrow;//检测摘要进度条的箭头
    @BindView(R.id.tv_home_page_check_user_brief_tip)
    TextView tvCheckUserBriefTip;//检测摘要进度条的文字
    /**
     * May be null; only the description click and the bottom-height callback check for that, so
     * the other callers need it set first.
     */
    Listener listener;
    /**
     * The last alpha applied to the avatar; updateAvatarAlpha reads it to skip updates once the
     * fade has run past its range.
     */
    private float avatarAlpha;
    private float briefProgress;//摘要检测页面的进度
    private int briefArrowState = 2; //摘要检测页面的箭头状态：2，向下；1，向上
    private final View rootView;
    private UserInfo userInfo;

    /**
     * Holds the list most recently passed to bindFrequentBrands, which replaces the reference
     * without copying it.
     */
    List<FrequentBrandsVO> frequentBrands = new ArrayList<>();
    /**
     * Maps each view to its height, measured once the first time its visibility changes and never
     * measured again. A later remark of a different length therefore reuses the first remark's
     * height.
     */
    Map<View, Integer> measuredHeights = new HashMap<>();

    /**
     * Null until initBrandsList runs; until then bindFrequentBrands always hides the brand list.
     */
    private FrequentBrandsAdapter brandsAdapter;

    /**
     * Binding has to come first, because the listener setup below uses the bound fields.
     */
    public HomePageNormalUserHeaderController(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        initViews();
        setClickListeners();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initViews() {
    }

    private void setClickListeners() {
        llHpFollowWrapper.setOnClickListener(this);
        llHpFansWrapper.setOnClickListener(this);
        tvHpUserDesc.setOnClickListener(this);
        ivHpUserAvatar.setOnClickListener(this);
        atHpAttention.setOnClickListener(this);
        llHpNormalResetUserInfoWrapper.setOnClickListener(this);
    }

    /**
     * Sets up a horizontal, non-reversed list with a new adapter; call it before
     * bindFrequentBrands or the brands are never shown.
     */
    public void initBrandsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvHpNormalFrequentBrands.setLayoutManager(layoutManager);
        brandsAdapter = new FrequentBrandsAdapter();
        rvHpNormalFrequentBrands.setAdapter(brandsAdapter);
    }

    /**
     * The pre-draw callback removes itself on its first call, so the bottom height is reported
     * only once, after layout has measured it. Returning true lets that draw go ahead.
     */
    public void observeBottomHeight() {
        llHpNormalBottomWrapper.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        llHpNormalBottomWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (listener != null) {
                            listener.onBottomHeightChanged(llHpNormalBottomWrapper.getMeasuredHeight());
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * Acts only when the visibility actually changes. For GONE or VISIBLE it reports the header
     * height minus or plus the cached view height, before the change is applied. For example, a
     * 600 px header and an 80 px view give 520 when hiding and 680 when showing. INVISIBLE changes
     * the visibility but reports nothing.
     */
    private void setVisibilityWithHeight(View view, int visibility) {
        if (visibility != view.getVisibility()) {
            if (View.GONE == visibility) {
                if (!measuredHeights.containsKey(view)) {
                    cacheMeasuredHeight(view);
                }
                listener.onHeaderHeightChanged(rlHpNormalListHeader.getMeasuredHeight() - measuredHeights.get(view));
            } else if (View.VISIBLE == visibility) {
                if (!measuredHeights.containsKey(view)) {
                    cacheMeasuredHeight(view);
                }
                listener.onHeaderHeightChanged(rlHpNormalListHeader.getMeasuredHeight() + measuredHeights.get(view));
            }
            view.setVisibility(visibility);
        }
    }

    /**
     * Measures with the header's width as a ceiling and no height limit, so wrapped text reports
     * its full height even while the view is GONE.
     */
    private void cacheMeasuredHeight(View view) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(rlHpNormalListHeader.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        measuredHeights.put(view, view.getMeasuredHeight());
    }

    /**
     * Compares the shown user's id with the logged-in id: on your own profile the edit-info entry
     * shows and the follow button hides, and on anyone else's it is the reverse.
     */
    public void bindUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        llHpNormalResetUserInfoWrapper.setVisibility(userInfo.getUserId() == AccountManager.getInstance().getUserId() ? View.VISIBLE : View.GONE);
        atHpAttention.setVisibility(userInfo.getUserId() == AccountManager.getInstance().getUserId() ? View.GONE : View.VISIBLE);
        //todo 封面图加载逻辑
        ImageLoader.loadImage(ivHpUserAvatar, userInfo.getHeadPic(), 1);
        // The location shows only if both province and city are non-empty. Equal values show once,
        // for example province "A" with city "A" shows "A", and different values show "A B".
        ivHpUserLoc.setVisibility(!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity()) ? View.VISIBLE : View.GONE);
        tvHpUserLoc.setVisibility(!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity()) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity())) {
            tvHpUserLoc.setText(TextUtils.equals(userInfo.getProvince(), userInfo.getCity()) ? userInfo.getProvince() : (userInfo.getProvince() + " " + userInfo.getCity()));
        }
        TextViewUtils.setText(tvHpUserNick, userInfo.getUserNick(), 1);
        // Sex 0 shows the female icon, 1 the male icon and 2 hides the icon. Any other non-null
        // value shows the icon with whatever drawable it already had, and null hides it.
        if (null != userInfo.getSex()) {
            ivHpUserGender.setVisibility(2 == userInfo.getSex() ? View.GONE : View.VISIBLE);
            if (0 == userInfo.getSex()) {
                ivHpUserGender.setImageDrawable(rootView.getResources().getDrawable(R.drawable.gender_female));
            } else if (1 == userInfo.getSex()) {
                ivHpUserGender.setImageDrawable(rootView.getResources().getDrawable(R.drawable.gender_male));
            }
        } else {
            ivHpUserGender.setVisibility(View.GONE);
        }
        // Goes through setVisibilityWithHeight so the listener learns the new header height; the
        // text is set first, so the height measured there is that of this remark. The text is only
        // set when non-empty, so a hidden description keeps its old text.
        if (!TextUtils.isEmpty(userInfo.getRemark())) {
            tvHpUserDesc.setText(userInfo.getRemark());
        }
        setVisibilityWithHeight(tvHpUserDesc, TextUtils.isEmpty(userInfo.getRemark()) ? View.GONE : View.VISIBLE);
        // This is the same styling as setAttentionState: when followed, gray text on
        // common_attention_bg; when not followed, white text on the red background.
        atHpAttention.setAttentioned(userInfo.isFollowed());
        atHpAttention.setAttentionBg(
                userInfo.isFollowed() ? rootView.getResources().getDrawable(R.drawable.common_attention_bg) : rootView.getResources().getDrawable(R.drawable.common_attention_red_bg)
        );
        atHpAttention.setAttentionTvColor(
                userInfo.isFollowed() ? rootView.getResources().getColor(R.color.gray) : rootView.getResources().getColor(R.color.white)
        );
        //粉丝 关注在 bindFollowInfo
    }

    /**
     * Fills only the follower and following counts, so this needs its own call after bindUserInfo.
     */
    public void bindFollowInfo(FollowInfoVO followInfo) {
        tvHpFollowers.setText(String.valueOf(followInfo.getCountFollowers()));
        tvHpUserFollows.setText(String.valueOf(followInfo.getCountfollows()));
    }

    /**
     * The list is hidden when the adapter was never created or when the list is null or empty.
     * Otherwise it is made visible, with its height reported, before the adapter gets the brands.
     */
    public void bindFrequentBrands(List<FrequentBrandsVO> brands) {
        this.frequentBrands = brands;
        if (null != brandsAdapter) {
            if (!CollectionUtils.isEmpty(brands)) {
                setVisibilityWithHeight(rvHpNormalFrequentBrands, View.VISIBLE);
                brandsAdapter.setBrands(brands);
            } else {
                setVisibilityWithHeight(rvHpNormalFrequentBrands, View.GONE);
            }
        } else {
            setVisibilityWithHeight(rvHpNormalFrequentBrands, View.GONE);
        }
    }

    /**
     * A positive count is formatted into the count string, for example 5 fills
     * home_page_mei_show_count with 5. Zero or a negative count shows the plain label.
     */
    public void setShowNum(int showNum) {
        if (showNum > 0) {
            tvHpShowNum.setText(rootView.getResources().getString(R.string.home_page_mei_show_count, showNum));
        } else {
            tvHpShowNum.setText(rootView.getResources().getString(R.string.common_mei_show));
        }
    }

    /**
     * Called after a follow request to update the button, since onClick only asks the listener and
     * never changes the button itself.
     */
    public void setAttentionState(boolean followed) {
        atHpAttention.setAttentioned(followed);
        atHpAttention.setAttentionBg(
                followed ? rootView.getResources().getDrawable(R.drawable.common_attention_bg) : rootView.getResources().getDrawable(R.drawable.common_attention_red_bg)
        );
        atHpAttention.setAttentionTvColor(
                followed ? rootView.getResources().getColor(R.color.gray) : rootView.getResources().getColor(R.color.white)
        );
    }


    /**
     * The alpha is 1 − 2·min(offset, dis)/dis. With dis 200, an offset of 50 gives 0.5, and 100
     * gives 0. It is recomputed while the stored alpha is strictly between 0 and 1, or while
     * offset ≤ dis. Once the offset passes dis and the alpha has reached a bound, it stops
     * changing.
     */
    public void updateAvatarAlpha(int dis, int offset) {
        if (!(avatarAlpha >= 1 || avatarAlpha <= 0) || offset <= dis) {
            avatarAlpha = 1 - Math.min(offset, dis) / (float) dis * 2;
            ivHpUserAvatar.setAlpha(avatarAlpha);
        }
    }

    public void updateBriefProgress(int offset) {
        // Progress is the offset as a fraction of TOP_BAR_GRADIENT_END. Past 1 the method returns
        // early, so the header keeps its last state.
        briefProgress = offset / (float) HomePageActivity.TOP_BAR_GRADIENT_END;
        if (briefProgress > 1) {
            return;
        }
        // At 0.8 the arrow turns up once, and below 0.8 it turns back down once. briefArrowState
        // stops a rotation from repeating on every scroll step.
        if ((briefProgress >= 0.8f) && (2 == briefArrowState)) {
            briefArrowState = 1;
            ArrowRotateUtils.rotateArrow(ivCheckUserBriefArrow, 1);
        } else if ((briefProgress < 0.8f) && (1 == briefArrowState)) {
            briefArrowState = 2;
            ArrowRotateUtils.rotateArrow(ivCheckUserBriefArrow, 2);
        }
        // The ring takes a whole percentage, truncated, so a progress of 0.456 shows 45.
        pvCheckUserBriefProgress.setProgressNotInUiThread((int) (briefProgress * 100));
        rlHpKolCheckUserBriefHeader.setVisibility(View.VISIBLE);
        rlHpKolCheckUserBriefHeader.setAlpha(briefProgress);
    }

    /**
     * Rotates the arrow down whatever its current state. INVISIBLE, not GONE, keeps the header's
     * space in the layout.
     */
    public void resetBriefHeader() {
        briefArrowState = 2;
        ArrowRotateUtils.rotateArrow(ivCheckUserBriefArrow, 2);
        rlHpKolCheckUserBriefHeader.setAlpha(0);
        rlHpKolCheckUserBriefHeader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The follow tab is index 1 and the fans tab is index 0. The follow button asks the
        // listener for the opposite of its current state when logged in, and opens registration
        // otherwise. A click on the avatar passes a null url if no user is bound yet.
        switch (v.getId()) {
            case R.id.tv_home_page_user_desc:
                if (null != listener)
                    listener.onDescClick();
                break;
            case R.id.ll_home_page_follow_wrapper:
                listener.onTabClick(1);
                break;
            case R.id.ll_home_page_fans_wrapper:
                listener.onTabClick(0);
                break;
            case R.id.at_home_page_attention:
                if (AccountManager.getInstance().isLogin()) {
                    listener.onAttentionClick(!atHpAttention.isAttentioned());
                } else {
                    AccountIntroActivity.startRegister(rootView.getContext());
                }
                break;
            case R.id.ll_home_page_normal_reset_userInfo_wrapper:
                PersonalDataActivity.start(rootView.getContext());
                break;
            case R.id.iv_home_page_user_avatar:
                listener.onAvatarClick(ivHpUserAvatar, null != userInfo ? userInfo.getHeadPic() : null);
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks from this controller to its host. The heights are in pixels, taken from measured
     * view heights.
     */
    public interface Listener {
        void onAvatarClick(ImageView ivAvatar, String url);

        void onAttentionClick(boolean isAttentioned);

        void onBottomHeightChanged(int bottomHeight);

        void onHeaderHeightChanged(int headerHeight);

        void onTabClick(int tabIndex);

        void onDescClick();
    }
}
