/*
 * Shows the user tab of a search. It asks UserSearchPresenter for page 1 of matching users and
 * lists them, falling back to a recommended-user list when a search or refresh returns nobody.
 * Keyword handling, paging through pageIndex and the switch between the two lists work like the
 * product tab. Follow buttons in both lists call back into this fragment. A logged-in user follows
 * at once or confirms an unfollow in a dialog. For a logged-out user the tapped user is kept in
 * pendingUser, and onLogin replays the toggle after the REQUEST_LOGIN login.
 */
package com.renvozo.nortadex.search.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.bean.RecommendUserVO;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.search.adapter.SearchRecomUserAdapter;
import com.renvozo.nortadex.search.adapter.SearchUserAdapter;

import account.AccountManager;

import decoration.ItemSpaceDecoration;

import history.SearchEvent;

import presenter.UserSearchPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索结果用户列表页面
 */
public class SearchUserFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, SearchRecomUserAdapter.UserAttentionListener, SearchUserAdapter.UserAttentionListener, UserSearchPresenter.UserSearchView {

    /**
     * Request code passed to requestLogin and checked in onLogin to pick out this fragment's own
     * login request.
     */
    private static final int REQUEST_LOGIN = 101;
    private static final String ARG_SEARCH_KEY = "ARG_SEARCH_KEY";

