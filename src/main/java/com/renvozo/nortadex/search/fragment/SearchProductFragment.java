/*
 * Shows the product tab of a search. It asks ProductSearchPresenter for page 1 of results for the
 * current keyword and shows them in a two-column grid. When a search or refresh returns nothing,
 * it switches to a recommendation grid instead. The keyword comes from the fragment arguments at
 * creation and later from SearchKeywordEvent posts, and each non-empty keyword starts a fresh
 * page-1 search. The presenter callbacks decide which of the two grids is visible and keep
 * pageIndex as the next page to request; they rely on the adapters built in initView and the
 * presenter built in initData.
 */
package com.renvozo.nortadex.search.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.search.adapter.SearchProductAdapter;
import com.renvozo.nortadex.search.adapter.SearchRecomProductAdapter;

import history.SearchEvent;

import presenter.ProductSearchPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索结果商品列表页面
 */
public class SearchProductFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener,
        ProductSearchPresenter.ProductSearchView {

    /**
     * Bundle key written by newInstance and read back in onCreate; SearchUserFragment uses the
     * same string for its own argument.
     */
    private static final String ARG_SEARCH_KEY = "ARG_SEARCH_KEY";

    /**
     * Stores the keyword in the fragment arguments rather than a field, so onCreate can read it
     * again when Android recreates the fragment from those arguments.
     */
    public static SearchProductFragment newInstance(String searchKey) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, searchKey);

        SearchProductFragment fragment = new SearchProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces searchKey even when the new keyword is empty, so a later refresh or load-more uses
     * that empty value. Only a non-empty keyword shows the loading layout and starts a page-1
     * search. The recommendation adapter gets the keyword first, so recommendations shown after an
     * empty result use the new keyword.
     */
    @Subscribe
    public void onEvent(SearchEvent.SearchKeywordEvent event) {
        searchKey = event.getKeyword();
        // Clearing the error view comes before the empty-keyword return, so an error disappears
        // even when no search follows.
        if (isErrorViewVisible()) {
            hideError();
        }

        if (TextUtils.isEmpty(event.getKeyword())) {
            return;
        }

        showLayoutLoading();

        if (null != recommendAdapter) {
            recommendAdapter.setKeyword(searchKey);
        }

        //加载搜索结果
        presenter.search(1, event.getKeyword());
    }

    /**
     * The paged result grid and the recommendation grid share this screen, and the show and
     * refresh callbacks make only one of them visible at a time.
     */
    @BindView(R.id.ptr_search_result_product_list)
    PullRefreshRecyclerView mPtrSearchResultProductList;
    @BindView(R.id.rv_search_result_product_recommend_list)
    PullRefreshRecyclerView mRvSearchResultProductRecommendList;

    private SearchProductAdapter productAdapter;
    private SearchRecomProductAdapter recommendAdapter;

    private ProductSearchPresenter presenter;
    private String searchKey;

    /**
     * Page number the next load-more asks for. Search and refresh always fetch page 1, so a first
     * page with more results sets this to 2, and each appended page adds one: 2, then 3 after page
     * 2 arrives.
     */
    private int pageIndex = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments searchKey stays null and initData does not start a search.
        if (null != getArguments()) {
            searchKey = getArguments().getString(ARG_SEARCH_KEY);
        }
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_result_product_fragment, container, false);
        // Fills the @BindView fields through SearchProductFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        setTopBarVisible(false);

        // The result grid supports both pull-to-refresh and load-more, with this fragment as both
        // listeners, so the list widget drives onRefresh and onLoadMore.
        mPtrSearchResultProductList.setSupportRefresh(true);
        mPtrSearchResultProductList.setSupportLoadMore(true);
        mPtrSearchResultProductList.setOnRefreshListener(this);
        mPtrSearchResultProductList.setOnLoadMoreListener(this);
        //搜索结果列表
        productAdapter = new SearchProductAdapter((RecyclerView) mPtrSearchResultProductList.getContainerView());
        mPtrSearchResultProductList.getContainerView().setAdapter(productAdapter);
        mPtrSearchResultProductList.getContainerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // GridSpacingDecoration adds the column gutters to the result grid only; the
        // recommendation grid has no decoration.
        mPtrSearchResultProductList.getContainerView().addItemDecoration(new GridSpacingDecoration());

        //商品推荐列表
        mRvSearchResultProductRecommendList.setSupportRefresh(false);
        mRvSearchResultProductRecommendList.setSupportLoadMore(false);
        // The recommendation adapter gets the keyword known at view creation; later keywords reach
        // it through setKeyword in onEvent.
        recommendAdapter = new SearchRecomProductAdapter((RecyclerView) mRvSearchResultProductRecommendList.getContainerView(), searchKey);
        mRvSearchResultProductRecommendList.getContainerView().setAdapter(recommendAdapter);
        mRvSearchResultProductRecommendList.getContainerView().setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    /**
     * Creates the presenter and registers it with the base fragment. The first search runs only
     * when a keyword came with the arguments; otherwise the tab waits for a SearchKeywordEvent.
     */
    @Override
    public void initData() {
        presenter = new ProductSearchPresenter(this);
        addPresenter(presenter);

        if (!TextUtils.isEmpty(searchKey)) {
            showLayoutLoading();
            presenter.search(1, searchKey);
        }
    }

    /**
     * Requests the page held in pageIndex; the answer comes back through appendProducts or
     * onLoadMoreFailed.
     */
    @Override
    public void onLoadMore() {
        //加载更多结果
        presenter.loadMore(pageIndex, searchKey);
    }

    /**
     * Always fetches page 1 again; refreshProducts then resets pageIndex from hasNext.
     */
    @Override
    public void onRefresh() {
        //刷新结果
        presenter.refresh(1, searchKey);
    }

    /**
     * Restarts from page 1 with the loading layout shown, the same path as the first search, so
     * the result arrives in showProducts.
     */
    @Override
    public void onReloadClick() {
        super.onReloadClick();
        showLayoutLoading();

        //重新加载搜索结果
        presenter.search(1, searchKey);
    }

    /**
     * Receives a page-1 search result. A null or empty list hides the result grid, shows the
     * recommendation grid and asks for recommendations; the loading layout stays up until
     * showRecommendations or onRecommendFailed hides it. Otherwise the items replace the grid
     * contents, and pageIndex becomes 2 when hasNext is true or 1 when there is no further page.
     */
    @Override
    public void showProducts(List<ItemBrief> products, boolean hasNext) {
        if (CollectionUtils.isEmpty(products)) {
            mPtrSearchResultProductList.setVisibility(View.GONE);
            mRvSearchResultProductRecommendList.setVisibility(View.VISIBLE);

            //加载商品推荐
            presenter.loadRecommendProducts(null);
        } else {
            mPtrSearchResultProductList.setVisibility(View.VISIBLE);
            mRvSearchResultProductRecommendList.setVisibility(View.GONE);

            hideLayoutLoading();
            //偏移页号
            pageIndex = hasNext ? 2 : 1;
            productAdapter.setItems(products);

            // Load-more is offered only when the server reports another page.
            mPtrSearchResultProductList.setCanLoadMore(hasNext);
        }
    }

    /**
     * A failed page-1 search hides the loading layout, shows the error, and turns off load-more so
     * no later page is requested after the first one failed.
     */
    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLayoutLoading();
        showError(e);

        mPtrSearchResultProductList.setCanLoadMore(false);
    }

    /**
     * Adds a load-more page to the end of the grid; a null page adds nothing. setLoadMoreComplete
     * gets hasNext to tell the list whether more pages remain. pageIndex moves forward by one in
     * every case, for example from 2 to 3 after page 2.
     */
    @Override
    public void appendProducts(List<ItemBrief> products, boolean hasNext) {
        if (null != products) {
            productAdapter.addItems(products);
        }
        mPtrSearchResultProductList.setLoadMoreComplete(hasNext);

        //偏移页号
        pageIndex++;
    }

    /**
     * pageIndex is not advanced here, so the next load-more asks for the same page again.
     */
    @Override
    public void onLoadMoreFailed(RetrofitException e) {
        mPtrSearchResultProductList.setLoadMoreFail(e.getMessage());
        showError(e);
    }

    /**
     * Uses the same branching as showProducts for a pull-to-refresh result, and also ends the
     * refresh indicator. An empty result completes it with false and falls back to
     * recommendations. A non-empty result replaces the items and passes hasNext to both
     * setCanLoadMore and setRefreshComplete.
     */
    @Override
    public void refreshProducts(List<ItemBrief> products, boolean hasNext) {
        if (CollectionUtils.isEmpty(products)) {
            mPtrSearchResultProductList.setRefreshComplete(false);
            mPtrSearchResultProductList.setVisibility(View.GONE);
            mRvSearchResultProductRecommendList.setVisibility(View.VISIBLE);

            //加载商品推荐
            presenter.loadRecommendProducts(null);
        } else {
            mPtrSearchResultProductList.setVisibility(View.VISIBLE);
            mRvSearchResultProductRecommendList.setVisibility(View.GONE);

            hideLayoutLoading();
            //偏移页号
            pageIndex = hasNext ? 2 : 1;
            productAdapter.setItems(products);

            mPtrSearchResultProductList.setCanLoadMore(hasNext);
            mPtrSearchResultProductList.setRefreshComplete(hasNext);
        }
    }

    /**
     * Stops the refresh indicator and keeps the current items and pageIndex as they were.
     */
    @Override
    public void onRefreshFailed(RetrofitException e) {
        mPtrSearchResultProductList.setRefreshComplete(false);
        showError(e);
    }

    /**
     * Arrives after an empty search or refresh and ends the loading layout that the search
     * started.
     */
    @Override
    public void showRecommendations(List<ItemBrief> recommendations) {
        hideLayoutLoading();

        //加载商品推荐列表
        recommendAdapter.setItems(recommendations);
    }

    /**
     * Clears the recommendation grid on failure; the cast gives the null argument the List type
     * that setItems takes.
     */
    @Override
    public void onRecommendFailed(RetrofitException e) {
        hideLayoutLoading();

        //清空商品推荐列表
        recommendAdapter.setItems((List<ItemBrief>) null);
        showError(e);
    }

    /**
     * GridLayoutManager间距设置
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Sets spacing from the item's adapter position. With spanCount 2, position 4 gives 4 % 2
         * == 0, so it is a left-column item with 10dp left and 5dp right. Position 5 is a
         * right-column item with 5dp left and 10dp right. This leaves a 10dp gap between the
         * columns and at both screen edges. Only positions 0 and 1 (position / 2 == 0) get a 15dp
         * top, and every item gets 12dp below.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                // If the list has a layout manager that is not a GridLayoutManager, the cast
                // throws. The catch below handles that and leaves outRect unchanged.
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                // A view with no adapter position (-1) falls into the right-column branch, and -1
                // / 2 is 0 in Java, so it also gets the top margin.
                int position = parent.getChildAdapterPosition(view);
                int spanCount = layoutManager.getSpanCount();

                //左右边距
                if (position % spanCount == 0) {
                    //当前为左侧
                    outRect.left = DensityUtils.dp2px(parent.getContext(), 10);
                    outRect.right = DensityUtils.dp2px(parent.getContext(), 5);
                } else {
                    outRect.left = DensityUtils.dp2px(parent.getContext(), 5);
                    outRect.right = DensityUtils.dp2px(parent.getContext(), 10);
                }

                //顶部边距
                if (position / spanCount == 0) {
                    outRect.top = DensityUtils.dp2px(parent.getContext(), 15);
                }

                //下方边距
                outRect.bottom = DensityUtils.dp2px(parent.getContext(), 12);

            } catch (ClassCastException e) {
                //do nothing
            }
        }
    }
}
