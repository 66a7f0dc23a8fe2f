/*
 * Shows a paged question-and-answer list that the user can scroll, extend and post to.
 * DresserQAPresenter loads the first page through notifyViewDestroyed and later pages through
 * onLoadMore, which passes the offset from the last non-empty page; results come back through the
 * DresserQAListener methods. A scroll listener keeps a running scroll distance that toggles a
 * back-to-top button, and onHeadStateChanged fades a publish button in or out. Tapping publish
 * asks for login first, and onLoginResult opens the ask dialog afterwards. A question posted from
 * that dialog is inserted at the top without a reload.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.TorroTiaQustionDetailActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.TorroTiaSquareAskFragment;
import com.renvozo.nortadex.galderel.manager.widget.GaldeRelScrollViewPager;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAskPrizeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareQuestionResultVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaUserBriefVO;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.beauty.adapter.QaSquareAdapter;
import app.beauty.presenter.DresserQAPresenter;
import app.user.AccountManager;
import common.CollectionUtils;
import resources.AppResources;

/**
 * 问答列表
 */
public class GaldeRelFeedFaqListFragment extends LazyLoadFragment implements TorroTiaSquareAskFragment.OnAskPrizeListener,
        GaldeRelFragmentV2.PageRefreshable, GaldeRelScrollViewPager.ScrollListener, OnLoadMoreListener, QaSquareAdapter.QaSquareListener, DresserQAPresenter.DresserQAListener {

    /**
     * Request code for the half-page login started by the publish button; onLoginResult compares
     * against it.
     */
    private static final int LOGIN_REQUEST_CODE = 1;

    private View rootView4;
    private LoadMoreRecyclerView recyclerView;
    private ImageView publishView;
    private View returnTopView;
    /**
     * Pixels scrolled since the first item was last fully visible; scrollToTop and the scroll
     * listener both reset it.
     */
    private int scrollOffset;
    private QaSquareAdapter adapter;

    private DresserQAPresenter presenter;
    /**
     * Paging offset from the latest non-empty page, passed to loadMoreQuestions; it is 0 until a
     * page loads.
     */
    private long offset;
    /**
     * Target state of the publish button, set as soon as a fade starts so repeated head-state
     * calls don't restart the same fade.
     */
    boolean isPublishShown = false;
    /**
     * Captured while the view is created so onLoginResult has a manager to show the dialog with.
     */
    private FragmentManager fragmentManager;

    public static GaldeRelFeedFaqListFragment newInstance() {
        return new GaldeRelFeedFaqListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView4 = inflater.inflate(AppResources.LayoutRes.beauty_manager_feed_faq_fragment, container, false);
        fragmentManager = getFragmentManager();
        return rootView4;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        setEmptyHint(AppResources.StringRes.lanvavo_manager_feed_list_empty);
        recyclerView = (LoadMoreRecyclerView) rootView4.findViewById(AppResources.IdRes.ptr_beauty_feed_list);
        publishView = (ImageView) rootView4.findViewById(AppResources.IdRes.publishIV);
        returnTopView = rootView4.findViewById(AppResources.IdRes.mIvReturnTop);
        returnTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });


        // INVISIBLE rather than GONE keeps the button's layout space, so fading it in later does
        // not shift the layout.
        publishView.setVisibility(View.INVISIBLE);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    requestLoginHalfPage(LOGIN_REQUEST_CODE);
                } else {
                    // This fragment receives the posted question back in onAskPrize.
                    TorroTiaSquareAskFragment.showByType(getFragmentManager(), 3)
                            .setOnAskPrizeListener(GaldeRelFeedFaqListFragment.this);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more is enabled here; each page result then sets whether more can load.
        recyclerView.setSupportLoadMore(true);
        recyclerView.setOnLoadMoreListener(this);

        adapter = new QaSquareAdapter(recyclerView);
        // The adapter is also given this fragment as its load-more listener.
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With the LinearLayoutManager set above, the second branch is the one that runs.
                // In both branches the offset resets when the first item is fully visible and
                // otherwise adds dy.
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    int[] firstVisibilityItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPositions((int[]) null);
                    if (firstVisibilityItems != null && firstVisibilityItems[0] == 0) {
                        scrollOffset = 0;
                    } else {
                        scrollOffset += dy;
                    }
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int firstVisibilityItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findFirstCompletelyVisibleItemPosition();
                    if (firstVisibilityItem == 0) {
                        scrollOffset = 0;
                    } else {
                        scrollOffset += dy;

                    }
                }
                Debug.a("mScrollOffset", String.valueOf(scrollOffset));
                // The back-to-top button appears once the tracked distance exceeds one list
                // height, e.g. 1200 px scrolled in a 1000 px tall list.
                if (scrollOffset > recyclerView.getHeight()) {
                    returnTopView.setVisibility(View.VISIBLE);
                } else {
                    returnTopView.setVisibility(View.GONE);
                }


            }
        });

    }

    @Override
    protected void onLoginResult(int requestCode) {
        // First shows loading and reloads the list. The ask dialog then opens only if the
        // protocol is accepted, the fragment manager was captured, and the code matches.
        notifyViewDestroyed();
        if (AccountManager.getInstance().isProtocolAccepted() && fragmentManager != null) {
            if (requestCode == LOGIN_REQUEST_CODE) {
                TorroTiaSquareAskFragment.showByType(fragmentManager, 3)
                        .setOnAskPrizeListener(this);
            }
        }
    }

    /**
     * 回到顶部
     */
    private void scrollToTop() {
        scrollOffset = 0;
        // Without an adapter nothing scrolls, but the offset is still cleared.
        if (recyclerView.getAdapter() != null) {
            // Any ongoing nested scroll is stopped before the jump to position 0.
            recyclerView.stopNestedScroll(1);
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void initData() {
        // Only builds the presenter; the first request is made by notifyViewDestroyed.
        presenter = new DresserQAPresenter(this);
        addRequestManager(presenter);
    }

    /**
     * Shows loading and loads the first page. Used on the first show, on reload and on login
     * result.
     */
    @Override
    public void notifyViewDestroyed() {
        showLoading();
        presenter.loadQuestions();
    }

    @Override
    public void onReload() {
        super.onReload();
        notifyViewDestroyed();
    }

    @Override
    public void onQuestionsLoaded(TorroTiaQASquareQuestionResultVO data, boolean hasMore) {
        hideLoading();
        // hasMore from the first page decides whether load-more is offered at all.
        recyclerView.setCanLoadMore(hasMore);
        // A null result and an empty list both show the empty view with the same message and
        // drawable.
        if (data == null || CollectionUtils.isEmpty(data.getList())) {
            showErrorMessage("更多话题圈内容精心策划中~");
            setEmptyDrawable(AppResources.DrawableRes.beauty_planlist_empty);
            showEmptyView();
        } else {
            hideEmptyView();
            // A first page replaces the adapter contents and resets the paging offset to the value
            // returned with it.
            adapter.setQuestions(data.getList());
            offset = data.getOffset();
        }
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLoading();
        showError(e);
    }

    @Override
    public void onMoreQuestionsLoaded(TorroTiaQASquareQuestionResultVO data, boolean hasMore) {
        // Load-more is marked complete even for an empty page, which leaves offset unchanged so
        // the next request asks for the same position.
        recyclerView.setLoadMoreComplete(hasMore);
        if (data != null && !CollectionUtils.isEmpty(data.getList())) {
            offset = data.getOffset();
            adapter.addQuestions(data.getList());
        }
    }

    @Override
    public void onLoadMoreFailed(RetrofitException e) {
        // The failure message goes to the load-more footer, and the loaded items stay.
        recyclerView.setLoadMoreFail(e.getMessage());
    }

    @Override
    public boolean onScrollRequested(int direction) {
        // True only when the list exists, is on screen and can still scroll in that direction.
        return recyclerView != null && recyclerView.isShown() && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onHeadStateChanged(boolean isHead) {
        // Fades in only when the head is reached while the button is hidden, and fades out only
        // when the head is left while it is shown; other calls do nothing.
        if (isHead && !isPublishShown) {
            isPublishShown = true;
            publishView.setVisibility(View.VISIBLE);

            publishView.animate().alpha(1.0F).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isPublishShown = true;
                    publishView.setVisibility(View.VISIBLE);
                    // The view's animator is reused, so the listener is cleared to keep it from
                    // firing at the end of a later fade.
                    publishView.animate().setListener(null);
                }
            }).start();
        } else if (!isHead && isPublishShown) {
            isPublishShown = false;
            publishView.animate().alpha(0.0F).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isPublishShown = false;
                    // INVISIBLE is applied only after the fade ends, so the button stays visible
                    // while it fades.
                    publishView.setVisibility(View.INVISIBLE);
                    publishView.animate().setListener(null);
                }
            }).start();
        }
    }

    @Override
    public void onLoadMore() {
        // Skips load-more requests that arrive before initData has built the presenter.
        if (presenter != null) {
            presenter.loadMoreQuestions(offset);
        }
    }

    @Override
    public void refresh() {
        // Reloads the first page without the loading view, unlike notifyViewDestroyed.
        presenter.loadQuestions();
    }

    @Override
    public void onItemClick(long questionId) {
        TorroTiaQustionDetailActivity.startWithItemId(getContext(), questionId);
    }

    @Override
    public void onAskPrize(TorroTiaAskPrizeVO responseVO, String message) {
        // Builds a local copy of the new question with zero counts and the current user as author,
        // so it shows at once without reloading.
        TorroTiaQASquareBriefItemVO item = new TorroTiaQASquareBriefItemVO();
        item.setId(responseVO.getId());
        item.setCommentCount(0);
        item.setLikeCount(0);
        item.setCommented(false);
        item.setLiked(false);

        TorroTiaUserBriefVO userBrief = new TorroTiaUserBriefVO();
        UserInfoVO userInfo = AccountManager.getInstance().getUserInfo();
        userBrief.setUserId(userInfo.getUserId());
        userBrief.setUserNick(userInfo.getUserNick());
        userBrief.setHeadPic(userInfo.getHeadPic());
        item.setUserBrief(userBrief);

        item.setContent(message);
        // createTime is the current time in epoch milliseconds, as a string.
        item.setCreateTime("" + System.currentTimeMillis());

        adapter.insertQuestion(item);
        if (recyclerView != null) {
            // Waits 100 ms after the insertion before scrolling to the top.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToTop();
                }
            }, 100);

        }
    }
}
