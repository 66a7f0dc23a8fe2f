/*
 * Shows a follower or following list for one user as a paged, pull-to-refresh list, and lets the
 * viewer follow or unfollow its entries. onCreate reads the list type and the optional user id
 * from the intent, builds the adapter and a FollowListPresenter, then requests page 1. The
 * presenter replies through the FollowListView callbacks, which fill the adapter and move
 * pageIndex. Pull and scroll gestures reach onRefresh and onLoadMore, which reuse pageIndex and
 * PAGE_SIZE. A follow tap goes to the presenter when the viewer is logged in; otherwise the tapped
 * entry waits in pendingUser until onLogin.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.UserBriefVO;
import com.renvozo.nortadex.mine.adapter.FollowListAdapter;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AccountManager;

import decoration.ItemSpaceDecoration;

import events.FollowChangedEvent;

import presenter.FollowListPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 *
 * 关注列表
 *
 */
public class FollowListActivity extends BaseActivity
        implements OnLoadMoreListener, OnRefreshListener, FollowListAdapter.OnAttentionClickListener, FollowListPresenter
        .FollowListView {

    /**
     * Request code passed to requestLogin; onLogin acts only when this same code comes back.
     */
    private static final int REQUEST_CODE_LOGIN = 101;
    /**
     * Values of the "type" intent extra; onCreate falls back to TYPE_FOLLOWER when the extra is
     * missing.
     */
    public static final int TYPE_FOLLOWER = 0;
    public static final int TYPE_FOLLOWING = 1;

    /**
     * Number of entries asked for in each request, whether first load, refresh or load more.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.ptr_mine_follow_list)
    PullRefreshRecyclerView mFollowList;

    FollowListPresenter presenter;

    private FollowListAdapter adapter;
    /**
     * Page number the next load more will request. It is set to 2 after a first page or refresh
     * that reports more, and increased after each load more that reports more.
     */
    private int pageIndex = 1;
    private int listType;
    private long userId;
    /**
     * True when no user id came with the intent, so the list belongs to the logged-in account; it
     * selects titles, empty texts and the adapter's direct-follow mode.
     */
    private boolean isSelf = false;
    /**
     * Entry whose follow button was tapped while logged out; onLogin replays the action for it.
     */
    private UserInfo pendingUser;

    /**
     * Opens the list for the logged-in account, since no "userId" extra is added.
     */
    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, FollowListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * A null userId leaves the extra out, which onCreate treats the same as startWithType.
     */
    public static void startWithUser(Context context, int type, Long userId) {
        Intent intent = new Intent(context, FollowListActivity.class);
        if(userId !=null){
            intent.putExtra("userId", userId.longValue());
        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = getIntent().getIntExtra("type", 0);

        // -1 marks a missing extra. It is replaced by the account's own id, and the list is marked
        // as the viewer's own.
        userId = getIntent().getLongExtra("userId", -1);
        if (userId == -1) {
            userId = AccountManager.getInstance().getUserId();
            isSelf = true;
        }
        setContentView(R.layout.mine_follow_list);
        // Binding must come after setContentView so the list view exists when it is looked up;
        // initViews uses it right after.
        ButterKnife.bind(this);

        initViews();
        loadFirstPage();
    }

    private void initViews() {
        initTopBarTitle();
        initEmptyState();

        mFollowList.setSupportLoadMore(true);
        mFollowList.setSupportRefresh(true);
        mFollowList.setOnRefreshListener(this);
        mFollowList.setOnLoadMoreListener(this);

        adapter = new FollowListAdapter((RecyclerView) mFollowList.getContainerView());
        adapter.setListener(this);
        // The adapter gets the self flag so it can behave differently on the viewer's own list.
        adapter.setDirectFollow(isSelf);

        mFollowList.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        mFollowList.getContainerView().setAdapter(adapter);
        ItemSpaceDecoration itemSpaceDecoration = new ItemSpaceDecoration();
        // DensityUtils.dip2px converts 88 before it is used as the item spacing.
        itemSpaceDecoration.setSpace(DensityUtils.dip2px(this, 88));
        mFollowList.getContainerView().addItemDecoration(itemSpaceDecoration);
        presenter = new FollowListPresenter(this);
        // The presenter gets the list type and the resolved user id before loadFirstPage runs, so
        // every later request uses them.
        presenter.init(listType, userId);
        addPresenter(presenter);
    }

    /**
     * Picks the icon by list type and the hint by whether the list is the viewer's own, which
     * gives four possible hint texts.
     */
    private void initEmptyState() {
        if (listType == TYPE_FOLLOWER) {
            setEmptyIcon(R.drawable.mine_followers_empty);
            if (isSelf) {
                setEmptyHint(R.string.mine_follower_empty_self);
            } else {
                setEmptyHint(R.string.mine_follower_empty_others);
            }
        } else {
            setEmptyIcon(R.drawable.mine_follow_empty);
            if (isSelf) {
                setEmptyHint(R.string.mine_follow_empty_self);
            } else {
                setEmptyHint(R.string.mine_follow_empty_others);
            }
        }
    }

    /**
     * The following list uses one title for everybody; only the follower list tells the viewer's
     * own list from others.
     */
    private void initTopBarTitle() {
        if (listType == TYPE_FOLLOWING) {
            setTopBarTitle(R.string.mine_follow_title);
        } else {
            if (isSelf) {
                setTopBarTitle(R.string.mine_follower_title_self);
            } else {
                setTopBarTitle(R.string.mine_follower_title);
            }
        }
    }

    private void loadFirstPage() {
        showLayoutLoading();
        // Page 1 is requested directly; pageIndex only tracks the pages after it.
        presenter.loadFirstPage(1, PAGE_SIZE);
    }

    @Override
    public void onFirstPageLoaded(final List<UserBriefVO> list, boolean hasMore) {
        //for follow first load
        hideLayoutLoading();
        // With hasMore true the next load more asks for page 2; otherwise pageIndex keeps its
        // value and load more is switched off below.
        if (hasMore) {
            pageIndex = 2;
        }
        if (!CollectionUtils.isEmpty(list)) {
            adapter.setItems(list);
        } else {
            // A null or empty result shows the empty view instead of replacing the adapter items.
            showEmptyView();
        }

        mFollowList.setCanLoadMore(hasMore);
    }

    @Override
    public void onFirstPageFailed(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
        // Load more is switched off so no next page is requested after a failed first page;
        // reloading goes through onReloadClick.
        mFollowList.setCanLoadMore(false);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        loadFirstPage();
    }

    @Override
    public void onLoadMoreSuccess(List<UserBriefVO> list, boolean hasMore) {
        // Example: after the first page pageIndex is 2, so load more requests page 2; a success
        // with hasMore makes it 3. A null list adds nothing but still completes the load.
        if (hasMore) {
            pageIndex++;
        }
        if (list != null) {
            adapter.addItems(list);
        }

        mFollowList.setLoadMoreComplete(hasMore);
    }

    @Override
    public void onLoadMoreFailed(RetrofitException e) {
        mFollowList.setLoadMoreFail(e.getMessage());
    }

    @Override
    public void onRefreshSuccess(List<UserBriefVO> list, boolean hasMore) {
        // pageIndex goes back to 2 when hasMore is true, as after the first load; otherwise it is
        // left as it was.
        if (hasMore) {
            pageIndex = 2;
        }
        if (!CollectionUtils.isEmpty(list)) {
            adapter.setItems(list);
        } else {
            showEmptyView();
        }
        mFollowList.setRefreshComplete(hasMore);
    }

    @Subscribe
    public void onEvent(FollowChangedEvent event) {
        mFollowList.autoRefresh();
    }

    @Override
    public void onRefreshFailed(RetrofitException e) {
        // Only ends the refresh, passing false to the list; the items already shown stay.
        mFollowList.setRefreshComplete(false);
    }

    @Override
    public void onFollowSuccess(Long userId, boolean targetStatus) {
        hideLoadingDialog();
        // Sets the follow state of the adapter entry with this user id to targetStatus.
        adapter.setFollowed2(userId, targetStatus);
    }

    @Override
    public void onFollowFailed(String errorMsg) {
        hideLoadingDialog();
        Toast.makeText(FollowListActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        presenter.refresh(PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore(pageIndex, PAGE_SIZE);
    }

    @Override
    public void onAttentionClicked(final UserInfo user) {
        if(AccountManager.getInstance().isLogin()) {
            // The follow state and id are read before the dialog opens; the confirm handler uses
            // the captured id.
            final boolean isFollowed = user.isFollowed();
            final long id = user.getUserId();
            // Unfollowing asks for confirmation first; following is sent at once.
            if (isFollowed) {
                CommonDialog.Builder builder = new CommonDialog.Builder(this)
                        .setMessage(R.string.unfollow_tips_content)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setTitleVisible(false)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingDialog();
                                presenter.follow(id, false);
                            }
                        });
                builder.show();
            } else {
                showLoadingDialog();
                presenter.follow(user.getUserId(), true);
            }
        }else{
            // Logged out: remember the entry and ask for login with REQUEST_CODE_LOGIN; onLogin
            // resumes the action.
            pendingUser = user;
            requestLogin(REQUEST_CODE_LOGIN);
        }
    }

    @Override
    protected void onLogin(int requestCode) {
        // Sends the opposite of pendingUser's follow state as read at this moment, so a followed
        // entry is unfollowed here without the confirmation dialog.
        if (requestCode == REQUEST_CODE_LOGIN && pendingUser != null) {
            showLoadingDialog();
            presenter.follow(pendingUser.getUserId(), !pendingUser.isFollowed());
        }
    }
}
