/*
 * Shows a paged, staggered feed of products for one item id and type, and reports the list's
 * scroll direction to the host activity. initData creates a ProductFeedRequest that calls back
 * into this fragment and asks it for the first page. Each non-empty page stores the returned
 * offset, and onLoadMore sends that offset to fetch the next page. A scroll listener compares the
 * first visible item between scroll events and, past a distance threshold, calls the host's
 * ScrollCallback. EventBus events update follow state in the adapter or remove a product from it.
 */
package com.renvozo.nortadex.content.evaluate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.nortadex.component.list.loadmore.LoadMorePinterestView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import app.device.ScreenUtils;
import app.feed.FeedProductAdapter;
import app.feed.event.FollowStateEvent;
import app.feed.event.IdEvent;
import common.CollectionUtils;
import data.remote.ProductFeedRequest;
import layout.RecyclerViewUtils;
import com.renvozo.nortadex.R;

import org.greenrobot.eventbus.Subscribe;

public class EvaluationShowListFragment extends BaseFragment implements OnLoadMoreListener, ProductFeedRequest.Callback {
    /**
     * Page size sent with every first-page, next-page and reload request.
     */
    private static final int PAGE_SIZE = 20;
    private LoadMorePinterestView pinterestView;
    private FeedProductAdapter adapter;
    private ProductFeedRequest presenter;

    private int type;
    private long itemId;
    /**
     * Paging cursor: the offset from the last non-empty page response, which onLoadMore sends.
     * notifyViewDestroyed resets it to 0.
     */
    private long offset;

