/*
 * Shows a scheme detail page that combines a scheme section, loaded through SchemeDetailPresenter,
 * with a paged feed, loaded through SchemeFeedLoader, in a single SchemeDetailPage adapter inside
 * a pull-refresh list. newInstance puts the tab and report id into the arguments. onCreate reads
 * them back and builds the adapter, which initContentView and initData then rely on. initData
 * shows the loading view and starts both requests at once. The presenter callback hides loading
 * and shows the content, the empty view or the error view, while feed pages arrive through the
 * FeedLoadCallback methods. Load-more is switched off during each next-page request and switched
 * back on when that request ends.
 */
package com.renvozo.nortadex.galderel.schemedetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.nortadex.galderel.beautyreportv2.HeaderScrollController;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoSchemeDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BeautySchemeTabVO;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshVLayoutRecyclerView;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.user.AccountManager;
import common.CollectionUtils;
import com.renvozo.nortadex.R;
import schemeloader.SchemeDetailPresenter;
import schemeloader.SchemeFeedLoader;
import galderel.report.ui.SchemeDetailPage;
import galderel.report.ui.ScrollPositionTracker;

public class LanvaVoSchemeDetailFragment extends BaseFragment implements OnLoadMoreListener, SchemeFeedLoader.FeedLoadCallback {
    private SchemeDetailPage adapter;
    private ScrollPositionTracker listTracker;
    private BeautySchemeTabVO schemeTab;
    private long reportId;

    private PullRefreshVLayoutRecyclerView recyclerView;
    private boolean firstLoad = false;
    private SchemeDetailPresenter presenter;
    private SchemeFeedLoader loader;

    /**
     * Argument keys "data" and "reportId" must match the keys that onCreate reads back.
     */
    public static LanvaVoSchemeDetailFragment newInstance(BeautySchemeTabVO schemeTabVO,long reportId){
        LanvaVoSchemeDetailFragment fragment = new LanvaVoSchemeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",schemeTabVO);
        bundle.putLong("reportId",reportId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.lanvavo_scheme_detail_fragment,viewGroup);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, schemeTab and adapter stay null, yet initContentView and initData
        // dereference both, so the fragment has to be built through newInstance.
        if(getArguments() != null){
            schemeTab = (BeautySchemeTabVO)getArguments().get("data");
            reportId = getArguments().getLong("reportId");
            adapter = new SchemeDetailPage(getContext(),schemeTab,reportId);
        }
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        // The list must be found before notifyViewDestroyed, which configures it.
        recyclerView = (PullRefreshVLayoutRecyclerView)findView(R.id.rVMain);
        notifyViewDestroyed();
        presenter = new SchemeDetailPresenter(new SchemeDetailCallback());
        loader = new SchemeFeedLoader(this,schemeTab.getCode());
        // The tracker watches the inner RecyclerView with the same layout manager the list uses;
        // its visible threshold is set later, in onSchemeLoaded.
        listTracker = new ScrollPositionTracker((RecyclerView) recyclerView.getContainerView(), adapter.getLayoutManager());
        // Header scroll events are not used on this page
        listTracker.setListener(new HeaderScrollController.HeaderScrollListener() {
            @Override
            public void onHeaderHidden() {

            }

            @Override
            public void onStickyReset(int oldPosition) {

            }

            @Override
            public void onAlphaChanged(int oldPosition, float alpha) {

            }

            @Override
            public void onStickyChanged(int oldPosition, int newPosition) {

            }

            @Override
            public void onScrolled(int dx, int dy) {

            }
        });
    }

    /**
     * Refresh is off and load-more is on; the adapter's layout manager and delegate adapter are
     * attached, and this fragment receives onLoadMore.
     */
    private void notifyViewDestroyed(){
        recyclerView.setSupportRefresh(false);
        recyclerView.setSupportLoadMore(true);
        recyclerView.setCanLoadMore(true);
        recyclerView.getContainerView().setLayoutManager(adapter.getLayoutManager());
        recyclerView.getContainerView().setAdapter(adapter.getDelegateAdapter());
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // Both requests run at once, but only the scheme callback hides the loading view, so a
        // slow feed never holds it up.
        showLoading();
        presenter.loadScheme(reportId,schemeTab.getCode());
        loader.loadFirstPage();
    }

    @Override
    public void onDataLoaded(PageListVO<FeedFlowVO> page, boolean hasMore) {
        // hasMore is applied even for an empty page, so an empty last page still stops further
        // load-more requests.
        recyclerView.setCanLoadMore(hasMore);
        if (adapter != null) {
            // A null or empty page leaves the adapter's current feed in place instead of clearing
            // it.
            if (page != null && !CollectionUtils.isEmpty(page.getList())) {
                adapter.setFeedPage(page);
            }
        }

    }

    @Override
    public void onMoreDataLoaded(PageListVO<FeedFlowVO> page, boolean hasMore) {
        // Completing load-more and turning support back on undoes the switch-off done in
        // onLoadMore.
        recyclerView.setLoadMoreComplete(true);
        recyclerView.setSupportLoadMore(true);
        recyclerView.setCanLoadMore(hasMore);
        if (adapter != null) {
            if (page != null && !CollectionUtils.isEmpty(page.getList())) {
                // Next pages are appended, while the first page goes through setFeedPage.
                adapter.appendFeedPage(page);
            }
        }
    }

    @Override
    public void onLoadFailed(RetrofitException e) {

    }

    @Override
    public void onLoadMoreFailed(RetrofitException e) {
        // canLoadMore is left as it was, so after a failure the user can trigger the same page
        // again by scrolling.
        recyclerView.setLoadMoreComplete(true);
        recyclerView.setSupportLoadMore(true);
    }

    @Override
    public void onLoadMore() {
        loader.loadNextPage();
        // Load-more stays off until onMoreDataLoaded or onLoadMoreFailed turns it back on, so a
        // second page request is not fired while one is in flight.
        recyclerView.setSupportLoadMore(false);
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        // Only the scheme section is requested again; the feed already shown is kept.
        presenter.loadScheme(reportId,schemeTab.getCode());
    }

    private class SchemeDetailCallback implements SchemeDetailPresenter.SchemeLoadCallback{
        @Override
        public void onSchemeLoaded(PridaZoSchemeDetailVO schemeDetailVO) {
            // Loading is hidden on every path, whether the result is content or the empty view.
            hideLoading();
            if(schemeDetailVO != null){
                adapter.setSchemeDetail(schemeDetailVO);
            }else{
                showEmptyView();
            }
            // Runs after the adapter content changes, so the threshold counts the scheme items
            // just added; on the empty path it uses the count the adapter already had.
            listTracker.setVisibleThreshold(adapter.getTotalCount());
        }

        @Override
        public void onSchemeLoadFailed(RetrofitException e) {
            hideLoading();
            showDefaultError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if the view was never initialised.
        if(presenter != null){
            presenter.release();
        }
    }

    /**
     * Builds one feed item for the given product with the current user's brief and type 1, then
     * passes it to the adapter through setFeedFlow; the adapter must already exist.
     */
    public void addProductFeed(long productId,String imageUrl){
        FeedFlowVO feedFlow = new FeedFlowVO();

        FeedProductVO productVO = new FeedProductVO();
        productVO.setId(productId);
        productVO.setCoverPic(imageUrl);
        productVO.setUserBrief(AccountManager.getInstance().getUserInfo());
        productVO.setType(1);

        feedFlow.setProduct(productVO);
        adapter.setFeedFlow(feedFlow);
    }
}
