/*
 * Shows search results for a keyword in a pull-to-refresh waterfall list, and switches to a
 * two-column recommend grid when a search comes back empty. The keyword comes from the fragment
 * arguments or from a SearchKeywordEvent, and either path asks SearchContentPresenter for page 1.
 * The presenter answers through the ContentView callbacks, which fill the adapters and then
 * request item briefs for the new products. The page field links those callbacks to onLoadMore.
 */
package com.renvozo.nortadex.search.fragment;

import android.content.res.Configuration;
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
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.search.adapter.SearchContentAdapter;
import com.renvozo.nortadex.search.adapter.SearchRecomContentAdapter;

import event.ItemSelectedEvent;

import event.ProductListRefreshEvent;

import history.SearchEvent;

import presenter.SearchContentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchContentFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, SearchContentPresenter.ContentView {
    @BindView(R.id.ptr_search_result_content_list)
    PullRefreshWaterFallView mPtrSearchResultContentList;
    @BindView(R.id.rv_search_result_content_recommend_list)
    PullRefreshRecyclerView mRvSearchResultContentRecommendList;
    private SearchContentPresenter contentPresenter;
    private SearchContentAdapter productAdapter;
    private SearchRecomContentAdapter recommendAdapter;
    private String keyword;
    private static final String ARG_SEARCH_KEY = "ARG_SEARCH_KEY";
    /**
     * Next page number for onLoadMore: each first-page result resets it to 2 or 1, and each
     * load-more success raises it by one.
     */
    private int page = 1;

    /**
     * Puts the keyword in the arguments, where onCreate reads it back, so initData can run the
     * first search without any event.
     */
    public static SearchContentFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, key);
        SearchContentFragment fragment = new SearchContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    public void onEvent(SearchEvent.SearchKeywordEvent searchKeywordEvent){
        keyword = searchKeywordEvent.getKeyword();
        if(isErrorViewVisible()) {
            hideError();
        }
        if (!TextUtils.isEmpty(searchKeywordEvent.getKeyword())) {
            showLayoutLoading();
            if(recommendAdapter != null){
                recommendAdapter.setKeyword(keyword);
            }
            contentPresenter.search(1, searchKeywordEvent.getKeyword());
        }
    }

    @Subscribe
    public void onEvent(final ProductListRefreshEvent event){
        contentPresenter.search(1, keyword);
    }

    @Subscribe
    public void onEvent(final ItemSelectedEvent event){
        long itemId = event.getProductId();
        productAdapter.updateLikes(itemId, event.isLiked());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString(ARG_SEARCH_KEY);
        }
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.search_result_content_fragment, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initView() {
        setTopBarVisible(false);
        //初始化瀑布流单品列表
        mPtrSearchResultContentList.setSupportRefresh(true);
        mPtrSearchResultContentList.setSupportLoadMore(true);
        mPtrSearchResultContentList.setOnRefreshListener(this);
        mPtrSearchResultContentList.setOnLoadMoreListener(this);
        productAdapter = new SearchContentAdapter(getActivity());
        mPtrSearchResultContentList.getContainerView().setAdapter(productAdapter);
        // Left padding comes from a dimension resource, and the other three sides stay zero.
        int adapterPanding = getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
        mPtrSearchResultContentList.getContainerView().setContentPadding(adapterPanding,0,0,0);


        mRvSearchResultContentRecommendList.setSupportRefresh(false);
        mRvSearchResultContentRecommendList.setSupportLoadMore(false);
        recommendAdapter = new SearchRecomContentAdapter((RecyclerView) mRvSearchResultContentRecommendList.getContainerView(),keyword);
        mRvSearchResultContentRecommendList.getContainerView().setAdapter(recommendAdapter);
        //设置列数
        mRvSearchResultContentRecommendList.getContainerView().setLayoutManager(new GridLayoutManager(getContext(),2));
    }

    @Override
    public void initData() {
        contentPresenter = new SearchContentPresenter(this);
        addPresenter(contentPresenter);
        // An empty argument keyword leaves the fragment idle until a SearchKeywordEvent arrives.
        if (!TextUtils.isEmpty(keyword)) {
            showLayoutLoading();
            contentPresenter.search(1, keyword);
        }
    }

    /**
     * Only type-3 products with at least one detail count, and the first detail gives the item id.
     * Ids the adapter already has are skipped. For example, three such products with one cached id
     * send two ids. No request goes out when none are left, and duplicates within one list are not
     * filtered.
     */
    private void loadItemBriefs(List<ProductVO> products) {
        if (products != null) {
            List<Long> briefIds = new ArrayList<>();
            for (ProductVO productVO : products) {
                if (productVO.getType() == 3 && productVO.getProductDetailVOs() != null && productVO.getProductDetailVOs().size() > 0) {
                    long itemId = productVO.getProductDetailVOs().get(0).getItemId();
                    if (!productAdapter.hasBrief(itemId)) {
                        briefIds.add(itemId);
                    }
                }
            }
            if(!CollectionUtils.isEmpty(briefIds)){
                contentPresenter.loadItemBriefs(briefIds);
            }
        }
    }

    @Override
    public void showProducts(List<ProductVO> products, boolean canLoadMore) {
        if(CollectionUtils.isEmpty(products)){
            mPtrSearchResultContentList.setVisibility(View.GONE);
            mRvSearchResultContentRecommendList.setVisibility(View.VISIBLE);
            contentPresenter.loadItemBriefs(null);
        }else{
            mPtrSearchResultContentList.setVisibility(View.VISIBLE);
            mRvSearchResultContentRecommendList.setVisibility(View.GONE);
            hideLayoutLoading();
            // After a first page, the next load asks for page 2 when more pages exist. Otherwise
            // page stays 1, and load more is switched off below.
            page = canLoadMore ? 2 : 1;
            productAdapter.setProducts(products);
            loadItemBriefs(products);
            mPtrSearchResultContentList.setCanLoadMore(canLoadMore);
        }

    }

    @Override
    public void onSearchError(RetrofitException e) {
        // Load more is switched off so no page request follows a failed search.
        hideLayoutLoading();
        showError(e);
        mPtrSearchResultContentList.setCanLoadMore(false);
    }

    @Override
    public void onLoadMoreSuccess(List<ProductVO> products, boolean canLoadMore) {
        // Appends the new products and fetches their briefs. page rises even when products is
        // null. Example: if page 2 is requested and loaded, page becomes 3.
        if (products != null) {
            productAdapter.appendProducts(products);
            loadItemBriefs(products);
        }
        mPtrSearchResultContentList.setLoadMoreComplete(canLoadMore);
        page++;
    }

    @Override
    public void onLoadMoreError(RetrofitException e) {
        mPtrSearchResultContentList.setLoadMoreFail(e.getMessage());
        showError(e);
    }

    /**
     * Same as showProducts, and it also ends the pull-refresh state on success. On an empty result
     * the refresh state is ended too.
     */
    @Override
    public void onRefreshSuccess(List<ProductVO> products, boolean canLoadMore) {
        if(CollectionUtils.isEmpty(products)){
            mPtrSearchResultContentList.setVisibility(View.GONE);
            mRvSearchResultContentRecommendList.setVisibility(View.VISIBLE);
            mPtrSearchResultContentList.setRefreshComplete(canLoadMore);
            contentPresenter.loadItemBriefs(null);
        }else{
            mPtrSearchResultContentList.setVisibility(View.VISIBLE);
            mRvSearchResultContentRecommendList.setVisibility(View.GONE);
            hideLayoutLoading();
            // A refresh replaces the whole list, so page is reset the same way as in showProducts.
            page = canLoadMore ? 2 : 1;
            productAdapter.setProducts(products);
            loadItemBriefs(products);
            mPtrSearchResultContentList.setCanLoadMore(canLoadMore);
            mPtrSearchResultContentList.setRefreshComplete(canLoadMore);
        }
    }

    @Override
    public void onRefreshError(RetrofitException e) {
        mPtrSearchResultContentList.setRefreshComplete(false);
        showError(e);
    }

    @Override
    public void onBriefsLoaded(List<ItemBrief> briefs) {
        productAdapter.putBriefs(briefs);
    }

    @Override
    public void onBriefsError(RetrofitException e) {
        //ignore
    }

    @Override
    public void onRecommendsLoaded(List<ItemBrief> items) {
        // This ends the loading layout that showProducts leaves up for an empty result.
        hideLayoutLoading();
        recommendAdapter.setItems(items);
    }

    @Override
    public void onRecommendsError(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
        // Clears the recommend grid on failure, so items from an earlier keyword are not left
        // showing.
        recommendAdapter.setItems(null);
    }

    @Override
    public void onLoadMore() {
        contentPresenter.loadMore(page, keyword);
    }

    @Override
    public void onRefresh() {
        contentPresenter.loadRecommends(1, keyword);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        showLayoutLoading();
        contentPresenter.search(1,keyword);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPtrSearchResultContentList.getContainerView().setColumnCountPortrait(2);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPtrSearchResultContentList.getContainerView().setColumnCountPortrait(3);
        }
    }

}
