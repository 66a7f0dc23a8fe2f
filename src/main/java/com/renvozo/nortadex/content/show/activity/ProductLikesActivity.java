/*
 * Lists the users who liked one product, with pull-to-refresh, paged loading and a follow button
 * per user. ProductLikesPresenter loads pages of 20 through a PageCursor. The cursor's load type
 * (first page, refresh or next page) decides in onSuccess and onError whether the list is replaced
 * or appended. The offset from each response becomes the start of the next page. Follow taps go to
 * FollowPresenter when logged in; otherwise the user is held in pendingUser, a login is requested
 * under loginRequestCode, and onLoginResult completes the follow.
 */
package com.renvozo.nortadex.content.show.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.decor.BaseDividerDecoration;
import app.device.ScreenUtils;
import app.home.content.LikedUserAdapter;
import app.request.RequestManager;
import app.user.AccountManager;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

import java.util.List;

import common.CollectionUtils;
import com.renvozo.nortadex.R;
import presentation.FollowPresenter;
import presentation.ProductLikesPresenter;

public class ProductLikesActivity extends BaseActivity implements OnLoadMoreListener, OnLoadMoreStateListener, RequestManager.PageCallback<UserInfoVO>, LikedUserAdapter.OnFollowClickListener, FollowPresenter.FollowCallback {
    static final String PRODUCT_ID_KEY = "intent.key.product_id";
    PullRefreshRecyclerView recyclerView;
    LikedUserAdapter adapter;
    ProductLikesPresenter presenter;
    FollowPresenter followPresenter;

    /**
     * -2 marks the id as not yet read. getProductId replaces it on first use, with -1 when the
     * intent extra is missing.
     */
    long productId = -2;
    /**
     * Offset returned by the last successful page, used by onLoadMore as the start of the next
     * page.
     */
    long offset = 0;

    /**
     * Request code that identifies this activity's own login request when onLoginResult is called.
     */
    int loginRequestCode = hashCode();
    UserInfoVO pendingUser;

    public static void start(Context context, long productId) {
        Intent intent = new Intent(context, ProductLikesActivity.class);
        intent.putExtra(PRODUCT_ID_KEY, productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_product_likes_activity);
        initViews();
        loadInitialData();
    }

    private long getProductId() {
        if (productId == -2) {
            productId = getIntent().getLongExtra(PRODUCT_ID_KEY, -1);
        }
        return productId;
    }

    private void initViews() {
        recyclerView = (PullRefreshRecyclerView) findViewById(R.id.ptr_home_product_likes);
        initTitle();
        initEmptyView();
        recyclerView.setSupportLoadMore(true);
        recyclerView.setSupportRefresh(true);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        adapter = new LikedUserAdapter((RecyclerView) recyclerView.getContainerView());
        adapter.setLoadMoreListener(this);
        adapter.setInteractive(false);

        recyclerView.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        recyclerView.getContainerView().setAdapter(adapter);
        BaseDividerDecoration divider = new BaseDividerDecoration();
        // Dividers start 88 dp from the left edge, converted to pixels for this screen.
        divider.setStartPadding(ScreenUtils.toPixels(this, 88.0F));
        recyclerView.getContainerView().addItemDecoration(divider);
    }

    private void initTitle() {
        setTopTitle(R.string.home_product_likes_title);
    }

    private void initEmptyView() {
        setEmptyIcon(R.drawable.common_net_error_ic);
        setEmptyText(R.string.home_product_likes_empty);
    }

    private void loadInitialData() {
        presenter = new ProductLikesPresenter(this);
        followPresenter = new FollowPresenter(this);
        addPresenter(followPresenter);
        addPresenter(presenter);
        showLoading();
        // Only the first load and a retry show the full-screen loading state. Refreshes and next
        // pages do not.
        presenter.loadLikes(PageCursor.firstPage(20), getProductId());
    }

    @Override
    public void onLoadMore() {
        // The next page starts at the offset stored by the last onSuccess.
        presenter.loadLikes(PageCursor.nextPage(offset, 20), getProductId());
    }

    @Override
    public void onIdle() {
        // Reloads from the top with a refresh cursor, so onSuccess replaces the list and ends the
        // pull-refresh indicator.
        presenter.loadLikes(PageCursor.refreshPage(20), getProductId());
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showLoading();
        // After a failed first load, repeats the first-page request with the loading state shown.
        presenter.loadLikes(PageCursor.firstPage(20), getProductId());
    }

    @Override
    public void onFollowClick(UserInfoVO user) {
        // Users already followed are ignored. Only an unfollowed user is followed, with a loading
        // dialog until a follow callback arrives.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (!user.isFollowed()) {
                showLoadingDialog(true);
                followPresenter.followUser(user.getUserId(), true);
            }
        } else {
            // The tapped user is kept for after login. There it is followed only if not already
            // followed.
            pendingUser = user;
            requestLogin(loginRequestCode);
        }
    }

    @Override
    public void onFollowSuccess(Long userId, boolean followed) {
        dismissProgressDialog();
        // Updates the row with that user id to the new follow state. The dialog is closed on both
        // success and error.
        adapter.updateFollowState(userId, followed);
    }

    @Override
    public void onFollowError(String message) {
        dismissProgressDialog();
        // Falls back to a fixed message when the error carries none.
        ToastUtils.showBottomToast(message == null ? "关注失败" : message);
    }

    @Override
    protected void onLoginResult(int requestCode) {
        // Results of other login requests are ignored. pendingUser is cleared before following, so
        // a later login result cannot follow the same user again.
        if (requestCode == loginRequestCode) {
            if (pendingUser != null) {
                UserInfoVO user = pendingUser;
                pendingUser = null;
                if (!user.isFollowed()) {
                    showProgressDialog();
                    followPresenter.followUser(user.getUserId(), true);
                }
            }
        }
    }

    @Override
    public void onSuccess(PageCursor cursor, PageListVO<UserInfoVO> vo) {
        hideLoading();
        boolean hasMore = vo.hasMore();
        if (vo != null) {
            // The offset is stored for every load type, so a refresh also resets where the next
            // page starts.
            offset = vo.getOffset();
        }
        switch (cursor.getLoadType()) {
            case LoadFirstPage:
            case RefreshPage:
                recyclerView.finishRefresh();
                List<UserInfoVO> users = vo.getList();
                // An empty first page or refresh shows the empty view without clearing the users
                // already in the adapter.
                if (CollectionUtils.isEmpty(users)) {
                    showEmptyView();
                } else {
                    adapter.setUsers(users);
                }
                recyclerView.setCanLoadMore(hasMore);
                break;
            case LoadNextPage:
                // Next pages are always appended; their list is not checked for emptiness here.
                adapter.appendUsers(vo.getList());
                recyclerView.setCanLoadMore(hasMore);
                break;
        }
    }

    @Override
    public void onError(PageCursor cursor, RetrofitException e) {
        hideLoading();
        // A failed next page shows a message and leaves loading more available for a retry.
        switch (cursor.getLoadType()) {
            // A failed first page shows the error view and then falls through to the refresh case,
            // which also ends the pull-refresh indicator.
            case LoadFirstPage:
                showErrorView();
            case RefreshPage:
                recyclerView.finishRefresh();
                break;
            case LoadNextPage:
                ToastUtils.showBottomToast("加载失败");
                recyclerView.setCanLoadMore(true);
                break;
        }
    }
}
