/*
 * Drives the header of a user's home page: it binds profile data, follow counts and frequent
 * brands to views injected by ButterKnife, routes taps to a HeaderListener, and switches between
 * two content tabs. Tab switches and the sort toggle show or hide collapsible sections: the brands
 * row, the sales top bar, the sales sort list and the description. Changes made through the
 * section helpers first report the header's expected new height to the listener, computed from
 * section heights measured once and cached in measuredHeights. setListener must come before
 * bindUserInfo, bindFrequentBrands and any tap, and initRecyclerViews must come before the sort
 * toggle and the load requests, because those paths use the listener and adapters directly.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.homepage.bean.FrequentBrandsVO;
import com.renvozo.nortadex.common.app.AccountManager;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import image.ImageLoader;
import app.device.ScreenUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.home.item.adapter.CategoryAdapter;
import com.renvozo.nortadex.home.item.adapter.SalesSortAdapter;
import com.renvozo.nortadex.home.item.bean.FollowInfoVO;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageKolUserHeaderController implements View.OnClickListener {

    final View rootView;
    /**
     * Current tab: 1 for the tvHpKolIntelligenceNum tab (the default) and 2 for the
     * tvHpKolProductNum tab; the value is passed as is to onTabChanged.
     */
    private int selectedTab = 1;
    HeaderListener listener;
    private UserInfo userInfo;

    /**
     * Last alpha applied to the avatar and badge. It starts at 0, and updateAvatarAlpha reads it
     * in its early-return test.
     */
    private float avatarAlpha;

    @BindView(R.id.iv_home_page_kol_user_bg)
    ImageView ivHpKolUserBg;
    @BindView(R.id.iv_home_page_kol_user_avatar)
    RoundedImageView ivHpKolUserAvatar;
    @BindView(R.id.iv_home_page_kol_user_avatar_badge)
    RoundedImageView ivHpKolUserAvatarBadge;
    @BindView(R.id.iv_home_page_kol_user_gender)
    ImageView ivHpKolUserGender;
    @BindView(R.id.iv_home_page_kol_user_location_logo)
    ImageView ivHpKolUserLoc;
    @BindView(R.id.tv_home_page_kol_user_location)
    TextView tvHpKolUserLoc;
    @BindView(R.id.tv_home_page_kol_user_nick)
    TextView tvHpKolUserNick;
    @BindView(R.id.tv_home_page_kol_user_desc)
    TextView tvHpKolUserDesc;
    @BindView(R.id.tv_home_page_kol_recommend_num)
    TextView tvHpKolRecommendNum;
    @BindView(R.id.tv_home_page_kol_user_follow)
    TextView tvHpKolUserFollow;
    @BindView(R.id.tv_home_page_kol_fans_num)
    TextView tvHpKolFansNum;
    @BindView(R.id.tv_home_page_kol_intelligence_num)
    TextView tvHpKolIntelligenceNum;
    @BindView(R.id.tv_home_page_kol_product_num)
    TextView tvHpKolProductNum;
    @BindView(R.id.tv_home_page_kol_sort)
    TextView tvHpKolSort;

    @BindView(R.id.rl_home_page_kol_list_header)
    View rlHpKolListHeader;
    @BindView(R.id.ll_home_page_kol_recommend_wrapper)
    LinearLayout llHpKolRecommendWrapper;
    @BindView(R.id.ll_home_page_kol_follow_wrapper)
    LinearLayout llHpKolFollowWrapper;
    @BindView(R.id.ll_home_page_kol_fans_wrapper)
    LinearLayout llHpKolFansWrapper;
    @BindView(R.id.ll_home_page_kol_tab_wrapper)
    LinearLayout llHpKolTabWrapper;
    @BindView(R.id.rv_home_page_kol_frequent_brands)
    RecyclerView rvHpKolFrequentBrands;
    @BindView(R.id.rl_home_page_kol_sales_topBar)
    RelativeLayout rlHpKolSalesTopBar;
    @BindView(R.id.rv_home_page_kol_sales_sort)
    RecyclerView rvHpKolSalesSort;
    @BindView(R.id.at_home_page_kol_attention)
    AttentionView atHpKolAttention;

    @BindView(R.id.ll_home_page_kol_bottom_wrapper)
    LinearLayout llHpKolBottomWrapper;

    /**
     * Latest list from bindFrequentBrands. Switching back to tab 1 shows the brands row again only
     * when this list is non-empty.
     */
    List<FrequentBrandsVO> frequentBrands = new ArrayList<>();
    private FrequentBrandsAdapter frequentBrandsAdapter;

    SalesSortAdapter salesSortAdapter;
    CategoryAdapter itemAdapter;

    // cached measured heights of the collapsible header sections
    Map<View, Integer> measuredHeights = new HashMap<>();
    RecyclerView recyclerView;
    DrawerLayout drawerLayout;

    /**
     * Binds the annotated fields to children of headerView, so every id above must exist in that
     * layout. The default layout is then applied with plain setVisibility and no height reports,
     * so no listener is needed yet.
     */
    public HomePageKolUserHeaderController(View headerView) {
        rootView = headerView;
        ButterKnife.bind(this, rootView);

        initDefaultVisibility();
        bindClickListeners();
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    private void initDefaultVisibility() {
        rvHpKolSalesSort.setVisibility(View.GONE);

        rlHpKolSalesTopBar.setVisibility(View.GONE);
        tvHpKolSort.setVisibility(View.GONE);
        selectTab(tvHpKolIntelligenceNum);
    }

    /**
     * Creates both adapters. Until this runs, frequentBrandsAdapter and salesSortAdapter are null,
     * so bindFrequentBrands hides the brands row, and the sort toggle and the load requests cannot
     * run.
     */
    public void initRecyclerViews() {
        LinearLayoutManager frequentBrandsLM = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvHpKolFrequentBrands.setLayoutManager(frequentBrandsLM);
        frequentBrandsAdapter = new FrequentBrandsAdapter();
        rvHpKolFrequentBrands.setAdapter(frequentBrandsAdapter);

        rvHpKolSalesSort.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        ItemDecorations.SpaceItemDecoration itemDecoration = new ItemDecorations.SpaceItemDecoration(rootView.getContext(), 30);
        rvHpKolSalesSort.addItemDecoration(itemDecoration);
        salesSortAdapter = new SalesSortAdapter(rootView.getContext(), new SalesSortListener(this));
        rvHpKolSalesSort.setAdapter(salesSortAdapter);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Dispatches taps by view id for every view registered in bindClickListeners. Ids with no
     * case, such as the tab wrapper's own, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_page_kol_user_nick:
            case R.id.tv_home_page_kol_user_desc:
                listener.openUserProfile();
                break;
            case R.id.ll_home_page_kol_follow_wrapper:
                listener.openFollowList(1);
                break;
            case R.id.ll_home_page_kol_fans_wrapper:
                listener.openFollowList(0);
                break;
            // Logged-in users ask the listener for the opposite of the button's current state, so
            // a followed user requests false. This method does not restyle the button; that
            // happens in setAttentionState or bindUserInfo. Logged-out users are sent to
            // AccountIntroActivity instead.
            case R.id.at_home_page_kol_attention:
                if (AccountManager.getInstance().isLogin()) {
                    if (listener != null) {
                        listener.onAttentionToggled(!atHpKolAttention.isAttentioned());
                    }
                } else {
                    AccountIntroActivity.start(rootView.getContext());
                }
                break;
            case R.id.tv_home_page_kol_intelligence_num:
                // Switching to tab 1 hides the sales top bar and sort list when the sort list is
                // open, and brings back the brands row when brands are bound. For example, with
                // the sort open, brands hidden and two brands bound, showFirstHideOthers shows the
                // brands and hides both sales sections in one height report.
                if (1 != selectedTab) {
                    selectTab(tvHpKolIntelligenceNum);
                    selectedTab = 1;
                    listener.onTabChanged(selectedTab);

                    if (View.VISIBLE == rvHpKolSalesSort.getVisibility()) {
                        if (View.VISIBLE == rvHpKolFrequentBrands.getVisibility()) {
                            setPairVisibility(rlHpKolSalesTopBar, rvHpKolSalesSort, View.GONE);
                        } else if (View.GONE == rvHpKolFrequentBrands.getVisibility()) {
                            if (!CollectionUtils.isEmpty(frequentBrands)) {
                                showFirstHideOthers(rvHpKolFrequentBrands, rlHpKolSalesTopBar, rvHpKolSalesSort);
                            } else {
                                setPairVisibility(rlHpKolSalesTopBar, rvHpKolSalesSort, View.GONE);
                            }
                        }
                    } else if (View.GONE == rvHpKolSalesSort.getVisibility()) {
                        if (View.VISIBLE != rvHpKolFrequentBrands.getVisibility()) {
                            if (View.GONE == rvHpKolFrequentBrands.getVisibility() && !CollectionUtils.isEmpty(frequentBrands)) {
                                setSectionVisible(rvHpKolFrequentBrands, View.VISIBLE);
                            }
                        }
                    }
                }

                break;
            case R.id.tv_home_page_kol_product_num:
                // Switching to tab 2 makes the sales top bar the visible section and hides the
                // brands row and the sort list.
                if (2 != selectedTab) {
                    selectTab(tvHpKolProductNum);
                    selectedTab = 2;
                    listener.onTabChanged(selectedTab);
                    if (View.VISIBLE == rvHpKolSalesSort.getVisibility()) {
                        if (View.GONE == rvHpKolFrequentBrands.getVisibility()) {
                            showFirstHideSecond(rlHpKolSalesTopBar, rvHpKolSalesSort);
                        } else if (View.VISIBLE == rvHpKolFrequentBrands.getVisibility()) {
                            showFirstHideOthers(rlHpKolSalesTopBar, rvHpKolFrequentBrands, rvHpKolSalesSort);
                        }
                    } else if (View.GONE == rvHpKolSalesSort.getVisibility()) {
                        // Brands visible and top bar hidden: one showFirstHideSecond call swaps
                        // the brands for the top bar. If the top bar is already visible, the next
                        // branch only hides the brands.
                        if (View.VISIBLE == rvHpKolFrequentBrands.getVisibility() && View.GONE == rlHpKolSalesTopBar.getVisibility()) {
                            showFirstHideSecond(rlHpKolSalesTopBar, rvHpKolFrequentBrands);
                        } else if (View.VISIBLE == rvHpKolFrequentBrands.getVisibility()) {
                            setSectionVisible(rvHpKolFrequentBrands, View.GONE);
                        } else {
                            // The brands row is not visible, so only the top bar has to be shown.
                            setSectionVisible(rlHpKolSalesTopBar, View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.tv_home_page_kol_sort:
                // Opens or closes the sort list and refreshes its adapter in both cases. This
                // needs initRecyclerViews to have run.
                setSectionVisible(rvHpKolSalesSort, View.VISIBLE == rvHpKolSalesSort.getVisibility() ? View.GONE : View.VISIBLE);
                salesSortAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_home_page_kol_user_avatar:
                // Passes null when no user has been bound yet.
                listener.openAvatar(userInfo != null ? userInfo.getHeadPic() : null);
                break;
        }
    }

    /**
     * Marks targetTab selected with a bold label and a bottom underline, and clears all three from
     * every other child of llHpKolTabWrapper, matched by id. The casts require every child to be a
     * TextView. The underline is half the screen width minus twice dpToPx(40): on a 1080px screen
     * where that gives 120px, the width is 540 - 240 = 300px.
     */
    private void selectTab(TextView targetTab) {
        ScreenUtils.ScreenSize screenSize = ScreenUtils.getScreenSize(rootView.getContext());
        Drawable underlineEffect = rootView.getContext().getResources().getDrawable(R.drawable.home_page_tab_indicator);
        int indicatorWidth = screenSize.width / 2 - DensityUtils.dpToPx(rootView.getContext(), 40) * 2;
        // setCompoundDrawables draws nothing for a drawable without bounds, so the size is set
        // here first.
        underlineEffect.setBounds(0, 0, indicatorWidth, DensityUtils.dpToPx(rootView.getContext(), 3));
        targetTab.setSelected(true);
        targetTab.setCompoundDrawables(null, null, null, underlineEffect);
        targetTab.getPaint().setFakeBoldText(true);
        int childCount = llHpKolTabWrapper.getChildCount();
        for (int i = 0; i < childCount; i++) {
            boolean isTarget = (targetTab.getId() == llHpKolTabWrapper.getChildAt(i).getId());
            if (!isTarget) {
                llHpKolTabWrapper.getChildAt(i).setSelected(false);
                ((TextView) llHpKolTabWrapper.getChildAt(i)).setCompoundDrawables(null, null, null, null);
                ((TextView) llHpKolTabWrapper.getChildAt(i)).getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * Returns early when the section is already in the requested state, so a repeated call does
     * not report a second change. For GONE or VISIBLE it reports the header's measured height
     * minus or plus the section's cached height before changing visibility. Hiding a 120px section
     * in an 800px header reports 680. Any other value, such as INVISIBLE, is applied without a
     * report.
     */
    private void setSectionVisible(View targetSection, int visible) {
        if (visible == targetSection.getVisibility()) return;
        if (View.GONE == visible) {
            if (!measuredHeights.containsKey(targetSection)) {
                measureView(targetSection);
            }
            listener.onHeaderHeightChanged(rlHpKolListHeader.getMeasuredHeight() - measuredHeights.get(targetSection));
        } else if (visible == View.VISIBLE) {
            if (!measuredHeights.containsKey(targetSection)) {
                measureView(targetSection);
            }
            listener.onHeaderHeightChanged(rlHpKolListHeader.getMeasuredHeight() + measuredHeights.get(targetSection));
        }
        targetSection.setVisibility(visible);
    }

    /**
     * Does not check current visibility, so it always adds showSection's height and subtracts
     * hideSection's. With header 800, show 100 and hide 300, it reports 600.
     */
    private void showFirstHideSecond(View showSection, View hideSection) {
        if (!measuredHeights.containsKey(showSection)) {
            measureView(showSection);
        }
        if (!measuredHeights.containsKey(hideSection)) {
            measureView(hideSection);
        }
        int targetHeight = rlHpKolListHeader.getMeasuredHeight() + measuredHeights.get(showSection) - measuredHeights.get(hideSection);
        listener.onHeaderHeightChanged(targetHeight);
        showSection.setVisibility(View.VISIBLE);
        hideSection.setVisibility(View.GONE);
    }

    /**
     * Gives both sections the same visibility and reports the header height plus or minus both
     * cached heights in one call. GONE with sections of 90 and 400 in an 800px header reports 310.
     * Values other than VISIBLE and GONE report nothing.
     */
    private void setPairVisibility(View firstSection, View secondSection, int visibility) {
        if (!measuredHeights.containsKey(firstSection)) measureView(firstSection);
        if (!measuredHeights.containsKey(secondSection)) measureView(secondSection);
        if (View.VISIBLE == visibility) {
            int targetHeight = rlHpKolListHeader.getMeasuredHeight() + measuredHeights.get(firstSection) + measuredHeights.get(secondSection);
            listener.onHeaderHeightChanged(targetHeight);
        } else if (View.GONE == visibility) {
            int targetHeight = rlHpKolListHeader.getMeasuredHeight() - measuredHeights.get(firstSection) - measuredHeights.get(secondSection);
            listener.onHeaderHeightChanged(targetHeight);
        }
        firstSection.setVisibility(visibility);
        secondSection.setVisibility(visibility);
    }

    /**
     * Makes one report for three changes: header plus the shown section minus both hidden
     * sections. For example, 800 + 150 - 90 - 400 reports 460. Current visibility is not checked.
     */
    private void showFirstHideOthers(View showSection, View hideSection1, View hideSection2) {
        if (!measuredHeights.containsKey(showSection)) measureView(showSection);
        if (!measuredHeights.containsKey(hideSection1)) measureView(hideSection1);
        if (!measuredHeights.containsKey(hideSection2)) measureView(hideSection2);
        listener.onHeaderHeightChanged(
                rlHpKolListHeader.getMeasuredHeight() + measuredHeights.get(showSection) - measuredHeights.get(hideSection1) - measuredHeights.get
                        (hideSection2));
        showSection.setVisibility(View.VISIBLE);
        hideSection1.setVisibility(View.GONE);
        hideSection2.setVisibility(View.GONE);
    }

    /**
     * Measures the section with the header's current width as an upper bound and no height limit,
     * then caches the result. Callers measure only on a cache miss, so each section's first height
     * is reused for the life of the controller even if its content changes. getWidth returns 0
     * before the header has been laid out.
     */
    private void measureView(View target) {
        target.measure(View.MeasureSpec.makeMeasureSpec(rlHpKolListHeader.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredHeights.put(target, target.getMeasuredHeight());
    }

    /**
     * Registers a LayoutPreDrawListener holding this controller on the bottom wrapper's view tree
     * observer. Each call adds another listener.
     */
    public void listenForLayout() {
        llHpKolBottomWrapper.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this));
    }

    /**
     * Requests the next page (isRefresh false) with the sort list's current key and no category.
     * This needs initRecyclerViews to have run.
     */
    public void requestMoreData() {
        listener.loadKols(false, false, 2, salesSortAdapter.getSortKey(), null);
    }

    /**
     * Makes the same request with isRefresh true.
     */
    public void requestRefresh() {
        listener.loadKols(true, false, 2, salesSortAdapter.getSortKey(), null);
    }

    private void bindClickListeners() {
        llHpKolTabWrapper.setOnClickListener(this);
        llHpKolFollowWrapper.setOnClickListener(this);
        llHpKolFansWrapper.setOnClickListener(this);
        ivHpKolUserAvatar.setOnClickListener(this);
        tvHpKolUserNick.setOnClickListener(this);
        tvHpKolUserDesc.setOnClickListener(this);
        tvHpKolIntelligenceNum.setOnClickListener(this);
        tvHpKolProductNum.setOnClickListener(this);
        tvHpKolSort.setOnClickListener(this);
        atHpKolAttention.setOnClickListener(this);
    }

    /**
     * userInfo must be non-null, because every field is read from it. The follow button is hidden
     * when the user's id equals the logged-in account's id.
     */
    public void bindUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        atHpKolAttention.setVisibility(userInfo.getUserId() == AccountManager.getInstance().getUserId() ? View.GONE : View.VISIBLE);
        ImageLoader.loadAvatar(ivHpKolUserAvatar, userInfo.getHeadPic(), 2);
        ivHpKolUserAvatarBadge.setVisibility(userInfo.isAuth() ? View.VISIBLE : View.GONE);
        tvHpKolRecommendNum.setText(String.valueOf(userInfo.getTradeSuccess()));
        // The location icon and text appear only when both province and city are non-empty. Equal
        // values are shown once, so province "A" and city "A" give "A", while "A" and "B" give "A
        // B".
        ivHpKolUserLoc.setVisibility((TextUtils.isEmpty(userInfo.getProvince()) || TextUtils.isEmpty(userInfo.getCity())) ? View.GONE : View.VISIBLE);
        tvHpKolUserLoc.setVisibility((TextUtils.isEmpty(userInfo.getProvince()) || TextUtils.isEmpty(userInfo.getCity())) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity())) {
            tvHpKolUserLoc.setText(TextUtils.equals(userInfo.getProvince(), userInfo.getCity()) ?
                    userInfo.getProvince() : userInfo.getProvince() + " " + userInfo.getCity());
        }
        TextViewUtils.setEllipsizedText(tvHpKolUserNick, userInfo.getUserNick(), 1);
        // A null sex or a value of 2 hides the icon. 0 shows the female drawable and 1 the male
        // one. Any other value shows the icon with whatever drawable it already holds.
        if (null != userInfo.getSex()) {
            ivHpKolUserGender.setVisibility(2 != userInfo.getSex() ? View.VISIBLE : View.GONE);
            if (userInfo.getSex() == 0) {
                ivHpKolUserGender.setImageDrawable(rootView.getResources().getDrawable(R.drawable.gender_female));
            } else if (1 == userInfo.getSex()) {
                ivHpKolUserGender.setImageDrawable(rootView.getResources().getDrawable(R.drawable.gender_male));
            } else if (2 == userInfo.getSex()) {
                // nothing
            }
        } else {
            ivHpKolUserGender.setVisibility(View.GONE);
        }
        // A non-empty recommendation remark wins and is formatted into the
        // nortadex_authentic_title string. Otherwise the plain remark is used, and with neither
        // the description is hidden. These calls go through setSectionVisible, so the listener
        // must already be set.
        if (!TextUtils.isEmpty(userInfo.getRecomRemark())) {
            tvHpKolUserDesc.setText(rootView.getContext().getString(R.string.nortadex_authentic_title, userInfo.getRecomRemark()));

            setSectionVisible(tvHpKolUserDesc, View.VISIBLE);
        } else if (!TextUtils.isEmpty(userInfo.getRemark())) {
            tvHpKolUserDesc.setText(userInfo.getRemark());
            setSectionVisible(tvHpKolUserDesc, View.VISIBLE);
        } else {
            setSectionVisible(tvHpKolUserDesc, View.GONE);
        }
        // Followed users get the common background with gray text; others get the red background
        // with white text. setAttentionState uses the same mapping.
        atHpKolAttention.setAttentioned(userInfo.isFollowed());
        atHpKolAttention.setAttentionBg(userInfo.isFollowed() ?
                rootView.getResources().getDrawable(R.drawable.common_attention_bg) :
                rootView.getResources().getDrawable(R.drawable.common_attention_red_bg));
        atHpKolAttention.setAttentionTvColor(userInfo.isFollowed() ?
                rootView.getResources().getColor(R.color.gray) :
                rootView.getResources().getColor(R.color.white));
    }

    /**
     * The fans count comes from getCountFollowers and the following count from getCountfollows.
     */
    public void bindFollowInfo(FollowInfoVO info) {
        tvHpKolFansNum.setText(String.valueOf(info.getCountFollowers()));
        tvHpKolUserFollow.setText(String.valueOf(info.getCountfollows()));
    }

    /**
     * Stores the list even when it is not shown, for tab 1's later check. The row is shown and
     * filled only when initRecyclerViews has run and the list is non-empty; otherwise it is
     * hidden. Height is reported through setSectionVisible only when visibility actually changes.
     */
    public void bindFrequentBrands(List<FrequentBrandsVO> frequentBrands) {
        this.frequentBrands = frequentBrands;
        if (null != frequentBrandsAdapter) {
            if (!CollectionUtils.isEmpty(frequentBrands)) {
                setSectionVisible(rvHpKolFrequentBrands, View.VISIBLE);
                frequentBrandsAdapter.setBrands(frequentBrands);
            } else {
                setSectionVisible(rvHpKolFrequentBrands, View.GONE);
            }
        } else {
            setSectionVisible(rvHpKolFrequentBrands, View.GONE);
        }
    }

    /**
     * The count is a format argument of a string resource. The text sits on the tab TextView
     * itself, so the underline and bold from selectTab stay.
     */
    public void setIntelligenceCount(int count) {
        tvHpKolIntelligenceNum.setText(rootView.getResources().getString(R.string.home_page_mei_show_count, count));
    }

    public void setProductCount(int count) {
        tvHpKolProductNum.setText(String.format(rootView.getContext().getString(R.string.home_page_kols_shop_count), count));
    }

    /**
     * Restyles the follow button from an outside result. true gives gray text on the common
     * background, and false gives white text on the red one.
     */
    public void setAttentionState(boolean isAttended) {
        atHpKolAttention.setAttentioned(isAttended);
        atHpKolAttention.setAttentionBg(isAttended ?
                rootView.getResources().getDrawable(R.drawable.common_attention_bg) :
                rootView.getResources().getDrawable(R.drawable.common_attention_red_bg));
        atHpKolAttention.setAttentionTvColor(isAttended ?
                rootView.getResources().getColor(R.color.gray) :
                rootView.getResources().getColor(R.color.white));
    }

    /**
     * Fades the avatar and badge with alpha = 1 - 2 * min(scrollY, totalDistance) / totalDistance.
     * With totalDistance 200, scrollY 50 gives 0.5, 100 gives 0, and 200 or more gives -1. Because
     * avatarAlpha starts at 0, a first call already past totalDistance sets nothing. The division
     * is float, so a totalDistance of 0 yields NaN or infinity rather than an exception.
     */
    public void updateAvatarAlpha(int totalDistance, int scrollY) {
        if ((avatarAlpha >= 1 || avatarAlpha <= 0) && scrollY > totalDistance) return;
        avatarAlpha = 1 - 2f * Math.min(scrollY, totalDistance) / totalDistance;
        ivHpKolUserAvatar.setAlpha(avatarAlpha);
        ivHpKolUserAvatarBadge.setAlpha(avatarAlpha);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Registers a DrawerStateListener bound to this controller. A null layout only clears the
     * field.
     */
    public void setDrawerLayout(DrawerLayout layout) {
        this.drawerLayout = layout;
        if (null != drawerLayout) {
            drawerLayout.addDrawerListener(new DrawerStateListener(this));
        }
    }

    /**
     * Callbacks the host supplies. Every call except the one in the follow-toggle case uses the
     * listener without checking it for null.
     */
    public interface HeaderListener {

        /**
         * which is the new selectedTab, 1 or 2.
         */
        void onTabChanged(int which);

        /**
         * toggleToEnabled is the requested state, the inverse of the button's current one.
         */
        void onAttentionToggled(boolean toggleToEnabled);

        /**
         * requestRefresh and requestMoreData call this with type 2, the sort key and a null
         * category.
         */
        void loadKols(boolean isRefresh, boolean isFooter, int type, String searchKey, ItemCategoryVO category);

        void onSortTypeChanged(int which);

        /**
         * The value is 1 from the follow wrapper and 0 from the fans wrapper.
         */
        void openFollowList(int which);

        void openUserProfile();

        /**
         * Receives the header's expected total height after a section change, not a difference.
         */
        void onHeaderHeightChanged(int changedHeight);

        /**
         * avatarUrl is null when no user has been bound.
         */
        void openAvatar(String avatarUrl);
    }
}
