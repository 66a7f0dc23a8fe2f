/*
 * Lazily loaded list of topics. FeedTopicPresenter fetches pages and reports back through this
 * fragment's listener methods, which fill FeedTopicAdapter on a vertical LoadMoreRecyclerView or
 * show the empty or error view. notifyViewDestroyed shows loading and requests the first page, and
 * refresh requests it again; each page stores a cursor that onLoadMore sends back for the next
 * page. A scroll listener sums vertical movement to show a return-to-top view, whose click jumps
 * to the first item. initContentView and initData must run before any of this, since these methods
 * dereference the fields they set.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.manager.widget.GaldeRelScrollViewPager;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedTopicVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import com.renvozo.nortadex.common.utils.DensityUtils;

import com.renvozo.nortadex.R;

import app.beauty.adapter.FeedTopicAdapter;

import app.beauty.presenter.FeedTopicPresenter;

import app.decor.BaseDividerDecoration;

import common.CollectionUtils;

/**
 * 美妆管家 --- 话题列表
 */
public class GaldeRelFeedTopicListFragment extends LazyLoadFragment implements GaldeRelFragmentV2.PageRefreshable,
        GaldeRelScrollViewPager.ScrollListener, OnLoadMoreListener,
        FeedTopicPresenter.FeedTopicListener {

    private LoadMoreRecyclerView recyclerView;
    private FeedTopicAdapter adapter;
    private FeedTopicPresenter presenter;
    /**
     * Updated only from non-empty pages, so a null or empty page keeps the previous cursor for the
     * next onLoadMore.
     */
    private long offset;        //游标
    private View returnTopView;
    /**
     * Sum of vertical scroll deltas since the first item was last completely visible, compared
     * with the list height to toggle returnTopView.
     */
    private int scrollOffset = 0;
    /**
     * Set in createContentView; initContentView looks up its child views here, so it must run
     * after that.
     */
    private View rootView;

    public static GaldeRelFeedTopicListFragment newInstance() {
        return new GaldeRelFeedTopicListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.beauty_manager_feed_topic_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        // Default hint only; onTopicsLoaded replaces it with its own text when a page comes back
        // empty.
        setEmptyHint(R.string.lanvavo_manager_feed_list_empty);

        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.ptr_beauty_feed_list);
        returnTopView = rootView.findViewById(R.id.mIvReturnTop);

        // With a LinearLayoutManager, the scroll listener below always takes its linear branch.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new BaseDividerDecoration(DensityUtils.dp2px(9.0F)));
        // Both calls are needed so that reaching the list end calls onLoadMore with the stored
        // cursor.
        recyclerView.setSupportLoadMore(true);
        recyclerView.setOnLoadMoreListener(this);

        adapter = new FeedTopicAdapter(recyclerView);
        recyclerView.setAdapter(adapter);

        returnTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回顶部
                scrollToTop();
            }
        });

        // Same offset tracking as GaldeRelFeedProductListFragment$3, kept in this fragment's own
        // scrollOffset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPositions((int[]) null);
                    if (positions != null && positions[0] == 0) {
                        scrollOffset = 0;
                    } else {
                        scrollOffset += dy;
                    }
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                        scrollOffset = 0;
                    } else {
                        scrollOffset += dy;
                    }
                }

                Debug.a("mScrollOffset", String.valueOf(scrollOffset));
                if (scrollOffset > recyclerView.getHeight()) {
                    returnTopView.setVisibility(View.VISIBLE);
                } else {
                    returnTopView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The presenter gets this fragment as its FeedTopicListener, so its results come back
        // through the listener methods below.
        presenter = new FeedTopicPresenter(this);
        addRequestManager(presenter);
    }


    @Override
    public void onTopicsLoaded(PageListVO<FeedTopicVO> pageVO, boolean refresh) {
        hideLoading();
        recyclerView.setCanLoadMore(refresh);
        // A null page or empty list shows the empty view with its own hint and image and leaves
        // the adapter and cursor untouched.
        if (pageVO == null || CollectionUtils.isEmpty(pageVO.getList())) {
            setEmptyHint("\u66f4\u591a\u8bdd\u9898\u5708\u5185\u5bb9\u7cbe\u5fc3\u7b56\u5212\u4e2d~");
            setEmptyDrawable(R.drawable.beauty_planlist_empty);
            showEmptyView();
            return;
        }
        hideEmptyView();
        // setTopics is used for the first page, while onMoreTopicsLoaded appends with addTopics.
        adapter.setTopics(pageVO.getList());
        offset = pageVO.getOffset();
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLoading();
        showError(e);
    }

    @Override
    public void onMoreTopicsLoaded(PageListVO<FeedTopicVO> userTopic, boolean success) {
        // Completion is reported before the emptiness check, so even a null or empty next page
        // ends the pending load-more state.
        recyclerView.setLoadMoreComplete(success);

        if (null == userTopic || CollectionUtils.isEmpty(userTopic.getList())) {
            return;
        }
        offset = userTopic.getOffset();
        adapter.addTopics(userTopic.getList());
    }

    @Override
    public void onLoadMoreFailed(RetrofitException e) {
        // Only the exception's message reaches the list; e is dereferenced, so it must not be
        // null.
        recyclerView.setLoadMoreFail(e.getMessage());
    }

    @Override
    public void onHeadStateChanged(boolean canScroll) {

    }

    @Override
    public boolean onScrollRequested(int direction) {
        // False before initContentView has run, while the list is not shown, or when it cannot
        // move further in direction (negative is up, positive is down, as in canScrollVertically).
        return recyclerView != null && recyclerView.isShown() && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onLoadMore() {
        // The null check covers a load-more request that arrives before initData has created the
        // presenter.
        if (presenter != null) {
            presenter.loadMoreTopics(offset);
        }
    }

    @Override
    public void refresh() {
        // Reloads the first page.
        presenter.loadTopics();
    }

    @Override
    public void notifyViewDestroyed() {
        // The first load, once the page is shown (LazyLoadFragment).
        showLoading();
        presenter.loadTopics();
    }

    public void scrollToTop() {
        // Cleared before the jump so the offset matches the new top position.
        scrollOffset = 0;
        // With no adapter there is nothing to scroll to, so only the offset is cleared.
        if (recyclerView.getAdapter() != null) {
            recyclerView.stopNestedScroll(1);
            recyclerView.scrollToPosition(0);
        }
    }
}
