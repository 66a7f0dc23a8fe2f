/*
 * Lists the user's current plans, lets the user delete a plan or change its schedule, and offers a
 * button that opens the plan list screen. initData builds the date-change listener and creates the
 * presenter. The adapter reports taps through onDelete and onModify, which open a confirm dialog
 * or the date modification fragment, and both lead to presenter requests. Results return through
 * onPlanDeleted, onUpdateSucceeded and the matching failure callbacks, which dismiss the loading
 * indicator and then update the list, post an event or show a toast.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.R;
import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.businessbase.widget.CommonPageEmptyView;
import com.renvozo.nortadex.galderel.melmeria.detail.fragment.PlanDateModificationFragment;
import com.renvozo.nortadex.galderel.melmeria.detail.widget.PushAttentionView;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelPlanListActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.decor.BaseDividerDecoration;

import app.device.ScreenUtils;

import app.event.ChallengeRefreshEvent;

import app.event.PlanFinishEvent;

import app.event.PlanRefreshEvent;

import app.event.PlanSwitchEvent;

import app.melmeria.ModifyPlanAdapter;

import app.beauty.presenter.PlanManagePresenter;

import common.CollectionUtils;

import java.util.List;

import resources.AppResources;

import com.renvozo.nortadex.common.utils.DensityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GaldeRelOwnPlanListFragment extends LazyLoadFragment implements OnLoadMoreStateListener, ModifyPlanAdapter.ModifyListener,
        PlanManagePresenter.PlanManageView {

    private View rootView;
    private View manageButton;
    private PushAttentionView pushAttentionView;

    private PullRefreshRecyclerView recyclerView;
    private CommonPageEmptyView emptyView;
    private ModifyPlanAdapter adapter;
    private PlanManagePresenter presenter;
    /**
     * Built in initData and handed to each date modification fragment that onModify opens; it
     * calls the presenter only when a date change is confirmed.
     */
    private PlanDateModificationFragment.OnDateChangedListener dateModificationListener;

    public static GaldeRelOwnPlanListFragment newInstance() {
        return new GaldeRelOwnPlanListFragment();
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
        rootView = inflater.inflate(AppResources.LayoutRes.beauty_manager_own_planlist_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopBarVisible(false);

    }

    @Override
    public void initContentView() {

        this.pushAttentionView = (PushAttentionView) rootView.findViewById(AppResources.IdRes.ll_beauty_plan_list_push);
        pushAttentionView.setAttentionBackground(AppResources.ColorRes.color_dfdfdf);
        // Hidden from the start; showPlans hides it again when the list is empty, so it is not
        // left above the empty view.
        pushAttentionView.hide();
        this.manageButton = rootView.findViewById(AppResources.IdRes.managerFB);

        this.recyclerView = (PullRefreshRecyclerView) rootView.findViewById(AppResources.IdRes.ptr_beauty_plan_list);
        this.emptyView = (CommonPageEmptyView) rootView.findViewById(AppResources.IdRes.page_empty_view);
        this.recyclerView.setSupportRefresh(true);
        // Refresh only, with no paging, so showPlans always gets the full list.
        this.recyclerView.setSupportLoadMore(false);
        this.recyclerView.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        int mDefaultPadding = ScreenUtils.dipToPx(15.0F);
        recyclerView.getContainerView().setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.color_f4f4f4_100));
        recyclerView.getContainerView().setPadding(mDefaultPadding, mDefaultPadding, mDefaultPadding, mDefaultPadding);
        recyclerView.getContainerView().setClipChildren(false);
        recyclerView.getContainerView().setClipToPadding(false);

        this.recyclerView.getContainerView().setLayoutManager(manager);

        BaseDividerDecoration decoration = new BaseDividerDecoration(DensityUtils.dipToPx(12.0F));
        this.recyclerView.getContainerView().addItemDecoration(decoration);

        manageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GaldeRelPlanListActivity.start(getContext());
            }
        });

        adapter = new ModifyPlanAdapter();
        // Delete and modify taps on rows come back to this fragment through ModifyListener.
        adapter.setListener(this);
        this.recyclerView.getContainerView().setAdapter(adapter);

    }

    @Override
    public void initData() {
        // Created before the presenter, but its methods read presenter only when they are called,
        // and by then initData has set it.
        dateModificationListener = new PlanDateModificationFragment.OnDateChangedListener() {
            @Override
            public void onDateChanged(long planId, List<Integer> days, long times, int period) {
                // Ids of -1 and below are skipped and send no request: planId -1 does nothing,
                // while planId 0 is sent.
                if (planId > -1L) {
                    hideTopBar();
                    presenter.updatePlanDetail(planId, days, times, period);
                }
            }

            @Override
            public void onDismissed(boolean hasDialog) {

            }
        };

        // The guard keeps repeated initData calls down to one presenter.
        if (null == presenter) {
            this.presenter = new PlanManagePresenter(this);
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
        if (CollectionUtils.isNotEmpty(plans)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setPlans(plans);
            adapter.notifyDataSetChanged();
        } else {
            // An empty list also removes the push hint, so only the empty view remains.
            if (pushAttentionView.getVisibility() == View.VISIBLE) {
                pushAttentionView.setVisibility(View.GONE);
            }
            emptyView.setEmptyHint("你还没有计划哦，快来添加吧~");
            emptyView.show();
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLoading();
        recyclerView.finishRefresh();
        showError(e);
    }

    @Override
    public void onPlanDeleted(PlanDetailVO plan) {
        dismissLoading();
        // Open status 2 leaves the row in place and only shows the closed-plan hint; any other
        // status posts ChallengeRefreshEvent and marks the row deleted in the adapter.
        if (plan.getOpenStatus() == 2) {
            ToastUtils.showBottomToast(getString(R.string.beauty_plan_closed_hint));
        } else {
            ChallengeRefreshEvent.post();
            adapter.markDeleted(plan);
        }
    }

    @Override
    public void onDeleteFailed(RetrofitException e) {
        dismissLoading();
        ToastUtils.showErrorToast(e);
    }

    @Override
    public void onUpdateSucceeded() {
        dismissLoading();
        // When this fragment is registered with the event bus, this post also reaches its own
        // PlanSwitchEvent handler below, which calls clearCalls.
        PlanSwitchEvent.post();
    }

    @Override
    public void onUpdateFailed(RetrofitException e) {
        dismissLoading();
        ToastUtils.showErrorToast(e);
    }

    @Override
    public void onIdle() {
        presenter.clearCalls();
    }

    @Override
    public void onDelete(final PlanDetailVO plan) {
        final CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        builder.setTitle("确定要取消计划吗？");
        builder.setCenterMessage(false);
        builder.setCancelable(true);
        // The back key cancels the dialog but a touch outside does not; only the positive button
        // sends the delete request.
        builder.setCanceledOnTouchOutside(false);
        builder.setPositiveButton(AppResources.StringRes.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideTopBar();
                presenter.deletePlan(plan);
            }
        });
        builder.setNegativeButton(AppResources.StringRes.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.build().show();
    }

    @Override
    public void onModify(PlanDetailVO plan) {
        // Passes the listener built in initData, so initData must have run before a row can be
        // modified.
        PlanDateModificationFragment.newInstanceFromPlan(getChildFragmentManager(), plan, dateModificationListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanSwitchEvent event) {
        presenter.clearCalls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanRefreshEvent event) {
        presenter.clearCalls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanFinishEvent event) {
        presenter.clearCalls();
    }


    /**
     * Returns a fixed window name for this screen.
     */
    @Override
    public String getWindowName() {
        return "myplan";
    }
}
