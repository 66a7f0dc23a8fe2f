/*
 * Shows one category's recommended goods as a pull-to-refresh list that loads more items at the
 * end. A presenter created in initData makes the requests and calls back through the four
 * page-loaded and page-failed methods. Each request carries the category id, its function ids and
 * an offset. offset starts at 0 for a first page, takes the value each non-empty result returns,
 * and is sent with the next-page request, so each page continues from the last.
 */
package com.renvozo.nortadex.galderel.melmeria.recommend.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshVLayoutRecyclerView;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import common.CollectionUtils;

import resources.AppResources;

import beauty.recommend.data.BeautyRecommendPresenter;
import beauty.recommend.layout.BeautyRecommendAdapter;

public class MelmeRiaRecommendPageFragment extends LazyLoadFragment implements OnLoadMoreListener, OnLoadMoreStateListener, BeautyRecommendPresenter.RecommendCallback {

    private PullRefreshVLayoutRecyclerView refreshView;
    private BeautyRecommendAdapter listAdapter;
    private BeautyRecommendPresenter presenter;
    private long offset;
    private PlanDetailVO.GoodsCategoriesVO categoryVO;

    /**
     * The category is kept both in the field and in the arguments. onCreate reads the arguments
     * copy, so the field is filled again when the framework recreates the fragment without calling
     * this factory.
     */
    public static MelmeRiaRecommendPageFragment newInstance(PlanDetailVO.GoodsCategoriesVO category) {
        MelmeRiaRecommendPageFragment fragment = new MelmeRiaRecommendPageFragment();
        fragment.categoryVO = category;
        Bundle args = new Bundle();
        args.putSerializable("categoryItem", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryVO = (PlanDetailVO.GoodsCategoriesVO) getArguments().getSerializable("categoryItem");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.lanvavo_plan_recommend_page_fragment, container, false);
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        setEmptyHint("\u6ca1\u6709\u9002\u5408\u4f60\u80a4\u8d28\u7684\u5546\u54c1\u54e6");
        listAdapter = new BeautyRecommendAdapter(getContext());
        refreshView = (PullRefreshVLayoutRecyclerView) findView(AppResources.IdRes.ptr_beauty_plan_recommend_page);
        refreshView.setBaseViewBackgroundColor(AppResources.Color2.color_f4f4f4_100);
        refreshView.setSupportRefresh(true);
        refreshView.setSupportLoadMore(true);
        refreshView.clearAnimation();
        refreshView.getContainerView().setLayoutManager(listAdapter.getLayoutManager());
        refreshView.getContainerView().setAdapter(listAdapter.getDelegateAdapter());
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // The null check keeps a single presenter across repeated onVisible calls.
        if (presenter == null) {
            presenter = new BeautyRecommendPresenter(this);
            addRequestManager(presenter);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Resetting here makes the next loadFirstPage call, from notifyViewDestroyed or onIdle,
        // start from 0.
        offset = 0;
        initData();
    }

    /**
     * Shows the loading state and requests the first page with the current offset. When no
     * category is set, no request is made.
     */
    @Override
    public void notifyViewDestroyed() {
        if (categoryVO != null) {
            showLoading();
            presenter.loadFirstPage(categoryVO.getCategoryId(), categoryVO.fetchFunctionIds(), offset);
        }
    }

    @Override
    public void onLoadMore() {
        // Sends the offset stored from the last non-empty page. This method expects categoryVO and
        // presenter to be set already.
        presenter.loadNextPage(categoryVO.getCategoryId(), categoryVO.fetchFunctionIds(), offset);
    }

    @Override
    public void onIdle() {
        // Clearing offset before the request makes this a reload from the start rather than a
        // continuation.
        offset = 0;
        if (categoryVO != null) {
            presenter.loadFirstPage(categoryVO.getCategoryId(), categoryVO.fetchFunctionIds(), offset);
        }
    }

    public String getCategoryTitle(){
        if (categoryVO != null) {
            return categoryVO.getCategoryName();
        }
        return "";
    }

    @Override
    public void onFirstPageLoaded(PageListVO<BeautyRecommendItemVO> result, boolean networkError) {
        hideLoading();
        // The networkError flag from the presenter decides both whether more items may load and
        // how the refresh finishes.
        refreshView.setCanLoadMore(networkError);
        refreshView.setRefreshComplete(networkError);

        // On an empty result, offset is left unchanged and the empty view is shown instead of the
        // list.
        if (result == null || CollectionUtils.isEmpty(result.getList())) {
            showEmptyView();
            return;
        }
        hideEmptyView();
        listAdapter.setData(result.getList());
        // Example: a first page that returns offset 20 makes the next onLoadMore send 20.
        offset = result.getOffset();
    }

    @Override
    public void onFirstPageFailed(RetrofitException e) {
        hideLoading();
        refreshView.setRefreshComplete(true);
        if (e != null) {
            showError(e);
        } else {
            showDefaultError();
        }
    }

    @Override
    public void onNextPageLoaded(PageListVO<BeautyRecommendItemVO> result, boolean networkError) {
        refreshView.setLoadMoreComplete(networkError);

        // An empty next page changes neither the list nor offset, so a later load-more repeats the
        // same offset.
        if (result == null || CollectionUtils.isEmpty(result.getList())) {
            return;
        }
        offset = result.getOffset();
        listAdapter.appendData(result.getList());
    }

    @Override
    public void onNextPageFailed(RetrofitException e) {
        // Unlike onFirstPageFailed, this method dereferences e, so the presenter must pass a
        // non-null exception.
        refreshView.setLoadMoreFail(e.getMessage());
    }
}