    public static SearchUserFragment newInstance(String searchKey) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, searchKey);

        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A new keyword always replaces searchKey and clears a visible error, but an empty keyword
     * stops there. Otherwise the loading layout is shown, the recommendation adapter gets the
     * keyword, and page 1 is requested.
     */
    @Subscribe
    public void onEvent(SearchEvent.SearchKeywordEvent event) {
        searchKey = event.getKeyword();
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

    @BindView(R.id.ptr_search_result_user_list)
    PullRefreshRecyclerView mPtrSearchResultUserList;
    @BindView(R.id.rv_search_result_user_recommend_list)
    PullRefreshRecyclerView mRvSearchResultUserRecommendList;

    private SearchUserAdapter userAdapter;
    private SearchRecomUserAdapter recommendAdapter;

    private UserSearchPresenter presenter;
    private String searchKey;

    /**
     * Next page for load-more. It is set to 2 after a first page that has more results, to 1 when
     * there are none, and goes up by one after each appended page.
     */
    private int pageIndex = 1;
    /**
     * Set only when a follow tap comes while logged out; onLogin reads it to carry out that follow
     * toggle.
     */
    private UserInfo pendingUser;  // 等待用户的登录

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments searchKey stays null and initData skips the first search.
        if (null != getArguments()) {
            searchKey = getArguments().getString(ARG_SEARCH_KEY);
        }
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_result_user_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        setTopBarVisible(false);

        // The result list supports refresh and load-more, which drive onRefresh and onLoadMore.
        mPtrSearchResultUserList.setSupportLoadMore(true);
        mPtrSearchResultUserList.setSupportRefresh(true);
        mPtrSearchResultUserList.setOnRefreshListener(this);
        mPtrSearchResultUserList.setOnLoadMoreListener(this);

        userAdapter = new SearchUserAdapter((RecyclerView) mPtrSearchResultUserList.getContainerView());
        userAdapter.setListener(this);
        userAdapter.setOpenHomeOnFollowed(false);
        mPtrSearchResultUserList.getContainerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mPtrSearchResultUserList.getContainerView().setAdapter(userAdapter);
        ItemSpaceDecoration spaceDecoration = new ItemSpaceDecoration();
        // Both lists use an ItemSpaceDecoration whose space is 88 passed through dp2px for the
        // current context.
        spaceDecoration.setSpace(DensityUtils.dp2px(getActivity(), 88));
        mPtrSearchResultUserList.getContainerView().addItemDecoration(spaceDecoration);

        //用户推荐列表
        mRvSearchResultUserRecommendList.setSupportRefresh(false);
        mRvSearchResultUserRecommendList.setSupportLoadMore(false);
        // The recommendation adapter gets the keyword known now; onEvent updates it later with
        // setKeyword. Both adapters use this fragment as their listener, so follow taps arrive in
        // onAttentionClick or onFollowClick.
        recommendAdapter = new SearchRecomUserAdapter((RecyclerView) mRvSearchResultUserRecommendList.getContainerView(), searchKey);
        recommendAdapter.setListener(this);
        recommendAdapter.setOpenHomeOnFollowed(false);
        mRvSearchResultUserRecommendList.getContainerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        mRvSearchResultUserRecommendList.getContainerView().setAdapter(recommendAdapter);
        ItemSpaceDecoration recommendSpaceDecoration = new ItemSpaceDecoration();
        recommendSpaceDecoration.setSpace(DensityUtils.dp2px(getActivity(), 88));
        mRvSearchResultUserRecommendList.getContainerView().addItemDecoration(recommendSpaceDecoration);
    }

    /**
     * Creates the presenter and registers it with the base fragment. The first search runs only
     * when a keyword came with the arguments.
     */
    @Override
    public void initData() {
        presenter = new UserSearchPresenter(this);
        addPresenter(presenter);

        if (!TextUtils.isEmpty(searchKey)) {
            //加载搜索结果
            showLayoutLoading();
            presenter.search(1, searchKey);
        }
    }

    /**
     * Asks for the page in pageIndex; the answer comes back through appendUsers or
     * onLoadMoreFailed.
     */
    @Override
    public void onLoadMore() {
        //加载更多搜索结果
        presenter.loadMore(pageIndex, searchKey);
    }

    /**
     * Always fetches page 1 again; refreshUsers then resets pageIndex.
     */
    @Override
    public void onRefresh() {
        //刷新搜索结果
        presenter.refresh(1, searchKey);
    }

    /**
     * Shows the loading layout and restarts from page 1, so the result arrives in showUsers.
     */
    @Override
    public void onReloadClick() {
        super.onReloadClick();
        showLayoutLoading();

        //加载搜索结果
        presenter.search(1, searchKey);
    }

    /**
     * Receives a page-1 search result. A null or empty list switches to the recommendation list
     * and asks for recommended users, leaving the loading layout up until showRecommendedUsers or
     * onRecommendFailed. Otherwise the users replace the list, and pageIndex becomes 2 when
     * hasNext is true or 1 when there is no next page.
     */
    @Override
    public void showUsers(List<UserInfo> users, boolean hasNext) {
        if (CollectionUtils.isEmpty(users)) {
            mPtrSearchResultUserList.setVisibility(View.GONE);
            mRvSearchResultUserRecommendList.setVisibility(View.VISIBLE);

            //加载推荐用户
            presenter.loadRecommendUsers();
        } else {
            mPtrSearchResultUserList.setVisibility(View.VISIBLE);
            mRvSearchResultUserRecommendList.setVisibility(View.GONE);

            hideLayoutLoading();
            //偏移页号
            pageIndex = hasNext ? 2 : 1;

            userAdapter.setUsers(users);

            mPtrSearchResultUserList.setCanLoadMore(hasNext);
        }
    }

    /**
     * Turning off load-more stops the list from asking for later pages after page 1 failed.
     */
    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLayoutLoading();
        showError(e);

        mPtrSearchResultUserList.setCanLoadMore(false);
    }

    /**
     * Adds the next page to the end of the list. pageIndex rises by one even when users is null,
     * for example 2 becomes 3 after page 2. setLoadMoreComplete gets hasNext to decide whether
     * load-more is still offered.
     */
    @Override
    public void appendUsers(List<UserInfo> users, boolean hasNext) {
        if (null != users) {
            userAdapter.appendUsers(users);
        }
        mPtrSearchResultUserList.setLoadMoreComplete(hasNext);

        //偏移页号
        pageIndex++;

    }

    /**
     * pageIndex is not advanced, so the next load-more asks for the same page.
     */
    @Override
    public void onLoadMoreFailed(RetrofitException e) {
        mPtrSearchResultUserList.setLoadMoreFail(e.getMessage());
        showError(e);
    }

    /**
     * Uses the same branching as showUsers for a pull-to-refresh result, and also ends the refresh
     * indicator: with false when the list is empty, with hasNext otherwise.
     */
    @Override
    public void refreshUsers(List<UserInfo> users, boolean hasNext) {
        if (CollectionUtils.isEmpty(users)) {
            mPtrSearchResultUserList.setRefreshComplete(false);
            mPtrSearchResultUserList.setVisibility(View.GONE);
            mRvSearchResultUserRecommendList.setVisibility(View.VISIBLE);

            //加载推荐用户
            presenter.loadRecommendUsers();
        } else {
            mPtrSearchResultUserList.setVisibility(View.VISIBLE);
            mRvSearchResultUserRecommendList.setVisibility(View.GONE);

            hideLayoutLoading();
            //偏移页号
            pageIndex = hasNext ? 2 : 1;

            userAdapter.setUsers(users);

            mPtrSearchResultUserList.setCanLoadMore(hasNext);
            mPtrSearchResultUserList.setRefreshComplete(hasNext);
        }
    }

    /**
     * Stops the refresh indicator and keeps the current list and pageIndex as they were.
     */
    @Override
    public void onRefreshFailed(RetrofitException e) {
        mPtrSearchResultUserList.setRefreshComplete(false);
        showError(e);
    }

    /**
     * Arrives after an empty search or refresh and hides the loading layout that the search
     * showed.
     */
    @Override
    public void showRecommendedUsers(List<RecommendUserVO> users) {
        hideLayoutLoading();

        // 加载推荐用户列表
        recommendAdapter.setRecommendUsers(users);
    }

    /**
     * Unlike the product tab, the recommendation list keeps its previous items when loading fails.
     */
    @Override
    public void onRecommendFailed(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
    }

    /**
     * Toggles follow for a tapped user. When logged in, an already-followed user gets a
     * confirmation dialog, and only its OK button unfollows, after showing a loading dialog. A
     * user not yet followed is followed at once with no dialog. When logged out, the user is kept
     * in pendingUser and a login is requested, and onLogin finishes the toggle.
     */
    @Override
    public void onAttentionClick(UserInfo user) {
        if (AccountManager.getInstance().isLoggedIn()) {
            boolean hasFollowed = user.isFollowed();
            // Copied into a final local so the dialog's click listener can use the id after this
            // method has returned.
            final long userId = user.getUserId();
            if (hasFollowed) {
                new CommonDialog.Builder(getActivity())
                        .setMessage(R.string.unfollow_tips_content)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setTitleVisible(false)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingDialog();
                                presenter.followUser(userId, false);
                            }
                        })
                        .show();
            } else {
                presenter.followUser(user.getUserId(), true);
            }
        } else {
            pendingUser = user;
            requestLogin(REQUEST_LOGIN);
        }
    }

    /**
     * Same flow as onAttentionClick for the second listener interface this fragment implements:
     * confirm before unfollowing, follow directly, or keep pendingUser and request a login.
     */
    @Override
    public void onFollowClick(UserInfo user) {
        if (AccountManager.getInstance().isLoggedIn()) {
            boolean hasFollowed = user.isFollowed();
            final long userId = user.getUserId();
            if (hasFollowed) {
                new CommonDialog.Builder(getActivity())
                        .setMessage(R.string.unfollow_tips_content)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setTitleVisible(false)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingDialog();
                                presenter.followUser(userId, false);
                            }
                        })
                        .show();
            } else {
                presenter.followUser(user.getUserId(), true);
            }
        } else {
            pendingUser = user;
            requestLogin(REQUEST_LOGIN);
        }
    }

    /**
     * Acts only for a REQUEST_LOGIN login with a pending user. It inverts the follow state stored
     * on that UserInfo when it was tapped, so a user who was not followed gets followed here. An
     * unfollow on this path shows no confirmation dialog.
     */
    @Override
    protected void onLogin(int requestCode) {
        if (requestCode == REQUEST_LOGIN && pendingUser != null) {
            //登录后切换关注状态
            presenter.followUser(pendingUser.getUserId(), !pendingUser.isFollowed());
        }
    }

}
