/*
 * Shows a paged, pull-to-refresh list of plans for one category, with more plans loaded as the
 * list scrolls. When the fragment becomes visible, when the list is refreshed, or when a plan or
 * challenge refresh event arrives, the first page is requested through PlanPagePresenter. Results
 * come back through showPlanPage, showMorePlanPage or the two failure callbacks. The offset
 * returned with each non-empty page is stored and passed to the next load-more request. Every
 * request is skipped when no category was set.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCategoryItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.device.ScreenUtils;

import app.melmeria.OwnPlanAdapter;

import app.beauty.presenter.PlanPagePresenter;

import app.decor.BaseDividerDecoration;

import app.event.ChallengeRefreshEvent;
import app.event.PlanRefreshEvent;

import common.CollectionUtils;

import com.renvozo.nortadex.common.utils.DensityUtils;

import resources.AppResources;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GaldeRelPlanListFragment extends LazyLoadFragment
    implements OnLoadMoreListener, OnLoadMoreStateListener, PlanPagePresenter.PlanPageView {

    private PullRefreshRecyclerView recyclerView;
    private PlanPagePresenter presenter;
    private OwnPlanAdapter adapter;

    private View rootView;

    /**
     * Set only by newInstance and not stored in the arguments. While it is null, every load path
     * does nothing.
     */
    private PlanCategoryItemVO category;

    /**
     * The position to request the next page from. It starts at 0 and is replaced by the offset of
     * each non-empty page. An empty page leaves it unchanged, so retrying load-more repeats the
     * same request.
     */
    private long offset = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a list fragment for one category. GaldeRelPlanNavFragment creates one for each
     * category it receives.
     */
    public static GaldeRelPlanListFragment newInstance(PlanCategoryItemVO category) {
        GaldeRelPlanListFragment fragment = new GaldeRelPlanListFragment();
        fragment.category = category;

        return fragment;
    }

    @Override
    public void notifyViewDestroyed() {
        if (category != null) {
            showLoading();
            presenter.loadPlanPage(category.getId());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.beauty_manager_planlist_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopBarVisible(false);
    }

    @Override
    public void initContentView() {
        recyclerView = (PullRefreshRecyclerView) rootView.findViewById(AppResources.IdRes.ptr_beauty_plan_list);
        // Change animations are turned off first, and then the item animator is removed
        // completely. Updating items therefore does not animate.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getContainerView().getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.getContainerView().setItemAnimator(null);
        adapter = new OwnPlanAdapter((RecyclerView) recyclerView.getContainerView());
        recyclerView.getContainerView().setAdapter(adapter);
        recyclerView.setSupportRefresh(true);
        recyclerView.setSupportLoadMore(true);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        int paddingBigAndOverlapping = ScreenUtils.dipToPx(15f);
        // There is 15 dp of padding on every side. With clipToPadding and clipChildren off, items
        // scroll through the padding area, and item content is not clipped at the item edges.
        recyclerView.getContainerView().setPadding(paddingBigAndOverlapping, paddingBigAndOverlapping, paddingBigAndOverlapping, paddingBigAndOverlapping);
        recyclerView.getContainerView().setClipChildren(false);
        recyclerView.getContainerView().setClipToPadding(false);
        recyclerView.getContainerView().setLayoutManager(linearLayoutManager);
        // Adds a white divider 13 dp high between the plan items.
        BaseDividerDecoration divider = new BaseDividerDecoration(DensityUtils.dipToPx(13.0f));
        divider.setColor(Color.WHITE);
        recyclerView.getContainerView().addItemDecoration(divider);
    }

    @Override
    public void initData() {
        // The presenter is created only once and registered with addRequestManager. Later calls
        // keep the same instance.
        if (presenter == null) {
            presenter = new PlanPagePresenter(this);
            addRequestManager(presenter);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the first page is loaded again with the loading
        // indicator shown.
        notifyViewDestroyed();
    }

    public String getCategoryName() {
        return category != null ? category.getName() : "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanRefreshEvent event) {
        // A plan refresh event reloads the first page on the main thread without showing the
        // loading indicator. The next method does the same for challenge events.
        if (category != null) {
            presenter.loadPlanPage(category.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChallengeRefreshEvent event){
        if (category != null){
            presenter.loadPlanPage(category.getId());
        }
    }

    @Override
    public void showPlanPage(PageListVO<PlanDetailVO> voPlanDetailPageListVO, boolean hasNext) {
        hideLoading();
        // hasNext controls both whether load-more stays enabled and how the refresh is finished.
        recyclerView.setCanLoadMore(hasNext);
        recyclerView.setRefreshComplete(hasNext);
        // A null page or an empty list shows the empty view with its hint and drawable. In that
        // case the adapter and the offset are left unchanged.
        if (voPlanDetailPageListVO != null && !CollectionUtils.isEmpty(voPlanDetailPageListVO.getList())) {
            hideEmptyView();
            adapter.setPlans(voPlanDetailPageListVO.getList());
            offset = voPlanDetailPageListVO.getOffset();
        } else {
            setEmptyHint("更多变美方案精心策划中~");
            setEmptyDrawable(AppResources.DrawableRes.beauty_planlist_empty);
            showEmptyView();
        }
    }

    @Override
    public void onLoadFailed(RetrofitException exception) {
        hideLoading();
        // The pull-to-refresh indicator is ended before the error is shown, so it does not keep
        // spinning after a failure.
        recyclerView.finishRefresh();
        showError(exception);
    }

    @Override
    public void showMorePlanPage(PageListVO<PlanDetailVO> planPage, boolean hasNext) {
        // hasNext tells the list whether further load-more requests may follow. Non-empty pages
        // are appended to the adapter and not put in place of the current plans.
        recyclerView.setLoadMoreComplete(hasNext);
        if (planPage != null && !CollectionUtils.isEmpty(planPage.getList())) {
            offset = planPage.getOffset();
            adapter.appendPlans(planPage.getList());
        }
    }

    @Override
    public void onLoadMoreFailed(RetrofitException error) {
        // Only the exception message is passed on. The footer shows the load-more failure.
        recyclerView.setLoadMoreFail(error.getMessage());
    }

    @Override
    public void onLoadMore() {
        if (category != null) {
            // Requests the page that begins at the stored offset. If no page has loaded yet, this
            // is 0.
            presenter.loadPlanPageFrom(category.getId(), offset);
        }
    }

    @Override
    public void onIdle() {
        // Reloads the first page without the loading indicator.
        if (category != null) {
            presenter.loadPlanPage(category.getId());
        }
    }

    @Override
    public String getWindowName() {
        return "exclusiveplan";
    }
}
