/*
 * Builds the skin-care home screen as one pull-to-refresh, two-column list. BeautyHomePresenter
 * and RecommendPresenter fill its sections (steward header, plans, dresser, nurse, tips,
 * UV/location info and paged recommendations) through callbacks that pass data to
 * BeautyHomeAdapter. initData, onIdle, onAccountLogout and the event handlers each fire a similar
 * batch of presenter loads, and only the steward result ends the loading and refresh indicators.
 * Failed section loads put placeholder items flagged with status 2 into the adapter, and a scroll
 * listener schedules a reload two seconds later for flagged dresser, nurse and plan items on
 * screen. Actions that need an account store the tapped item, request login with an action code
 * and replay that action in onLoginResult.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.apputils.ui.BarUtil;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.fragment.ActionListener;
import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.businessbase.location.GeoModel;
import com.renvozo.businessbase.location.LocateObserver;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.torrotia.activity.TorroTiaWishActivity;
import com.renvozo.nortadex.galderel.melmeria.calendar.activity.BeautyCalendarV2Activity;
import com.renvozo.nortadex.galderel.beautyreportv2.PridaZoActivity;
import com.renvozo.nortadex.galderel.hardwarebeauty.InstrumentDirectionActivity;
import com.renvozo.nortadex.galderel.manager.activity.BeautyChooseCityActivity;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelNurseActivity;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelOwnPlanListActivity;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelPlanListActivity;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;
import com.renvozo.nortadex.galderel.manager.model.BeautyUvInfo;
import com.renvozo.nortadex.galderel.manager.model.RecommendTitleModel;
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
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.TodayPlanWrapVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.galderel.schemedetail.LanvaVoReportSchemeActivity;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;
import com.renvozo.nortadex.permission.PermissionManager;
import com.weibo.tqt.sdk.model.CityInfo;

import app.user.AccountManager;
import appevent.ReloadEvent;
import app.beauty.adapter.BeautyHomeAdapter;
import common.CollectionUtils;
import app.decor.SectionHeaderDecoration;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.device.SystemServiceUtil;
import dresserevent.DresserChangeEvent;
import dresserevent.DresserRefreshEvent;
import app.guide2.GuideSettings;
import events.ResetEvent;
import app.event.ChallengeRefreshEvent;
import app.event.PlanFinishEvent;
import app.event.PlanRefreshEvent;
import app.event.PlanSwitchEvent;
import app.beauty.presenter.BeautyHomePresenter;
import app.beauty.presenter.RecommendPresenter;
import resources.AppResources;
import session.HomeSession;
import app.text.StringUtils;
import app.thread.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 美肤管家
 */