    /**
     * Packs the item id and type into the fragment arguments, so onCreate can read them back,
     * including after the system recreates the fragment.
     */
    public static EvaluationShowListFragment newInstance(long itemId, int type) {
        Bundle args = new Bundle();
        args.putLong("itemId", itemId);
        args.putInt("type", type);
        EvaluationShowListFragment fragment = new EvaluationShowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to type -1 and item id 0. With no arguments at all, both
            // fields keep their default 0.
            type = getArguments().getInt("type", -1);
            itemId = getArguments().getLong("itemId", 0);
        }
    }

    ScrollCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ScrollCallback, or this cast throws ClassCastException
        // when the fragment attaches.
        callback = (ScrollCallback) context;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.content_evaluate_show_list, container, false);
        pinterestView = (LoadMorePinterestView) root.findViewById(R.id.evaluate_show_list);
        initContentView();
        return root;
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        pinterestView.setOnLoadMoreListener(this);
        adapter = new FeedProductAdapter(pinterestView);
        pinterestView.setAdapter(adapter);
        // The scroll listener reports direction changes. The touch listener records that the list
        // has been touched, which downward reports require.
        pinterestView.addOnScrollListener(scrollListener);
        pinterestView.setOnTouchListener(touchListener);
        showEmptyHint();
    }

    private void showEmptyHint() {
        setEmptyHint(R.string.mine_show_empty_hint);
    }

    @Override
    public void initData() {
        presenter = new ProductFeedRequest(this);
        addRequestManager(presenter);
        loadFirstPage();
    }

    private void loadFirstPage() {
        showLoading();
        presenter.loadFeedPage(itemId, type, PAGE_SIZE);
    }

    /**
     * Passes the direction straight to RecyclerView.canScrollVertically, where a negative value
     * means toward the top. Returns false before the view exists or while it is not shown.
     */
    public boolean canScrollUp(int direction) {
        if (pinterestView == null || !pinterestView.isShown()) {
            return false;
        }
        return pinterestView.canScrollVertically(direction);
    }

    @Override
    public void onItemsLoaded(List<ItemBriefVO> items) {
    }

    @Override
    public void onLoadMore() {
        // Continues from the stored offset. If no page has arrived yet, the offset is still 0.
        presenter.loadFeedPageAfter(itemId, type, offset, PAGE_SIZE);
    }

    @Override
    public void onFeedLoaded(PageListVO<FeedProductVO> pager, boolean success) {
        hideLoading();
        // Loading more is enabled exactly when this first page reported success, even if its list
        // is empty.
        pinterestView.setCanLoadMore(success);
        // A null pager or an empty list shows the empty view. It leaves the adapter's current
        // products and the offset untouched.
        if (pager == null || CollectionUtils.isEmpty(pager.getList())) {
            showEmptyView();
        } else {
            hideEmptyView();
            adapter.setProducts(pager.getList());
            offset = pager.getOffset();
        }
    }

    @Override
    public void onFeedError(RetrofitException e) {
        hideLoading();
        showError(e);
    }

    @Override
    public void onFeedMoreLoaded(PageListVO<FeedProductVO> pager, boolean success) {
        // Ends the footer's loading state. A null or empty page appends nothing and keeps the old
        // offset, so the next load-more repeats the same request.
        pinterestView.setLoadMoreComplete(success);
        if (pager != null && !CollectionUtils.isEmpty(pager.getList())) {
            adapter.appendProducts(pager.getList());
            offset = pager.getOffset();
        }
    }

    @Override
    public void onFeedMoreError(RetrofitException e) {
        // Shows the failure in the load-more footer. The offset is unchanged, so a later load-more
        // asks for the same page again.
        pinterestView.setLoadMoreFail(e.getMessage());
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        presenter.loadFeedPage(itemId, type, PAGE_SIZE);
    }

    public void notifyViewDestroyed() {
        // Requires initData to have created presenter. The offset is cleared before the first page
        // is requested again.
        offset = 0;
        presenter.loadFeedPage(itemId, type, PAGE_SIZE);
    }

    @Subscribe
    public void onEvent(FollowStateEvent event) {
        long userId = event.getUserId();
        // Hands the user id and the new follow state to the adapter.
        adapter.updateLikes(userId, event.isFollowed());
    }

    @Subscribe
    public void onEvent(IdEvent event) {
        long id = event.getId();
        // Removes the product with that id from the adapter.
        adapter.removeProduct(id);
    }

    /**
     * Implemented by the host activity, as onAttach requires. The scroll listener calls it when
     * the direction changes.
     */
    public interface ScrollCallback {
        void onScrollUp();

        void onScrollDown();
    }

    /**
     * Returns false so the touch is not consumed and the list still scrolls. The flag is only ever
     * set to true here, so after the first touch every downward report passes the touched check.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touched = true;
            return false;
        }
    };
    private boolean touched;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // -1 means no direction yet, 1 means up and 0 means down. directionStartTop holds the
        // first child's top at the moment the current direction began.
        int scrollDirection = -1;
        int directionStartTop = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Going idle forgets the direction, so the next gesture records a fresh starting top.
            // Every state change then makes the staggered grid recompute its span assignments,
            // which requires the layout manager to be a StaggeredGridLayoutManager.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollDirection = -1;
            }
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
        }

        // Position and top of the first visible item at the previous onScrolled call. Both start
        // at 0.
        public int lastFirstPosition;
        public int lastTop;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // While the first item stays the same, the change in its top decides the direction. A
            // larger top means the content moved down and counts as scrolling up; a smaller top
            // counts as down; an equal top counts as neither. When the first item changes, the
            // direction follows the position and the distance threshold is skipped (ignoreSpan
            // false).
            int firstPos = RecyclerViewUtils.getFirstVisiblePosition(recyclerView);
            View firstView = recyclerView.getChildAt(0);
            int firstViewTop = firstView == null ? 0 : firstView.getTop();
            if (firstPos == lastFirstPosition) {
                if (firstViewTop > lastTop) {
                    handleScrollUp(true, firstViewTop);
                } else if (firstViewTop < lastTop){
                    handleScrollDown(true, firstViewTop);
                }
            } else if (firstPos < lastFirstPosition) {
                handleScrollUp(false, firstViewTop);
            } else {
                handleScrollDown(false, firstViewTop);
            }
            lastTop = firstViewTop;
            lastFirstPosition = firstPos;
        }

        // A flip to up records the current top as the start. While the first item stays the same,
        // the callback fires only once the top is at least 25 dip from that start. Example at
        // density 1.0: start 100 px, now 140 px, and 40 >= 25 fires. After a first-item change it
        // fires at once.
        private void handleScrollUp(boolean ignoreSpan, int qualified) {
            if (scrollDirection != 1) {
                scrollDirection = 1;
                directionStartTop = qualified;
            }
            if (ignoreSpan) {
                if (Math.abs(directionStartTop - qualified) >= ScreenUtils.dipToPx(getContext(), 25)) {
                    callback.onScrollUp();
                }
            } else {
                callback.onScrollUp();
            }
        }

        // Works like handleScrollUp with direction 0, but does nothing until the list has been
        // touched.
        private void handleScrollDown(boolean ignoreSpan, int qualified) {
            if (!touched) {
                //只处理touch后的回调
                return;
            }
            if (scrollDirection != 0) {
                scrollDirection = 0;
                directionStartTop = qualified;
            }
            if (ignoreSpan) {
                if (Math.abs(directionStartTop - qualified) >= ScreenUtils.dipToPx(getContext(), 25)) {
                    callback.onScrollDown();
                }
            } else {
                callback.onScrollDown();
            }
        }
    };
}
