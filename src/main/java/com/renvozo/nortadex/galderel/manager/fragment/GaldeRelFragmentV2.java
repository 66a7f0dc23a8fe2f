package com.renvozo.nortadex.galderel.manager.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.apputils.ui.BarUtil;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.fragment.ActionListener;
import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.businessbase.location.GeoModel;
import com.renvozo.businessbase.location.LocateObserver;
import com.renvozo.businessbase.moduleservice.IAccountProvider;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaWishActivity;
import com.renvozo.nortadex.galderel.melmeria.calendar.activity.BeautyCalendarV2Activity;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.beautyreportv2.PridaZoActivity;
import com.renvozo.nortadex.galderel.hardwarebeauty.InstrumentDirectionActivity;
import com.renvozo.nortadex.galderel.manager.activity.BeautyChooseCityActivity;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelNurseActivity;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelOwnPlanListActivity;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelPlanListActivity;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;
import com.renvozo.nortadex.galderel.manager.model.BeautyUvInfo;
import com.renvozo.nortadex.galderel.manager.viewholder.GaldeRelHeaderViewHolder;
import com.renvozo.nortadex.galderel.manager.widget.GaldeRelScrollViewPager;
import com.renvozo.nortadex.galderel.manager.widget.BeautyPullRefreshScrollViewPager;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyStewardVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyThemeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyTipsVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyUnplanVO;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.BeautyNurseVO;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.FlowVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanOngoingVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanWrapVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.galderel.schemedetail.LanvaVoReportSchemeActivity;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;
import com.renvozo.nortadex.mine.activity.AboutUrlActivity;
import com.renvozo.nortadex.permission.PermissionManager;
import com.weibo.tqt.sdk.model.CityInfo;

import app.user.AccountManager;
import common.CollectionUtils;
import app.device.ScreenUtils;
import app.device.SystemServiceUtil;
import com.renvozo.nortadex.common.utils.DensityUtils;
import dresserevent.DresserChangeEvent;
import dresserevent.DresserRefreshEvent;
import events.ResetEvent;
import app.event.ChallengeRefreshEvent;
import app.event.PlanFinishEvent;
import app.event.PlanRefreshEvent;
import app.event.PlanSwitchEvent;
import app.beauty.presenter.BeautyHomePresenter;
import app.beauty.presenter.RecommendPresenter;
import resources.AppResources;
import app.nortadex.common.UrlRouteHelper;
import app.text.StringUtils;
import app.thread.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both presenters, the listener for header clicks and the refresh listener
 * for the pull container, so most public methods are callbacks driven from outside.
 */
