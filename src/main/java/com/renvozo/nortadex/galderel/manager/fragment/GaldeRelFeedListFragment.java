package com.renvozo.nortadex.galderel.manager.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.loadmore.LoadMorePinterestView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.manager.widget.GaldeRelScrollViewPager;

import app.beauty.adapter.FeedFlowAdapter;
import app.beauty.presenter.FeedFlowPresenter;
import app.user.AccountManager;
import callbacks.ResultCallback;
import common.CollectionUtils;

/**
 * 美妆管家 --- 推荐: the steward's feed (subjects, topics, posts, goods, questions, banners) in two
 * columns, paged by the offset each page returns, with a publish button once the header has
 * scrolled away and a return-to-top button.
 */
public class GaldeRelFeedListFragment extends LazyLoadFragment implements GaldeRelFragmentV2.PageRefreshable,
        GaldeRelScrollViewPager.ScrollListener, OnLoadMoreListener, FeedFlowPresenter.FeedFlowListener, ResultCallback {

    /** The login asked for by the publish button; publishing opens once it comes back. */
    static final int REQUEST_PUBLISH = 1;

    private View rootView;
    LoadMorePinterestView listView;
    View returnTopView;
    private View publishView;
    /** Sum of dy since the list was last at its start (ScrollOffsetListener). */
    int scrollOffset;
    /** The cursor of the next page, from the last page that had items. */
    long offset;

    private FeedFlowAdapter adapter;
    private FeedFlowPresenter presenter;

    public static GaldeRelFeedListFragment newInstance() {
        return new GaldeRelFeedListFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.beauty_manager_feed_list_fragment, container, false);
        return rootView;
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        setEmptyHint(R.string.lanvavo_manager_feed_list_empty);
        listView = (LoadMorePinterestView) rootView.findViewById(R.id.ptr_beauty_feed_list);
        returnTopView = rootView.findViewById(R.id.mIvReturnTop);
        publishView = rootView.findViewById(R.id.publishIV);
        listView.setSupportLoadMore(true);
        listView.setOnLoadMoreListener(this);
        listView.setAdapter(createAdapter());
        listView.addOnScrollListener(new ScrollOffsetListener(this));
        returnTopView.setOnClickListener(new ReturnTopClickListener(this));
        publishView.setOnClickListener(new PublishClickListener(this));
        publishView.setVisibility(View.INVISIBLE);
    }

    protected RecyclerView.Adapter createAdapter() {
        adapter = new FeedFlowAdapter(listView);
        return adapter;
    }

    @Override
    public void initData() {
        presenter = new FeedFlowPresenter(this);
        addRequestManager(presenter);
    }

    /** The first load, once the page is shown (LazyLoadFragment). */
    @Override
    public void notifyViewDestroyed() {
        showLoading();
        loadFirstPage();
    }

    protected void loadFirstPage() {
        presenter.loadFeeds();
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadMoreFeeds(offset);
        }
    }

    @Override
    public void refresh() {
        loadFirstPage();
    }

    @Override
    public void onFeedsLoaded(PageListVO<FeedFlowVO> page, boolean canLoadMore) {
        if (showFirstPage(page, canLoadMore)) {
            adapter.setFeeds(page.getList());
        }
    }

    @Override
    public void onMoreFeedsLoaded(PageListVO<FeedFlowVO> page, boolean canLoadMore) {
        if (showMorePage(page, canLoadMore)) {
            adapter.addFeeds(page.getList());
        }
    }

    /** Settles the first page's state; true when it has items to show. */
    boolean showFirstPage(PageListVO<?> page, boolean canLoadMore) {
        hideLoading();
        listView.setCanLoadMore(canLoadMore);
        if (page == null || CollectionUtils.isEmpty(page.getList())) {
            setEmptyDrawable(R.drawable.beauty_planlist_empty);
            showEmptyView();
            return false;
        }
        hideEmptyView();
        offset = page.getOffset();
        return true;
    }

    /** Settles a further page's state; true when it has items to append. */
    boolean showMorePage(PageListVO<?> page, boolean canLoadMore) {
        listView.setLoadMoreComplete(canLoadMore);
        if (page == null || CollectionUtils.isEmpty(page.getList())) {
            return false;
        }
        offset = page.getOffset();
        return true;
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLoading();
        showError(e);
    }

    @Override
    public void onLoadMoreFailed(RetrofitException e) {
        listView.setLoadMoreFail(e.getMessage());
    }

    @Override
    public void onReload() {
        super.onReload();
        notifyViewDestroyed();
    }

    @Override
    public boolean onScrollRequested(int direction) {
        return listView != null && listView.isShown() && listView.canScrollVertically(direction);
    }

    /** The publish button shows while the header is scrolled away. */
    @Override
    public void onHeadStateChanged(boolean isHead) {
        if (publishView != null) {
            publishView.setVisibility(isHead ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void scrollToTop() {
        scrollOffset = 0;
        if (listView.getAdapter() != null) {
            listView.stopNestedScroll(1);
            listView.scrollToPosition(0);
        }
    }

    @Override
    protected void onLoginResult(int requestCode) {
        if (requestCode == REQUEST_PUBLISH && AccountManager.getInstance().isLoggedIn()) {
            ModuleServiceManager.getReHashedPublishProvider().launchPublishEntryWithCallBack(getActivity(), 2001, this);
        }
    }

    /** A post was published: the list shows it from the first page. */
    @Override
    public void onResult(Long successCount, String result, boolean success, int code) {
        if (listView != null) {
            refresh();
        }
    }
}