public class GaldeRelFragment extends BaseFragment implements ActionListener, OnLoadMoreListener,
		OnLoadMoreStateListener, BeautyHomeAdapter.BeautyHomeListener, BeautyHomePresenter.BeautyHomeView,
		RecommendPresenter.RecommendView {

	/**
	 * Created in createContentView, so the show callbacks null-check it in case data arrives
	 * before the view exists.
	 */
	private BeautyHomeAdapter adapter;
	PullRefreshRecyclerView refreshRecyclerView;
	TextView titleView;
	View topDividerLine;
	RelativeLayout titleBarLayout;
	ImageView returnTopView;

	/**
	 * Paging position for recommendations: reset to 0 in initData, replaced by the offset the
	 * server returns in showRecommendPage, and passed with pageSize to the next onLoadMore
	 * request.
	 */
	private long offset = 0;
	private final int pageSize = 20;
	private boolean hasMore = true;
	/**
	 * Running vertical scroll distance in pixels, summed from onScrolled deltas and set back to 0
	 * when the first item is fully visible or scrollToTop runs; it drives the title alpha and the
	 * return-top button.
	 */
	private int scrollOffset = 0;

	/**
	 * Item tapped while logged out, kept so onLoginResult can open it after login; lastNurseFlow
	 * serves both the nurse and the item actions.
	 */
	LanvaVoReportVO lastSkinReport;
	FlowVO lastNurseFlow;

	/**
	 * What-code of the delayed message sent by scheduleRefresh; the handler answers it by clearing
	 * the adapter's plan activity.
	 */
	private static final int MSG_DELAY_REFRESH = 101;

	/**
	 * Action codes passed to requestLoginHalf and matched in onLoginResult to replay the tapped
	 * action after login, so each value must be distinct.
	 */
	private static final int ACTION_NEW_DRESSER = 111;
	private static final int ACTION_SKIN_REPORT = 112;
	private static final int ACTION_SKIN_REPORT_SCHEME = 113;
	private static final int ACTION_INSTRUMENT_DIRECTION = 114;
	private static final int ACTION_DRESSER_WISH = 115;
	private static final int ACTION_OWN_PLAN_LIST = 116;

	private static final int ACTION_NURSE = 117;
	private static final int ACTION_ITEM = 118;

	/**
	 * Computed once, when the class loads, from the application context, so the application must
	 * already exist at that point. The alpha threshold is twice this height: with a 24 px status
	 * bar, the title becomes fully opaque after 48 px of scrolling.
	 */
	private static final int titleBarHeight = DensityUtils.getStatusBarHeight(BaseNortadexApplication.getBaseApplication());
	private static final int titleAlphaThreshold = titleBarHeight * 2;

	private static final int titleBarColor = ContextCompat.getColor(BaseNortadexApplication.getBaseApplication(), AppResources.Color2.common_primary_dark_color);

	/**
	 * Host activity captured in createContentView; onLoginResult launches its pages from it.
	 */
	private Activity activity2;

	/**
	 * Created once in initData and registered with addPresenter; the null checks there stop
	 * repeated initData calls from registering a second instance.
	 */
	private BeautyHomePresenter presenter;
	private RecommendPresenter recommendPresenter;

	/**
	 * Main-thread handler for the delayed refresh. It drops the message while the host activity is
	 * finishing; otherwise it clears the adapter's plan activity. onDestroy removes pending
	 * messages and nulls the field.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity().isFinishing()) {
				return;
			}
			if (msg.what == MSG_DELAY_REFRESH && adapter != null) {
				adapter.clearPlanActivity();
			}
		}
	};

	/**
	 * Set by showPlans when plans arrive. It is cleared once loadActivity is issued, either at
	 * once when the page counts as visible or later in onVisibleChanged.
	 */
	private boolean pendingRefresh;

	public GaldeRelFragment() {
		super();
	}

	/**
	 * Factory that returns a new instance carrying an empty argument bundle.
	 */
	public static GaldeRelFragment notifyViewDestroyed() {
		GaldeRelFragment fragment = new GaldeRelFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View contentView = inflater.inflate(AppResources.LayoutRes.beauty_manager_fragment, container, false);
		refreshRecyclerView = (PullRefreshRecyclerView) contentView.findViewById(AppResources.IdRes.plrv_beauty_manager);
		titleView = (TextView) contentView.findViewById(AppResources.IdRes.tv_beauty_manager_title);
		topDividerLine = contentView.findViewById(AppResources.IdRes.top_divider_line);
		titleBarLayout = (RelativeLayout) contentView.findViewById(AppResources.IdRes.rl_title_bar_layout);
		returnTopView = (ImageView) contentView.findViewById(AppResources.IdRes.iv_return_top);
		// The title bar starts fully transparent and the offset at zero, which matches a list
		// scrolled to the top; TitleScrollListener raises the alpha as the user scrolls.
		titleBarLayout.setAlpha(0);
		scrollOffset = 0;

		// The adapter is bound to the inner RecyclerView of the pull-refresh wrapper and reports
		// section clicks back through this fragment's BeautyHomeListener methods.
		adapter = new BeautyHomeAdapter((RecyclerView) refreshRecyclerView.getContainerView());
		adapter.setListener(this);

		ViewUtils.applyStatusBarMargin(titleBarLayout);

		activity2 = getActivity();
		return contentView;
	}

	@Override
	public void initContentView() {
		// The base top bar is hidden because this layout supplies its own title bar, which fades
		// in over the list.
		setTopBarVisible(false);

		returnTopView.setOnClickListener(this);

		refreshRecyclerView.setSupportRefresh(true);
		refreshRecyclerView.setOnRefreshListener(this);

		refreshRecyclerView.getContainerView()
				.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.Color2.color_f6f6f6_100));


		LoadMoreRecyclerView container = (LoadMoreRecyclerView) refreshRecyclerView.getContainerView();
		container.clearAnimation();

		// Two-column grid. GridLayoutManager extends LinearLayoutManager, which is why both scroll
		// listeners can accept it. The section decoration receives the adapter's footer type and 9
		// dp converted to pixels.
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
		container.setLayoutManager(layoutManager);
		container.addItemDecoration(new SectionHeaderDecoration(DensityUtils.dp2px(9.0F), adapter.getFooterType(), false));
		container.setAdapter(adapter);
		// Two independent listeners: one fades the title and status bar, the other retries failed
		// sections that are visible.
		container.addOnScrollListener(new TitleScrollListener(layoutManager));
		container.addOnScrollListener(new ItemStatusListener(layoutManager));
	}

	/**
	 * Tracks scroll distance and maps it to the title bar alpha, the status bar tint and the
	 * visibility of the return-top button.
	 */
	class TitleScrollListener extends RecyclerView.OnScrollListener {
		LinearLayoutManager layoutManager;

		public TitleScrollListener(LinearLayoutManager layoutManager) {
			super();
			this.layoutManager = layoutManager;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// resolve over scroll when list is at top
			if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
				// Resetting to zero here discards deltas that built up while the list sat at the
				// top, so the offset cannot drift away from zero there.
				scrollOffset = 0;
			} else {
				scrollOffset += dy;
			}
			Debug.a("mScrollOffset", String.valueOf(scrollOffset));

			// Below the threshold the alpha is proportional. With a threshold of 48 and an offset
			// of 12, rate is 0.25, so the title alpha is 0.25 and the status bar alpha is
			// (int)(0.25*255) = 63. At or past the threshold, both are fully opaque.
			if (scrollOffset >= titleAlphaThreshold) {
				titleBarLayout.setAlpha(1);
				BarUtil.setStatusBarColor(getActivity(), titleBarColor);
				Debug.a("mScrollOffset", String.valueOf(scrollOffset) + " visible");
			} else {
				float rate = 1.0f * scrollOffset / titleAlphaThreshold;
				titleBarLayout.setAlpha(rate);
				BarUtil.setStatusBarColorWithAlpha(getActivity(), titleBarColor, (int) (rate * 255));

				Debug.a("mScrollOffset", String.valueOf(scrollOffset) + " alpha");
			}

			// The return-top button appears only after scrolling more than twice the list's own
			// height, for example past 3200 px for a list 1600 px tall.
			if (scrollOffset > recyclerView.getHeight() * 2) {
				returnTopView.setVisibility(View.VISIBLE);
			} else {
				returnTopView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * On every scroll, scans the visible positions for dresser, nurse or plan items that a failure
	 * callback flagged with status 2. It sets each one to status 1 and schedules the matching
	 * presenter call two seconds later. Switching the flag first means later scroll callbacks skip
	 * that item, so one failure schedules one retry.
	 */
	class ItemStatusListener extends RecyclerView.OnScrollListener {
		LinearLayoutManager layoutManager;

		public ItemStatusListener(LinearLayoutManager layoutManager) {
			super();
			this.layoutManager = layoutManager;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
			List<Object> objects = adapter.getItems();
			// retry loading visible sections that previously failed
			for (int i = firstVisibleItem; i <= layoutManager.findLastVisibleItemPosition(); i++) {
				// Layout positions can reach past the adapter's item list, so those indexes are
				// skipped.
				if (i < objects.size()) {
					Object o = objects.get(i);
					if (o instanceof TorroTiaVO) {
						TorroTiaVO d = (TorroTiaVO) o;
						if (d.getAppLocalStatus() == 2) {
							d.setAppLocalStatus(1);
							ThreadUtils.postDelayed(new Runnable() {
								@Override
								public void run() {
									presenter.loadDresser();
								}
							}, 2000L);
						}
					} else if (o instanceof BeautyNurseVO) {
						BeautyNurseVO nurseVO = (BeautyNurseVO) o;
						if (nurseVO.getAppLocalStatus() == 2) {
							nurseVO.setAppLocalStatus(1);
							ThreadUtils.postDelayed(new Runnable() {
								@Override
								public void run() {
									presenter.loadNurse();
								}
							}, 2000L);
						}
					} else if (o instanceof PlanWrapVO) {
						PlanWrapVO planWrapVO = (PlanWrapVO) o;
						if (planWrapVO.getAppLocalStatus() == 2) {
							planWrapVO.setAppLocalStatus(1);
							ThreadUtils.postDelayed(new Runnable() {
								@Override
								public void run() {
									presenter.clearCalls();
								}
							}, 2000L);
						}
					} else if (o instanceof TodayPlanWrapVO) {
						TodayPlanWrapVO todayPlanWrapVO = (TodayPlanWrapVO) o;
						if (todayPlanWrapVO.getAppLocalStatus() == 2) {
							todayPlanWrapVO.setAppLocalStatus(1);
							ThreadUtils.postDelayed(new Runnable() {
								@Override
								public void run() {
									presenter.loadPlanList();
								}
							}, 2000L);
						}
					}
				}
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Completes a plan-activity load that showPlans deferred. The visible parameter is not read:
	 * visibility comes from isEffectivelyVisible or a host index of 3, the same test showPlans
	 * uses.
	 */
	@Override
	protected void onVisibleChanged(boolean visible) {
		int index = GuideSettings.getHostIndex();
		if (pendingRefresh && (isEffectivelyVisible() || 3 == index)) {
			pendingRefresh = false;
			if (presenter != null) {
				presenter.loadActivity();
			}
		}
	}

	@Override
	public void initData() {
		HomeSession.getInstance().reset();
		offset = 0;
		if (adapter != null) {
			adapter.onLoginRequired();
		}
		if (presenter == null) {
			presenter = new BeautyHomePresenter(this);
			addPresenter(presenter);
		}
		if (recommendPresenter == null) {
			recommendPresenter = new RecommendPresenter(this);
			addPresenter(recommendPresenter);
		}

		showLoading();
		presenter.loadSteward();

		// Uses any city kept from an earlier showCity; with none, tips load without UV or
		// sunscreen levels.
		refreshLocationHeader();
		presenter.loadPlanList();
		presenter.loadDresser();
		presenter.loadNurse();

		// Recommendation paging and its section title exist only for a logged-in account; when
		// logged out, load-more is turned off and its listener removed.
		if (!AccountManager.getInstance().isLoggedIn()) {
			if (refreshRecyclerView != null) {
				refreshRecyclerView.setSupportLoadMore(false);
				refreshRecyclerView.setOnLoadMoreListener(null);
			}
			if (adapter != null) {
				adapter.setRecommendTitle(null);
			}
		} else {
			if (refreshRecyclerView != null) {
				refreshRecyclerView.setSupportLoadMore(true);
				refreshRecyclerView.setOnLoadMoreListener(this);
			}
			if (adapter != null) {
				adapter.setRecommendTitle(new RecommendTitleModel());
			}
		}
		presenter.clearCalls();

		//上次选中的城市或经纬度
		loadSavedLocation();

		// The UV section starts at selectedIndex 0. showCity (3), onLocationUnavailable (1) or
		// onCityUnavailable (2) replaces it once location resolution reports back.
		if (adapter != null) {
			BeautyUvInfo info = new BeautyUvInfo();
			info.selectedIndex = 0;
			adapter.setUvInfo(info);
		}
	}

	/**
	 * A saved choice counts only if its adcode is non-blank; otherwise the device location is
	 * requested.
	 */
	private void loadSavedLocation() {
		BeautyLocationVO vo = GaldeRelConstants.getLocationChose();
		if (vo == null || StringUtils.isBlank(vo.getAdcode())) {
			startLocating();
		} else {
			presenter.setLocation(vo);
		}
	}

	/**
	 * Every dead end falls back to presenter.locateCurrent: location service off, fine-location
	 * permission missing, or a null fix. A valid fix is posted to the main thread before the
	 * presenter is called, so the presenter always runs there.
	 */
	private void startLocating() {
		if (SystemServiceUtil.isLocationEnabled(getContext())) {
			if (PermissionManager.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
				requestLocation(new LocateObserver() {
					@Override
					public void onLocated(final GeoModel model) {
						ThreadUtils.postToMain(new Runnable() {
							@Override
							public void run() {
								if (model != null) {
									presenter.loadLocation(model.getLatitude(), model.getLongitude());
								} else {
									presenter.locateCurrent();
								}
							}
						});
					}
				});
			} else {
				presenter.locateCurrent();
			}
		} else {
			presenter.locateCurrent();
		}
	}

	@Override
	protected void onLoginResult(int result) {
		initData();
		if (AccountManager.getInstance().isProtocolAccepted()) {
			//判断行为页面
			if (activity2 != null) {
				if (result == ACTION_NEW_DRESSER) {
					ModuleServiceManager.getLanvaVoProvider().launchPageOfNewDresser(activity2);
				} else if (result == ACTION_SKIN_REPORT) {
					if (lastSkinReport != null) {
						PridaZoActivity.startWithRecordFlag(activity2, lastSkinReport.getId(), true);
					}
				} else if (result == ACTION_SKIN_REPORT_SCHEME) {
					if (lastSkinReport != null) {
						LanvaVoReportSchemeActivity.start(activity2, lastSkinReport,
								lastSkinReport.getCurrentSelectedProblemCode());
					}
				} else if (result == ACTION_INSTRUMENT_DIRECTION) {
					InstrumentDirectionActivity.start(activity2);
				} else if (result == ACTION_DRESSER_WISH) {
					TorroTiaWishActivity.start(activity2);
				} else if (result == ACTION_OWN_PLAN_LIST) {
					GaldeRelOwnPlanListActivity.start(activity2);
				} else if (result == ACTION_NURSE) {
					if (lastNurseFlow != null) {
						GaldeRelConstants.addPrefShopcartSelectedNurseId(lastNurseFlow.getId());
						GaldeRelNurseActivity.start(activity2, lastNurseFlow.getId());
					}
				} else if (result == ACTION_ITEM) {
					if (lastNurseFlow != null && CollectionUtils.isNotEmpty(lastNurseFlow.getItems())) {
						ModuleServiceManager.getItemProvider().launch(activity2,
								lastNurseFlow.getItems().get(0).getId());
					}
				}
			}
		}
	}

	@Override
	protected void onTopBarRight() {
		initData();
	}

	@Override
	public void onAccountLogout() {
		super.onAccountLogout();
		showLoading();
		presenter.loadSteward();
		refreshLocationHeader();
		presenter.loadPlanList();
		presenter.loadDresser();
		presenter.loadNurse();
		presenter.clearCalls();
		loadSavedLocation();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Drops pending delayed refreshes and nulls the handler, so the null check in
		// scheduleRefresh stops new messages after destruction.
		if (handler != null) {
			handler.removeMessages(MSG_DELAY_REFRESH);
			handler = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		if (v == returnTopView) {
			scrollToTop();
		}
	}

	public void scrollToTop() {
		// Resets the tracked offset so the title alpha and return-top state restart from the top;
		// the container calls run only when an adapter is attached.
		scrollOffset = 0;
		if (((LoadMoreRecyclerView) refreshRecyclerView.getContainerView()).getAdapter() != null) {
			((LoadMoreRecyclerView) refreshRecyclerView.getContainerView()).c(1);
			((LoadMoreRecyclerView) refreshRecyclerView.getContainerView()).e(0);
		}
	}

	@Override
	public String getWindowName() {
		return "skinmanager";
	}

	@Override
	public void showOngoingPlan(final PlanOngoingVO planOngoingVO) {
		//已开始的一个方案
	}

	@Override
	public void showPlanWrap(final PlanWrapVO planDetailVOS) {
		//显示方案流程
		if (adapter != null) {
			adapter.setPlan(planDetailVOS);
		}
	}

	@Override
	public void showPlans(final List<PlanDetailVO> planDetailVOS) {
		// Marks a plan-activity load as pending and runs it at once when the page counts as
		// visible or the host index is 3; otherwise onVisibleChanged runs it later. The plan list
		// is wrapped in a new TodayPlanWrapVO before it goes to the adapter.
		pendingRefresh = true;

		int index = GuideSettings.getHostIndex();
		if (isEffectivelyVisible() || 3 == index) {
			pendingRefresh = false;
			if (presenter != null) {
				presenter.loadActivity();
			}
		}

		if (adapter != null) {
			TodayPlanWrapVO todayPlanWrapVO = new TodayPlanWrapVO();
			todayPlanWrapVO.setList(planDetailVOS);
			adapter.setTodayPlan(todayPlanWrapVO);
		}
	}

	@Override
	public void showThemes(final List<BeautyThemeVO> beautyThemeVOS) {
		//主题
	}

	@Override
	public void showActivity(final PlanDetailVO.PlanActivityVO planActivityVO) {
		if (adapter != null) {
			adapter.setPlanActivity(planActivityVO);
		}
	}

	@Override
	public void showNurse(final BeautyNurseVO beautyNurseVO) {
		if (adapter != null) {
			adapter.setNurse(beautyNurseVO);
		}
	}

	@Override
	public void showSteward(final BeautyStewardVO beautyStewardVO) {
		// Steward is the call tied to the page's loading state: its result clears loading, the
		// error view and the pull-refresh spinner, and its failure shows the error view.
		hideLoading();
		hideError();
		if (refreshRecyclerView != null) {
			refreshRecyclerView.setRefreshComplete();
		}
		if (adapter != null) {
			adapter.setSteward(beautyStewardVO);
		}
	}

	@Override
	public void showUnplan(final BeautyUnplanVO beautyUnplanVO) {
		if (adapter != null) {
			adapter.setUnplan(beautyUnplanVO);
		}
	}

	@Override
	public void showTips(final List<BeautyTipsVO.TipsDetailVO> beautyTipsVOS) {
		if (adapter != null) {
			BeautyTipsVO t = new BeautyTipsVO();
			t.setTips(beautyTipsVOS);
			adapter.setTips(t);
		}
	}

	@Override
	public void showDresser(final TorroTiaVO torroTiaVO) {
		if (adapter != null) {
			adapter.setDresser(torroTiaVO);
		}
	}

	@Override
	public void showCity(final CityInfo cityInfo) {
		// Records the resolved city and sets the UV info to selectedIndex 3, with the presenter's
		// location when known. It then reloads tips so they use this city's UV and sunscreen
		// levels.
		BeautyUvInfo info = new BeautyUvInfo();
		info.selectedIndex = 3;
		if (presenter.getLocation() != null) {
			info.location = presenter.getLocation();
		}
		selectedCity = cityInfo;
		info.cityInfo = cityInfo;
		if (adapter != null) {
			adapter.setUvInfo(info);
		}
		refreshLocationHeader();
	}

	private void refreshLocationHeader() {
		// Loads tips with UV and sunscreen levels derived from selectedCity when the city and its
		// c() value are non-null; otherwise both levels are null.
		if (selectedCity != null && selectedCity.c() != null) {
			presenter.loadTips(BeautyUvInfo.getUvIntensityLevel(selectedCity), BeautyUvInfo.getSunscreenLevel(selectedCity));
		} else {
			presenter.loadTips(null, null);
		}
	}

	@Override
	public void onLocationUnavailable() {
		BeautyUvInfo info = new BeautyUvInfo();
		info.selectedIndex = 1;
		if (adapter != null) {
			adapter.setUvInfo(info);
		}
	}

	@Override
	public void onCityUnavailable() {
		BeautyUvInfo info = new BeautyUvInfo();
		info.selectedIndex = 2;
		if (presenter.getLocation() != null) {
			info.location = presenter.getLocation();
		}
		if (adapter != null) {
			adapter.setUvInfo(info);
		}
	}

	/**
	 * Last city delivered to showCity; refreshLocationHeader reads it, and it survives reloads.
	 */
	private CityInfo selectedCity;

	@Override
	public void onPlansFailed(final RetrofitException exception) {
	}

	@Override
	public void onUnplanFailed(final RetrofitException exception) {
	}

	@Override
	public void onActivityFailed(final RetrofitException exception) {
	}

	@Override
	public void onOngoingFailed(final RetrofitException exception) {
	}

	@Override
	public void onStewardFailed(final RetrofitException exception) {
		hideLoading();
		if (refreshRecyclerView != null) {
			refreshRecyclerView.setRefreshComplete();
		}
		showError(exception);
	}

	@Override
	public void onPlanWrapFailed(RetrofitException exception) {
		// The plan wrap, nurse, tips and dresser failure callbacks each put an empty item flagged
		// with status 2 in place of the section; ItemStatusListener looks for that flag on
		// dresser, nurse and plan items.
		PlanWrapVO vo = new PlanWrapVO();
		vo.setAppLocalStatus(2);
		adapter.setPlan(vo);
	}

	@Override
	public void onThemesFailed(final RetrofitException exception) {
	}

	@Override
	public void onNurseFailed(final RetrofitException exception) {
		BeautyNurseVO vo = new BeautyNurseVO();
		vo.setAppLocalStatus(2);
		adapter.setNurse(vo);
	}

	@Override
	public void onTipsFailed(RetrofitException e) {
		BeautyTipsVO vo = new BeautyTipsVO();
		vo.setAppLocalStatus(2);
		adapter.setTips(vo);
	}

	@Override
	public void onDresserFailed(final RetrofitException exception) {
		TorroTiaVO vo = new TorroTiaVO();
		vo.setAppLocalStatus(2);
		adapter.setDresser(vo);
	}

	@Override
	public void onChooseCity() {
		BeautyChooseCityActivity.start(getContext());
	}

	@Override
	public void openPushPage(final String link) {
		ModuleServiceManager.getMessageProvider().launchPageForPush(getActivity(), link);
	}

	@Override
	public void scheduleRefresh() {
		// Sends the message only while the page counts as visible (or the host index is 3) and
		// before onDestroy; after 3000 ms the handler clears the adapter's plan activity. No
		// earlier message is removed first, so repeated calls queue repeated messages.
		int index = GuideSettings.getHostIndex();
		if ((isEffectivelyVisible() || 3 == index) && handler != null) {
			handler.sendEmptyMessageDelayed(MSG_DELAY_REFRESH, 3000);
		}
	}

	@Override
	public void onOpenPlanList() {
		GaldeRelPlanListActivity.start(getActivity());
	}

	@Override
	public void onOpenCalendar() {
		BeautyCalendarV2Activity.start(getActivity());
	}

	@Override
	public void onNurseClick(final FlowVO flow) {
		// When logged out, the flow is kept in lastNurseFlow and login is requested with
		// ACTION_NURSE; onLoginResult then repeats the same preference update and launch.
		if (!AccountManager.getInstance().isLoggedIn()) {
			lastNurseFlow = flow;
			requestLoginHalf(ACTION_NURSE);
			return;
		}
		if (flow != null) {
			GaldeRelConstants.addPrefShopcartSelectedNurseId(flow.getId());
			GaldeRelNurseActivity.start(getActivity(), flow.getId());
		}
	}

	@Override
	public void onItemClick(FlowVO flow) {
		// Same login deferral as onNurseClick under ACTION_ITEM; once logged in, it opens the
		// first item of the flow only when the item list is non-empty.
		if (!AccountManager.getInstance().isLoggedIn()) {
			lastNurseFlow = flow;
			requestLoginHalf(ACTION_ITEM);
			return;
		}
		if (flow != null && CollectionUtils.isNotEmpty(flow.getItems())) {
			ModuleServiceManager.getItemProvider().launch(getActivity(), flow.getItems().get(0).getId());
		}
	}

	@Override
	public void onNewDresserClick() {
		// There is no item to keep; the action code alone lets onLoginResult open the page.
		if (!AccountManager.getInstance().isLoggedIn()) {
			requestLoginHalf(ACTION_NEW_DRESSER);
			return;
		}
		ModuleServiceManager.getLanvaVoProvider().launchPageOfNewDresser(getActivity());
	}

	@Override
	public void onSkinReportClick(LanvaVoReportVO report) {
		// The report is stored before the login request, because onLoginResult reopens it from
		// lastSkinReport.
		if (!AccountManager.getInstance().isLoggedIn()) {
			lastSkinReport = report;
			requestLoginHalf(ACTION_SKIN_REPORT);
			return;
		}
		if (report != null) {
			PridaZoActivity.startWithRecordFlag(getActivity(), report.getId(), true);
		}
	}

	@Override
	public void onSkinReportSchemeClick(LanvaVoReportVO report) {
		if (!AccountManager.getInstance().isLoggedIn()) {
			lastSkinReport = report;
			requestLoginHalf(ACTION_SKIN_REPORT_SCHEME);
			return;
		}
		if (report != null) {
			LanvaVoReportSchemeActivity.start(getActivity(), report, report.getCurrentSelectedProblemCode());
		}
	}

	@Override
	public void onInstrumentClick() {
		if (!AccountManager.getInstance().isLoggedIn()) {
			requestLoginHalf(ACTION_INSTRUMENT_DIRECTION);
			return;
		}
		InstrumentDirectionActivity.start(getActivity());
	}

	@Override
	public void onDresserWishClick() {
		if (!AccountManager.getInstance().isLoggedIn()) {
			requestLoginHalf(ACTION_DRESSER_WISH);
			return;
		}
		TorroTiaWishActivity.start(getActivity());
	}

	@Override
	public void onOwnPlanClick() {
		if (!AccountManager.getInstance().isLoggedIn()) {
			requestLoginHalf(ACTION_OWN_PLAN_LIST);
			return;
		}
		GaldeRelOwnPlanListActivity.start(getActivity());
	}

	@Override
	public void onRetry() {
		// Restores the status bar tint for the current scroll offset using the same proportion as
		// TitleScrollListener; the title alpha is left unchanged.
		if (scrollOffset < titleAlphaThreshold) {
			float rate = 1.0f * scrollOffset / titleAlphaThreshold;
			BarUtil.setStatusBarColorWithAlpha(getActivity(), titleBarColor, (int) (rate * 255));
		} else {
			BarUtil.setStatusBarColor(getActivity(), titleBarColor);
		}
	}

	@Override
	public void onLoadMore() {
		// Requests the next page from the offset of the last response, 20 items per page; the
		// result arrives in showRecommendPage.
		recommendPresenter.addCall(PageCursor.nextPage(offset, pageSize));
	}

	@Override
	public void showRecommendPage(final PageListVO<BeautyRecommendItemVO> pageListVO, final PageCursor cursor) {
		// The server's hasMore and offset replace the local values. Items are appended only when
		// the list is non-null, and setLoadMoreComplete(hasMore) decides whether paging continues.
		hasMore = pageListVO.hasMore();
		offset = pageListVO.getOffset();
		if (pageListVO.getList() != null) {
			adapter.addRecommendItems(pageListVO.getList());
		}
		refreshRecyclerView.setLoadMoreComplete(hasMore);
	}

	@Override
	public void onMenuItemSelected(PageCursor cursor) {
		refreshRecyclerView.clearLoadMoreError();
	}

	@Override
	public void onIdle() {
		// Reruns the section loads without showing the loading state or touching the presenters.
		presenter.loadSteward();
		refreshLocationHeader();
		presenter.loadPlanList();
		presenter.loadDresser();
		presenter.loadNurse();
		presenter.clearCalls();
		loadSavedLocation();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ChallengeRefreshEvent event) {
		presenter.loadSteward();
		refreshLocationHeader();
		presenter.loadPlanList();
		presenter.clearCalls();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PlanSwitchEvent event) {
		presenter.loadSteward();
		refreshLocationHeader();
		presenter.loadPlanList();
		presenter.clearCalls();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PlanFinishEvent event) {
		presenter.loadSteward();
		refreshLocationHeader();
		presenter.loadPlanList();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PlanRefreshEvent event) {
		presenter.loadSteward();
		refreshLocationHeader();
		presenter.loadPlanList();
		presenter.clearCalls();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ReloadEvent adviseEvent) {
		initData();
	}

	/**
	 * No thread mode is given, so EventBus delivers this on the posting thread, unlike the MAIN
	 * handlers above.
	 */
	@Subscribe
	public void onEvent(DresserChangeEvent event) {
		presenter.loadDresser();
	}

	@Subscribe
	public void onEvent(DresserRefreshEvent event) {
		presenter.loadSteward();
		refreshLocationHeader();
		presenter.loadDresser();
	}

	@Subscribe
	public void onEvent(ResetEvent event) {
		loadSavedLocation();
	}
}
