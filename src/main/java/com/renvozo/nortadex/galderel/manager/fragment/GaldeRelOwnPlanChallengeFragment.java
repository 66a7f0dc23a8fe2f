/*
 * Shows the user's finished challenges as a paged list with pull-to-refresh and load-more, plus a
 * manage button whose target and look depend on whether any challenges exist. initContentView
 * builds the list and the button, and initData creates the presenter once. Results come back
 * through showChallenges for the first page and showMoreChallenges for later pages. offset carries
 * the paging position: each non-empty page stores its offset, and onLoadMore passes it to
 * loadPageAfter. hasChallenges is set by the first-page result and read by the button's click
 * handler.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.businessbase.widget.CommonPageEmptyView;
import com.renvozo.nortadex.galderel.melmeria.planreward.PlanRewardActivity;
import com.renvozo.nortadex.galderel.manager.activity.GaldeRelPlanListActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanChallengeDetailVO;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.decor.BaseDividerDecoration;

import app.device.ScreenUtils;

import app.event.PlanRefreshEvent;

import app.melmeria.ChallengePlanAdapter;

import app.beauty.presenter.ChallengeListPresenter;

import common.CollectionUtils;

import resources.AppResources;

import com.renvozo.nortadex.common.utils.DensityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GaldeRelOwnPlanChallengeFragment extends LazyLoadFragment implements OnLoadMoreListener, OnLoadMoreStateListener, ChallengeListPresenter.ChallengeListView {

    private View rootView;

    private View planManageLayout;
    private View planManageButton;
    private CommonPageEmptyView emptyView;
    private ImageView manageIcon;
    private TextView manageText;

    private PullRefreshRecyclerView recyclerView;
    private ChallengePlanAdapter adapter;
    private ChallengeListPresenter presenter;

    /**
     * Paging position for the next loadPageAfter call; it starts at 0 and only non-empty pages
     * replace it.
     */
    private long offset = 0;
    /**
     * Set only in showChallenges, so it stays false until the first page arrives and an early
     * click opens the plan list.
     */
    private boolean hasChallenges;

    public static GaldeRelOwnPlanChallengeFragment newInstance() {
        return new GaldeRelOwnPlanChallengeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void notifyViewDestroyed() {
        showLoading();
        // The presenter comes from initData, so initData must have run before this.
        presenter.clearCalls();
    }


    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.beauty_manager_own_challenge_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopBarVisible(false);

    }

    @Override
    public void initContentView() {

        this.planManageLayout = rootView.findViewById(AppResources.IdRes.rl_beauty_challenge_plan_manage);
        this.planManageButton = rootView.findViewById(AppResources.IdRes.ll_beauty_challenge_plan_manage);
        this.planManageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With challenges the button leads to the reward screen, otherwise to the plan
                // list; the label that showChallenges sets matches the same choice.
                if (hasChallenges) {
                    PlanRewardActivity.start(v.getContext());
                } else {
                    GaldeRelPlanListActivity.start(getContext());
                }
            }
        });
        this.manageIcon = (ImageView) rootView.findViewById(AppResources.IdRes.iv_beauty_challenge_plan_manage);
        this.manageText = (TextView) rootView.findViewById(AppResources.IdRes.tv_beauty_challenge_plan_manage);

        this.emptyView = (CommonPageEmptyView) rootView.findViewById(AppResources.IdRes.fl_beauty_challenge_empty_view);

        this.recyclerView = (PullRefreshRecyclerView) rootView.findViewById(AppResources.IdRes.ptr_beauty_challenge_plan_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The left padding is 5dp and the other three sides are 15dp; with clipToPadding off,
        // items scroll through the padded area instead of being cut at its edge.
        int leftPadding = ScreenUtils.dipToPx(5.0F);
        int mDefaultPadding = ScreenUtils.dipToPx(15.0F);
        recyclerView.getContainerView().setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.color_f4f4f4_100));
        recyclerView.getContainerView().setPadding(leftPadding, mDefaultPadding, mDefaultPadding, mDefaultPadding);
        recyclerView.getContainerView().setClipChildren(false);
        recyclerView.getContainerView().setClipToPadding(false);

        this.recyclerView.getContainerView().setLayoutManager(manager);

        // Puts a 12dp gap between cards.
        BaseDividerDecoration decoration = new BaseDividerDecoration(DensityUtils.dipToPx(12.0F));
        this.recyclerView.getContainerView().addItemDecoration(decoration);

        adapter = new ChallengePlanAdapter(recyclerView.getContainerView());
        this.recyclerView.getContainerView().setAdapter(adapter);

        this.recyclerView.setSupportRefresh(true);
        this.recyclerView.setSupportLoadMore(true);


        this.recyclerView.setOnRefreshListener(this);
        this.recyclerView.setOnLoadMoreListener(this);

    }

    @Override
    public void initData() {

        // The null check keeps a repeated initData call from creating and registering a second
        // presenter.
        if (null == presenter) {
            this.presenter = new ChallengeListPresenter(this);
            addRequestManager(this.presenter);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanRefreshEvent event) {
        presenter.clearCalls();
    }

    @Override
    public void onReload() {
        super.onReload();
        notifyViewDestroyed();
    }

    @Override
    public void onIdle() {
        presenter.clearCalls();
    }

    @Override
    public void onLoadMore() {
        presenter.loadPageAfter(offset);
    }

    @Override
    public void showChallenges(PageListVO<PlanChallengeDetailVO> challenges, boolean hasMore) {
        hideLoading();
        planManageLayout.setVisibility(View.VISIBLE);
        // hasMore both turns load-more on and is handed to setRefreshComplete, so a refresh that
        // returns the last page also ends paging.
        recyclerView.setCanLoadMore(hasMore);
        recyclerView.setRefreshComplete(hasMore);
        // A null page and an empty list are treated alike: the list is hidden and the button
        // switches to its add-plan look and text.
        if (challenges == null || CollectionUtils.isEmpty(challenges.getList())) {
            hasChallenges = false;
            recyclerView.setVisibility(View.GONE);
            emptyView.setEmptyHint("oops，还没有完成的挑战");
            emptyView.show();
            planManageButton.setBackground(getActivity().getResources().getDrawable(AppResources.DrawableRes.lanvavo_plan_video_download_progress_bg));
            manageIcon.setVisibility(View.VISIBLE);
            manageText.setText("添加计划");
        } else {
            hasChallenges = true;
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A first-page result replaces the adapter's plans instead of appending to them, so a
            // refresh drops the pages loaded earlier.
            adapter.setPlans(challenges.getList());
            this.offset = challenges.getOffset();
            planManageButton.setBackground(getActivity().getResources().getDrawable(AppResources.DrawableRes.lanvavo_plan_video_download_progress_invalid_bg));
            manageIcon.setVisibility(View.GONE);
            manageText.setText("我的美肤奖金");
        }
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLoading();
        this.planManageLayout.setVisibility(View.VISIBLE);
        recyclerView.setRefreshComplete(true);
        // When the exception is null, the default error view is shown instead.
        if (e != null) {
            showError(e);
        } else {
            showDefaultError();
        }
    }

    @Override
    public void showMoreChallenges(PageListVO<PlanChallengeDetailVO> challenges, boolean hasMore) {
        // Load-more is marked complete even for an empty page; offset and items are left unchanged
        // then, so the next request reuses the old offset.
        recyclerView.setLoadMoreComplete(hasMore);
        if (challenges != null && !CollectionUtils.isEmpty(challenges.getList())) {
            this.offset = challenges.getOffset();
            adapter.appendPlans(challenges.getList());
        }
    }

    @Override
    public void onLoadMoreFailed(RetrofitException e) {
        // Unlike onLoadFailed there is no null check here, so e must be non-null.
        recyclerView.setLoadMoreFail(e.getMessage());
    }

}
