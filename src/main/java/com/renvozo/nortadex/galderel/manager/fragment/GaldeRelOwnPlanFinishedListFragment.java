/*
 * Shows the user's ended plans in one refreshable list with no paging, plus a manage button that
 * always opens the plan list screen. initContentView builds the views and initData creates the
 * presenter once. The presenter reports back through showPlans or onLoadFailed. Both of these stop
 * the refresh indicator and show the manage area, so the button is reachable whether the list
 * loaded, came back empty or failed.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.businessbase.widget.CommonPageEmptyView;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelPlanListActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.decor.BaseDividerDecoration;

import app.device.ScreenUtils;

import app.event.PlanFinishEvent;

import app.event.PlanRefreshEvent;

import app.melmeria.FinishedPlanAdapter;

import app.beauty.presenter.PlanListPresenter;

import common.CollectionUtils;

import java.util.List;

import resources.AppResources;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.renvozo.nortadex.common.utils.DensityUtils;

public class GaldeRelOwnPlanFinishedListFragment extends LazyLoadFragment implements OnLoadMoreStateListener, PlanListPresenter.PlanListView {

    private View rootView;
    private View planManageLayout;
    private View planManageButton;
    private CommonPageEmptyView emptyView;

    private PullRefreshRecyclerView recyclerView;
    private FinishedPlanAdapter adapter;
    private PlanListPresenter presenter;

    public static GaldeRelOwnPlanFinishedListFragment newInstance() {
        return new GaldeRelOwnPlanFinishedListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void notifyViewDestroyed() {
        showLoading();
        // Depends on the presenter that initData creates.
        presenter.clearCalls();
    }


    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.beauty_manager_own_finished_planlist_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopBarVisible(false);

    }

    @Override
    public void initContentView() {
        // 维护计划
        this.planManageLayout = rootView.findViewById(AppResources.IdRes.fl_beauty_finished_plan_manage);
        this.planManageButton = rootView.findViewById(AppResources.IdRes.ll_beauty_finished_plan_manage);
        // 结束计划为空
        this.emptyView = (CommonPageEmptyView) rootView.findViewById(AppResources.IdRes.fl_beauty_finished_empty_view);

        this.recyclerView = (PullRefreshRecyclerView) rootView.findViewById(AppResources.IdRes.ptr_beauty_finished_plan_list);
        this.recyclerView.setSupportRefresh(true);
        // Load-more is off, so showPlans always receives the whole list at once.
        this.recyclerView.setSupportLoadMore(false);
        this.recyclerView.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        int mDefaultPadding = ScreenUtils.dipToPx(15.0F);
        recyclerView.getContainerView().setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.color_f4f4f4_100));
        // Uses equal 15dp padding on all sides; clipping is off so cards can scroll into the
        // padding.
        recyclerView.getContainerView().setPadding(mDefaultPadding, mDefaultPadding, mDefaultPadding, mDefaultPadding);
        recyclerView.getContainerView().setClipChildren(false);
        recyclerView.getContainerView().setClipToPadding(false);

        this.recyclerView.getContainerView().setLayoutManager(manager);

        BaseDividerDecoration decoration = new BaseDividerDecoration(DensityUtils.dipToPx(12.0F));
        this.recyclerView.getContainerView().addItemDecoration(decoration);

        planManageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the challenge tab there is no branching: this button always opens the
                // plan list.
                GaldeRelPlanListActivity.start(getContext());
            }
        });

        adapter = new FinishedPlanAdapter();
        this.recyclerView.getContainerView().setAdapter(adapter);

    }

    @Override
    public void initData() {

        // The guard keeps a second initData call from adding another presenter.
        if (null == presenter) {
            this.presenter = new PlanListPresenter(this);
            addRequestManager(this.presenter);
        }

    }

    @Override
    public void onReload() {
        super.onReload();
        notifyViewDestroyed();
    }

    @Override
    public void showPlans(List<PlanDetailVO> plans) {
        hideLoading();
        recyclerView.finishRefresh();
        // Null and empty lists both go to the empty view; only a non-empty list reaches the
        // adapter, followed by a full notifyDataSetChanged.
        if (CollectionUtils.isNotEmpty(plans)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setPlans(plans);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setEmptyHint("oops，还没有已结束的计划");
            emptyView.show();
            recyclerView.setVisibility(View.GONE);
        }
        // Set after both branches, so the manage area also appears when the result is empty.
        planManageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLoading();
        recyclerView.finishRefresh();
        // The exception is passed on as is, without the null check the challenge tab uses.
        showError(e);
        this.planManageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onIdle() {
        presenter.clearCalls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanRefreshEvent event) {
        presenter.clearCalls();
    }

    /**
     * Ending a plan and a general plan refresh both lead to the same clearCalls call on the
     * presenter; both are delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanFinishEvent event) {
        presenter.clearCalls();
    }
}
