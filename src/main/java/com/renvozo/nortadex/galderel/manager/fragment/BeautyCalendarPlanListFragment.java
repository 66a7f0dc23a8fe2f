/*
 * Shows the plans of one calendar day, whose epoch-millisecond date arrives through the fragment
 * arguments. onCreate turns the argument into a DateTime, initContentView sets the title and the
 * list with its adapter, and initData asks PlanDetailPresenter for that day's plans, which come
 * back through the PlanDetailCallback methods. An empty result for today shows a rest-day view and
 * also asks how far off the next planned day is, so the hint can say so. Each of the four
 * subscribed events reloads the same day's plans.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.businessbase.widget.CommonPageEmptyView;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyUnplanVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import app.device.ScreenUtils;
import app.event.ChallengeRefreshEvent;
import app.event.PlanFinishEvent;
import app.event.PlanRefreshEvent;
import app.event.PlanSwitchEvent;
import app.beauty.adapter.CalendarPlanAdapter;
import melmeria.data.PlanDetailPresenter;
import common.CollectionUtils;
import resources.AppResources;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 日历中某一天的计划列表
 */
public class BeautyCalendarPlanListFragment extends BaseFragment implements PlanDetailPresenter.PlanDetailCallback {

    /**
     * Argument key holding the day as epoch milliseconds.
     */
    public static final String KEY_DATE_TIME = "dateTime";

    private View rootView;

    private PullRefreshRecyclerView planListView;
    private CommonPageEmptyView emptyView;
    private TextView dateView;
    private CalendarPlanAdapter adapter;

    /**
     * Stays null when the argument is missing, which the -1 default in onCreate detects.
     */
    private DateTime dateTime;

    private PlanDetailPresenter presenter;

    public static BeautyCalendarPlanListFragment newInstance(long date) {
        Bundle args = new Bundle();
        args.putLong(KEY_DATE_TIME, date);
        BeautyCalendarPlanListFragment fragment = new BeautyCalendarPlanListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 marks an absent argument; only other values produce a DateTime.
        long date = getArguments().getLong(KEY_DATE_TIME, -1);
        if (date != -1) {
            dateTime = new DateTime(date);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.beauty_plan_calendar_planlist_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopBarVisible(false);
    }

    @Override
    public void initContentView() {
        planListView = (PullRefreshRecyclerView) rootView.findViewById(AppResources.IdRes.planListPRV);
        emptyView = (CommonPageEmptyView) rootView.findViewById(AppResources.IdRes.page_empty_view);
        dateView = (TextView) rootView.findViewById(AppResources.IdRes.dateTV);
        TextViewCompat.setTextAppearance(dateView, AppResources.StyleRes.TextAppearance_Medium);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // Compares calendar dates in the DateTime's time zone, so any time of day within today
        // counts as today.
        if (dateTime.toLocalDate().isEqual(DateTime.now().toLocalDate())) {
            dateView.setText("今日计划");
        } else {
            // The Joda pattern prints month and day without padding, so month 3, day 5 gives "
            // 3月5日计划", leading space included.
            dateView.setText(dateTime.toString(" M月d日计划"));
        }

        // Refresh and load-more are switched off because one request returns the whole day.
        planListView.setSupportRefresh(false);
        planListView.setSupportLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // 15dp padding on every side, with clipping turned off so item content may draw into the
        // padding.
        int padding = ScreenUtils.dpToPx(15);
        planListView.getContainerView().setPadding(padding, padding, padding, padding);
        planListView.getContainerView().setClipChildren(false);
        planListView.getContainerView().setClipToPadding(false);
        planListView.getContainerView().setLayoutManager(linearLayoutManager);
        adapter = new CalendarPlanAdapter(dateTime);
        planListView.getContainerView().setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The presenter is created and registered once, so a later call through onReload reuses
        // it.
        if (presenter == null) {
            presenter = new PlanDetailPresenter(this);
            addRequestManager(presenter);
        }
        showLoading();
        if (dateTime != null) {
            // The date goes out as "YYYYMMdd": four-digit year, then zero-padded month and day, so
            // month 3, day 5 ends in 0305.
            presenter.loadPlanDetail(dateTime.toString("YYYYMMdd"));
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        initData();
    }

    @Override
    public void onPlanDetailLoaded(List<PlanDetailVO> data) {
        hideLoading();
        planListView.finishRefresh();

        if (CollectionUtils.isNotEmpty(data)) {
            planListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setPlans(data);
            adapter.notifyDataSetChanged();
        } else {
            // 今天没有计划时查询之后最近的计划
            if (dateTime.toLocalDate().isEqual(DateTime.now().toLocalDate())) {
                // Only today triggers this follow-up request; other days keep the plain rest-day
                // message. The answer arrives in onUnplanLoaded.
                presenter.loadUnplanInfo();
            }
            // The rest-day content is shown at once; a later unplan answer only replaces its hint
            // text.
            emptyView.setEmptyContent(AppResources.DrawableRes.beauty_calendar_empty, "今天是休息日哦");
            emptyView.show();
            planListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlanDetailFailed(RetrofitException e) {
        hideLoading();
        // On failure the exception goes to showError, and the list and empty views keep their
        // previous state.
        showError(e);
    }

    /**
     * Activity results are not used by this list.
     */
    @Override
    public void onActivityLoaded(PlanDetailVO.PlanActivityVO data) {

    }

    @Override
    public void onActivityFailed(RetrofitException e) {

    }

    @Override
    public void onUnplanLoaded(BeautyUnplanVO data) {
        // A null answer keeps the plain rest-day message.
        if (data == null) {
            return;
        }
        String content;
        // One day ahead reads as tomorrow; otherwise the day count is printed, e.g. afterDays 3
        // and planCount 2 give "今天是休息日哦，3日后有2个计划".
        if (data.getAfterDays() == 1) {
            content = "今天是休息日哦，明日有" + data.getPlanCount() + "个计划";
        } else {
            content = "今天是休息日哦，" + data.getAfterDays() + "日后有" + data.getPlanCount() + "个计划";
        }
        emptyView.setEmptyHint(content);
        emptyView.show();
    }

    @Override
    public void onUnplanFailed(RetrofitException e) {

    }

    /**
     * EventBus delivers these on the main thread; each handler reloads the current day without
     * showing the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanRefreshEvent event) {
        if (dateTime != null) {
            presenter.loadPlanDetail(dateTime.toString("YYYYMMdd"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChallengeRefreshEvent event) {
        presenter.loadPlanDetail(dateTime.toString("YYYYMMdd"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanSwitchEvent event) {
        presenter.loadPlanDetail(dateTime.toString("YYYYMMdd"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanFinishEvent event) {
        presenter.loadPlanDetail(dateTime.toString("YYYYMMdd"));
    }

    @Override
    public String getWindowName() {
        return "exclusiveplan";
    }
}