public class GaldeRelFragmentV2 extends BaseFragment
        implements ActionListener, GaldeRelHeaderViewHolder.HeaderActionListener, OnLoadMoreListener,
        OnLoadMoreStateListener, BeautyHomePresenter.BeautyHomeView, RecommendPresenter.RecommendView {
    /**
     * Tag for the debug log written when the scroll container asks whether the current tab can
     * scroll.
     */
    private static final String TAG = "BeautyManagerFragmentV2";

    /**
     * Attaches an empty arguments bundle; no arguments are read back in this class.
     */
    public static GaldeRelFragmentV2 newInstance() {
        GaldeRelFragmentV2 fragment = new GaldeRelFragmentV2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Computed once when the class loads, from the application context rather than a host
     * activity.
     */
    private static final int statusBarHeight = DensityUtils.getStatusBarHeight(BaseNortadexApplication.getBaseApplication());

    /**
     * Base tint for the status bar; the scroll handler and onRetry vary only its alpha.
     */
    private static final int statusBarColor = ContextCompat
            .getColor(BaseNortadexApplication.getBaseApplication(), AppResources.ColorRes.common_primary_dark_color);

    /**
     * Scroll distance over which the search bar fades in: 130 dp in pixels minus the status bar.
     * At 3x density with a 72 px status bar this gives 390 - 72 = 318 px.
     */
    private static final int stickyThreshold = DensityUtils.dipToPx(130.0F) - statusBarHeight;
    /**
     * Request codes passed to requestLoginHalfPage and matched in onLoginResult to resume the
     * action the user tapped before logging in.
     */
    private static final int REQUEST_COSMETIC_MANAGE = 111;
    private static final int REQUEST_SKIN_REPORT = 112;
    private static final int REQUEST_PROBLEM_SCHEME = 113;
    private static final int REQUEST_INSTRUMENT = 114;
    private static final int REQUEST_WISH_LIST = 115;
    private static final int REQUEST_OWN_PLAN = 116;
    private static final int REQUEST_NURSE = 117;
    private static final int REQUEST_NURSE_ITEM = 118;

    /**
     * Pull-to-refresh wrapper; its container view is the GaldeRelScrollViewPager that holds the
     * header, tabs and pager.
     */
    BeautyPullRefreshScrollViewPager pullRefreshViewPager;
    // 搜索条
    View searchBarView;
    /**
     * Starts a product search with an empty query.
     */
    View searchBarIconView;
    /**
     * Starts the object-recognition search.
     */
    View cameraSearchView;

    /**
     * Supplies the head view, the ViewPager and the tab layout, and reports the maximum scroll
     * used to detect a fully collapsed header.
     */
    GaldeRelScrollViewPager scrollViewPager;
    GaldeRelHeaderViewHolder headerViewHolder;
    ViewPager viewPager;
    FeedPagerAdapter pagerAdapter;

    /**
     * Last city returned by showCity; loadCityData and showTips read it, so stale weather is
     * reused until a new city arrives.
     */
    CityInfo cityInfo;

    // 搜索条在窗口中的纵坐标
    int stickyWindowY;

    /**
     * Report the user tapped while logged out, kept so onLoginResult can open its page after
     * login.
     */
    LanvaVoReportVO skinReport;
    /**
     * Read by onLoginResult for the two nurse request codes; both of those branches skip when it
     * is null.
     */
    FlowVO flow;

    /**
     * Captured in createContentView so onLoginResult can still start activities by the time the
     * login result arrives.
     */
    private Activity hostActivity;

    private BeautyHomePresenter beautyPresenter;
    private RecommendPresenter recommendPresenter;

    /**
     * Page size passed with lastOffset to PageCursor.nextPage when more recommendations are
     * requested.
     */
    private static final int pageSize = 20;
    /**
     * Offset of the last recommend page received; initData resets it to 0 so paging starts over.
     */
    private long lastOffset;

    /**
     * Cleared when a recommend page reports no more data, which turns onLoadMore into a no-op.
     */
    private boolean hasMore = true;

    /**
     * Last scroll position read by the scroll listener; onRetry uses it to restore the status-bar
     * tint.
     */
    private int scrollY = 0;

    boolean pendingLoad = false;

    public GaldeRelFragmentV2() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.beauty_manager_fragment_v2, container, false);
        pullRefreshViewPager = (BeautyPullRefreshScrollViewPager) view.findViewById(AppResources.IdRes.plRvGaldeRel);

        searchBarView = view.findViewById(AppResources.IdRes.rlSearchBar);
        searchBarIconView = searchBarView.findViewById(AppResources.IdRes.searchBarIV);
        // Both search entries share this fragment's onClick, which tells them apart by view id.
        searchBarIconView.setOnClickListener(this);
        cameraSearchView = searchBarView.findViewById(AppResources.IdRes.ivCameraSearch);
        cameraSearchView.setOnClickListener(this);

        // A new view starts at the top, so the stored position must match before any scroll event
        // arrives.
        scrollY = 0;

        // Pushes the search bar below the status bar, since the screen draws under it.
        ViewUtils.applyStatusBarMargin(searchBarView);

        hostActivity = getActivity();

        return view;
    }

    @Override
    public void initContentView() {
        // The base top bar is hidden; the floating search bar takes its place once the header
        // scrolls away.
        setTopBarVisible(false);

        // The pull container calls back into this fragment; showSteward and onStewardFailed call
        // refreshComplete to end the pull animation.
        pullRefreshViewPager.setOnRefreshListener(this);

        // The cast assumes the layout's container is a GaldeRelScrollViewPager and would throw if
        // the layout changed.
        scrollViewPager = (GaldeRelScrollViewPager) pullRefreshViewPager.getContainerView();
        // The tree observer fires for scrolls anywhere in this view tree, so the handler re-reads
        // the container's own scrollY each time.
        scrollViewPager.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Skips updates while detached or hidden, so another tab of the host
                        // activity does not get its status bar recoloured.
                        if (getActivity() != null && isAdded() && isVisible() && getUserVisibleHint()) {

                            scrollY = scrollViewPager.getScrollY();
                            Debug.d("galdeRelScrollViewPager", "scrollY" + scrollY);
                            // 根据滚动距离调整搜索条和状态栏的显示
                            if (scrollY <= 0) {
                                searchBarView.setVisibility(View.INVISIBLE);
                                BarUtil.setStatusBarColor(getActivity(), statusBarColor, 0);
                                headerViewHolder.updateSearchAlpha(0, stickyThreshold);
                            } else if (scrollY >= stickyThreshold) {
                                searchBarView.setVisibility(View.VISIBLE);
                                BarUtil.setStatusBarColor(getActivity(), statusBarColor);
                                headerViewHolder.updateSearchAlpha(stickyThreshold, stickyThreshold);
                            } else {
                                searchBarView.setVisibility(View.INVISIBLE);

                                // Example with a threshold of 318: scrollY 159 gives ratio 0.5 and
                                // a status-bar alpha of (int)(0.5 * 255) = 127.
                                float ratio = 1f * scrollY / stickyThreshold;
                                BarUtil.setStatusBarColor(getActivity(), statusBarColor, (int) (ratio * 255));

                                headerViewHolder.updateSearchAlpha(scrollY, stickyThreshold);
                            }

                            // Tells the current tab whether the header is fully collapsed, meaning
                            // scrollY has reached the container's maximum.
                            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                            if (fragment != null && fragment instanceof GaldeRelScrollViewPager.ScrollListener) {
                                ((GaldeRelScrollViewPager.ScrollListener) fragment)
                                        .onHeadStateChanged(scrollY >= scrollViewPager.getMaxScrollY());
                            }
                        }
                    }
                });

        // Hidden until scrolling passes the threshold; the header holder draws its own search
        // alpha meanwhile.
        searchBarView.setVisibility(View.INVISIBLE);
        // Runs once after the first layout, when the bar has a real height, then removes itself.
        // The sticky offset is the bar height plus the status bar, so the collapsed header stops
        // just under the floating bar.
        searchBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] windowOffsets = new int[2];
                searchBarView.getLocationInWindow(windowOffsets);
                stickyWindowY = windowOffsets[1];
                scrollViewPager.setStickyHeadOffset(searchBarView.getHeight() + ScreenUtils.getStatusBarHeight
                        (getAppContext()));
                searchBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        View head_view = scrollViewPager.getHeadView();
        // The header holder reports its clicks back through the HeaderActionListener methods of
        // this fragment.
        headerViewHolder = new GaldeRelHeaderViewHolder(head_view, this);

        viewPager = scrollViewPager.getViewPager();
        // Uses the child fragment manager so the tab fragments are nested in this fragment's
        // lifecycle.
        pagerAdapter = new FeedPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The container scrolls itself only when the current tab cannot consume the scroll. A tab
        // that does not implement ScrollListener is treated as never scrollable.
        scrollViewPager.setChildStateListener(new GaldeRelScrollViewPager.ChildStateListener() {
            @Override
            public boolean canChildScroll(int direction) {
                Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                boolean temp = fragment != null && fragment instanceof GaldeRelScrollViewPager.ScrollListener
                        && ((GaldeRelScrollViewPager.ScrollListener) fragment).onScrollRequested(direction);
                Debug.d(TAG, "canPageViewScrollVertically: " + temp);
                return temp;
            }
        });

        // Tab labels come from the adapter's getPageTitle.
        scrollViewPager.getTabLayout().setupWithViewPager(viewPager, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Resets paging so the next onLoadMore asks for the first page again.
        lastOffset = 0;
        hasMore = true;
        // The presenters are created only once, so repeated calls from login, logout and events
        // reuse them; addRequestManager registers each with the base fragment.
        if (beautyPresenter == null) {
            beautyPresenter = new BeautyHomePresenter(this);
            addRequestManager(beautyPresenter);
        }

        if (recommendPresenter == null) {
            recommendPresenter = new RecommendPresenter(this);
            addRequestManager(recommendPresenter);
        }

        // The loading state stays until showSteward or onStewardFailed hides it; the other loads
        // do not affect it.
        showLoading();
        beautyPresenter.loadSteward();
        beautyPresenter.loadDresser();
        beautyPresenter.loadNurse();
        refreshLocation();
    }

    /**
     * A city the user picked wins if it has a non-blank adcode; otherwise the device location is
     * tried.
     */
    private void refreshLocation() {
        BeautyLocationVO location = GaldeRelConstants.getLocationChose();
        if (location != null && !StringUtils.isBlank(location.getAdcode())) {
            beautyPresenter.setLocation(location);
        } else {
            requestLocation();
        }
    }

    private void requestLocation() {
        // Only when location services are on and fine-location permission is held is a fix
        // requested; every other case falls back to the presenter's locateCurrent.
        if (SystemServiceUtil.isLocationEnabled(getContext())) {
            if (PermissionManager.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
                requestLocation(new LocateObserver() {
                    @Override
                    public void onLocated(final GeoModel model) {
                        // The presenter call is posted to the main thread. A null fix falls back
                        // to locateCurrent, like the no-permission case.
                        ThreadUtils.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                if (model != null) {
                                    beautyPresenter.loadLocation(model.getLatitude(), model.getLongitude());
                                } else {
                                    beautyPresenter.locateCurrent();
                                }
                            }
                        });
                    }
                });
            } else {
                beautyPresenter.locateCurrent();
            }
        } else {
            beautyPresenter.locateCurrent();
        }
    }

    @Override
    public void onResumeRefresh() {
        super.onResumeRefresh();
        showLoading();
        beautyPresenter.loadSteward();
        beautyPresenter.loadDresser();
        beautyPresenter.loadNurse();
        refreshLocation();
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps on the same view.
        if (ViewUtils.isRepeatClick(v)) {
            return;
        }
        if (v.getId() == AppResources.IdRes.searchBarIV) {
            ModuleServiceManager.getSearchProvider().searchProducts(v.getContext(), "");
        } else if (v.getId() == AppResources.IdRes.ivCameraSearch) {
            ModuleServiceManager.getSearchProvider().objectRecognitionSearch(v.getContext());
        }
    }

    /**
     * 重置scrollY
     */
    public void resetScrollY() {
        // Only the stored value changes; the view's scroll offset and the status-bar tint are left
        // as they are.
        scrollY = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showPlanWrap(PlanWrapVO planWrapVO) {
        if (headerViewHolder != null) {
            headerViewHolder.bindRecommendPlans(planWrapVO);
        }
    }

    @Override
    public void onPlanWrapFailed(RetrofitException ex) {
        if (headerViewHolder != null) {
            headerViewHolder.bindRecommendPlans(null);
        }
    }

    @Override
    public void onNurseFailed(RetrofitException ex) {
        BeautyNurseVO data = new BeautyNurseVO();
        data.setAppLocalStatus(2);
    }

    @Override
    public void onStewardFailed(RetrofitException ex) {
        hideLoading();
        if (pullRefreshViewPager != null) {
            pullRefreshViewPager.refreshComplete();
        }
        showError(ex);
    }

    @Override
    public void onDresserFailed(RetrofitException ex) {
        TorroTiaVO data = new TorroTiaVO();
        data.setAppLocalStatus(2);
    }

    @Override
    public void onUnplanFailed(RetrofitException ex) {
        // 暂不处理
    }

    @Override
    public void showDresser(TorroTiaVO vo) {
        // 暂不处理
    }

    @Override
    public void showNurse(BeautyNurseVO vo) {
    }

    @Override
    public void onLocationUnavailable() {
        new BeautyUvInfo().selectedIndex = 1;
        loadCityData();
    }

    @Override
    public void onCityUnavailable() {
        BeautyUvInfo bean = new BeautyUvInfo();
        bean.selectedIndex = 2;
        if (beautyPresenter.getLocation() != null) {
            bean.location = beautyPresenter.getLocation();
        }
        loadCityData();
    }

    @Override
    public void showCity(CityInfo info) {
        BeautyUvInfo bean = new BeautyUvInfo();
        bean.selectedIndex = 3;
        if (beautyPresenter.getLocation() != null) {
            bean.location = beautyPresenter.getLocation();
        }
        cityInfo = info;
        bean.cityInfo = info;
        loadCityData();
    }

    @Override
    public void showOngoingPlan(PlanOngoingVO vo) {
        if (headerViewHolder != null) {
            headerViewHolder.bindOngoingPlans(vo);
        }
    }

    @Override
    public void showUnplan(BeautyUnplanVO data) {
        // 暂不处理
    }

    @Override
    public void showTips(List<BeautyTipsVO.TipsDetailVO> data) {
        BeautyTipsVO tipsVO = new BeautyTipsVO();
        tipsVO.setTips(data);
        tipsVO.setCityInfo(cityInfo);
        tipsVO.setBeautyLocationVO(beautyPresenter.getLocation());
        headerViewHolder.bindTips(tipsVO);
    }

    @Override
    public void showSteward(BeautyStewardVO data) {
        hideLoading();
        hideError();
        if (pullRefreshViewPager != null) {
            pullRefreshViewPager.refreshComplete();
        }

        headerViewHolder.bindSteward(data);
        beautyPresenter.loadThemes();
        if (data != null) {
            if (data.getPlanCount() > 0) {
                beautyPresenter.loadOngoingPlan();
            } else {
                beautyPresenter.loadRecommendPlans();
            }
        }
    }

    @Override
    public void onThemesFailed(RetrofitException ex) {
        if (headerViewHolder != null) {
            headerViewHolder.bindTheme(null, null);
        }
    }

    @Override
    public void showThemes(List<BeautyThemeVO> data) {
        if (headerViewHolder != null && CollectionUtils.isNotEmpty(data)) {
            BeautyThemeVO hotList = null;
            for (BeautyThemeVO theme : data) {
                if (theme.getType() == GaldeRelHeaderViewHolder.Function.HOT_LIST.getType()) {
                    hotList = theme;
                    break;
                }
            }
            headerViewHolder.bindTheme(data.get(0), hotList);
        } else {
            headerViewHolder.bindTheme(null, null);
        }
    }

    @Override
    public void onTipsFailed(RetrofitException ex) {
    }

    private void loadCityData() {
        // Without live weather both UV arguments are null; otherwise UV intensity and sunscreen
        // levels are derived from the city.
        if (cityInfo == null || cityInfo.getLive() == null) {
            beautyPresenter.loadTips(null, null);
        } else {
            beautyPresenter.loadTips(BeautyUvInfo.getUvIntensityLevel(cityInfo),
                    BeautyUvInfo.getSunscreenLevel(cityInfo));
        }
    }

    @Override
    public void onMorePlansClick() {
        GaldeRelPlanListActivity.start(getActivity());
    }

    @Override
    public void onCalendarClick() {
        BeautyCalendarV2Activity.start(getActivity());
    }

    @Override
    public void onPlanClick(long id) {
        PlanDetailActivityV2.start(getContext(), Long.valueOf(id));
    }

    @Override
    public void onTipClick(BeautyTipsVO.TipsDetailVO vo) {
        // A tip of type -1001 opens the city picker; every other tip is routed by its strategy key
        // and type.
        if (vo.getType() == -1001) {
            BeautyChooseCityActivity.start(getContext());
        } else {
            UrlRouteHelper.routeByType(getContext(), vo.getStrategyKey(), vo.getStrategyType());
        }
    }

    @Override
    public void onSwitchCityClick() {
        BeautyChooseCityActivity.start(getContext());
    }

    @Override
    public void showActivity(PlanDetailVO.PlanActivityVO data) {
    }

    @Override
    public void onOngoingFailed(RetrofitException ex) {
    }

    @Override
    public void onActivityFailed(RetrofitException ex) {
    }

    @Override
    public void showPlans(List<PlanDetailVO> data) {
    }

    @Override
    public void onPlansFailed(RetrofitException ex) {
    }

    public void onRecommendFailed(RetrofitException ex) {
    }

    @Override
    public void onCosmeticManageClick() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            requestLoginHalfPage(REQUEST_COSMETIC_MANAGE);
            return;
        }

        if (beautyPresenter != null) {
            beautyPresenter.updatePlanNotify();
        }

        if (headerViewHolder != null) {
            headerViewHolder.setUnreadVisible(false);
        }

        ModuleServiceManager.getLanvaVoProvider().launchPageOfNewDresser(getActivity());
    }

    @Override
    public void onHotListClick(String url) {
        ModuleServiceManager.getWebviewProvider().launchPageOfWebview(getContext(), url);
    }

    @Override
    public void onArTestClick() {
        AboutUrlActivity.start(getActivity(), 68, null);
    }

    @Override
    public void onElementClick() {
        ModuleServiceManager.getSearchProvider().searchIngredients(getActivity(), "");
    }

    @Override
    public void onSkinStateClick(LanvaVoReportVO report) {
        // The report is stored before the login prompt because the header will not pass it again
        // when login finishes.
        if (!AccountManager.getInstance().isLoggedIn()) {
            this.skinReport = report;
            requestLoginHalfPage(REQUEST_SKIN_REPORT);
            return;
        }
        // A logged-in tap with a null report does nothing.
        if (report != null) {
            PridaZoActivity.startWithRecordFlag(getActivity(), report.getId(), true);
        }
    }

    @Override
    public void onProblemSchemeClick(LanvaVoReportVO report) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            this.skinReport = report;
            requestLoginHalfPage(REQUEST_PROBLEM_SCHEME);
            return;
        }
        if (report != null) {
            LanvaVoReportSchemeActivity
                    .startWithReport(getActivity(), report, report.getCurrentSelectedProblemCode());
        }
    }

    @Override
    public void onInstrumentClick() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            requestLoginHalfPage(REQUEST_INSTRUMENT);
        } else {
            InstrumentDirectionActivity.start(getActivity());
        }
    }

    @Override
    public void onWishListClick() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            requestLoginHalfPage(REQUEST_WISH_LIST);
        } else {
            TorroTiaWishActivity.start(getActivity());
        }
    }

    @Override
    public void onOwnPlanClick() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            requestLoginHalfPage(REQUEST_OWN_PLAN);
        } else {
            GaldeRelOwnPlanListActivity.start(getActivity());
        }
    }

    @Override
    protected void onLoginResult(int requestCode) {
        initData();
        // Nothing is replayed if the protocol is not accepted or the fragment never captured a
        // host activity.
        if (!AccountManager.getInstance().isProtocolAccepted() || hostActivity == null) {
            return;
        }
        if (requestCode == REQUEST_COSMETIC_MANAGE) {
            if (beautyPresenter != null) {
                beautyPresenter.updatePlanNotify();
            }

            if (headerViewHolder != null) {
                headerViewHolder.setUnreadVisible(false);
            }
            ModuleServiceManager.getLanvaVoProvider().launchPageOfNewDresser(hostActivity);

        } else if (requestCode == REQUEST_SKIN_REPORT && skinReport != null) {
            PridaZoActivity.startWithRecordFlag(hostActivity, skinReport.getId(), true);
        } else if (requestCode == REQUEST_PROBLEM_SCHEME && skinReport != null) {
            LanvaVoReportSchemeActivity
                    .startWithReport(hostActivity, skinReport, skinReport.getCurrentSelectedProblemCode());
        } else if (requestCode == REQUEST_INSTRUMENT) {
            InstrumentDirectionActivity.start(hostActivity);
        } else if (requestCode == REQUEST_WISH_LIST) {
            TorroTiaWishActivity.start(hostActivity);
        } else if (requestCode == REQUEST_OWN_PLAN) {
            GaldeRelOwnPlanListActivity.start(hostActivity);
        } else if (requestCode == REQUEST_NURSE && flow != null) {
            GaldeRelConstants.addPrefShopcartSelectedNurseId(flow.getId());
            GaldeRelNurseActivity.start(hostActivity, flow.getId().longValue());
        } else if (requestCode == REQUEST_NURSE_ITEM && flow != null && CollectionUtils.isNotEmpty(flow.getItems())) {
            ModuleServiceManager.getItemProvider().launch(hostActivity, flow.getItems().get(0).getId());
        }
    }

    @Override
    protected void onAccountLogout() {
        initData();
    }

    @Override
    public String getWindowName() {
        return "skinmanager";
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
    }

    @Override
    public void onRetry() {
        if (scrollY < stickyThreshold) {
            float ratio = 1f * scrollY / stickyThreshold;
            BarUtil.setStatusBarColor(getActivity(), statusBarColor, (int) (ratio * 255));
        } else {
            BarUtil.setStatusBarColor(getActivity(), statusBarColor);
        }
    }

    @Override
    public void onLoadMore() {
        if (!hasMore) {
            return;
        }
        recommendPresenter.loadRecommendPage(PageCursor.nextPage(lastOffset, pageSize));
    }

    @Override
    public void onMenuItemSelected(PageCursor cursor) {

    }

    @Override
    public void showRecommendPage(PageListVO<BeautyRecommendItemVO> data, PageCursor cursor) {
        hasMore = data.hasMore();
        lastOffset = data.getOffset();
    }

    @Override
    public void onIdle() {
        beautyPresenter.loadSteward();
        beautyPresenter.loadDresser();
        beautyPresenter.loadNurse();
        refreshLocation();

        if (pagerAdapter != null && viewPager != null) {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof PageRefreshable) {
                ((PageRefreshable) fragment).refresh();
            }
        }
    }

    /**
     * Implemented by tab fragments that can reload their own content when the home screen
     * refreshes.
     */
    public interface PageRefreshable {
        void refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Plan and challenge events only refresh the steward data, which in turn reloads themes and
     * plans via showSteward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChallengeRefreshEvent event) {
        beautyPresenter.loadSteward();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanSwitchEvent event) {
        beautyPresenter.loadSteward();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanFinishEvent event) {
        beautyPresenter.loadSteward();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanRefreshEvent event) {
        beautyPresenter.loadSteward();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IAccountProvider.LoginEvent event) {
        initData();
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread, so this runs on whatever
     * thread posted the event.
     */
    @Subscribe
    public void onEvent(DresserChangeEvent event) {
        beautyPresenter.loadDresser();
    }

    @Subscribe
    public void onEvent(DresserRefreshEvent event) {
        beautyPresenter.loadSteward();
        beautyPresenter.loadDresser();
    }

    @Subscribe
    public void onEvent(ResetEvent event) {
        refreshLocation();
    }

    /**
     * Four fixed tabs whose fragments are created lazily and cached in fields, so the outer
     * fragment can reach the current tab through getItem.
     */
    public class FeedPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = {"推荐", "变美心得", "话题圈", "问答"};

        private GaldeRelFeedListFragment listFragment;
        private GaldeRelFeedProductListFragment productFragment;
        private GaldeRelFeedTopicListFragment topicFragment;
        private GaldeRelFeedFaqListFragment faqFragment;

        public FeedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (listFragment == null) {
                    listFragment = GaldeRelFeedListFragment.newInstance();
                }
                return listFragment;
            } else if (position == 1) {
                if (productFragment == null) {
                    productFragment = GaldeRelFeedProductListFragment.newInstance();
                }
                return productFragment;
            } else if (position == 2) {
                if (topicFragment == null) {
                    topicFragment = GaldeRelFeedTopicListFragment.newInstance();
                }
                return topicFragment;
            } else if (position == 3) {
                if (faqFragment == null) {
                    faqFragment = GaldeRelFeedFaqListFragment.newInstance();
                }
                return faqFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof GaldeRelFeedListFragment) {
                listFragment = (GaldeRelFeedListFragment) item;
            } else if (position == 1 && item instanceof GaldeRelFeedProductListFragment) {
                productFragment = (GaldeRelFeedProductListFragment) item;
            } else if (position == 2 && item instanceof GaldeRelFeedTopicListFragment) {
                topicFragment = (GaldeRelFeedTopicListFragment) item;
            } else if (position == 3 && item instanceof GaldeRelFeedFaqListFragment) {
                faqFragment = (GaldeRelFeedFaqListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // The tab count is the number of titles, so adding a tab means adding both a title and
            // a branch in getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions return an empty title instead of throwing.
            if (position >= 0 && position < titles.length) {
                return titles[position];
            }
            return "";
        }
    }
}
