/*
 * Shows sent or received invitations as a paged, pull-to-refresh list and lets the user accept or
 * decline them. The "type" extra, 0 for sent and 1 for received, picks the titles, the empty state
 * and the adapter's user type, and is passed to the presenter. InvitationListPresenter replies
 * through the InvitationListView callbacks, which fill or extend the adapter and move pageIndex.
 * Tapping an item's status opens InvitationProcessFragment with this activity as its listener. Its
 * approve and reject choices come back to onApprove and onReject, and the presenter's result
 * updates that invitation in the adapter.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.adapter.InvitationListAdapter;
import com.renvozo.nortadex.mine.bean.BrandUserBrief;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;
import com.renvozo.nortadex.mine.fragment.InvitationProcessFragment;

import decoration.ItemSpaceDecoration;

import presenter.InvitationListPresenter;

import java.util.List;

/**
 *
 * 邀请列表
 *
 */
public class InvitationListActivity extends BaseActivity
        implements OnLoadMoreListener, OnRefreshListener, InvitationListAdapter.InvitationStatusListener, InvitationProcessFragment
        .OnActionListener, InvitationListPresenter.InvitationListView {

    /**
     * Entries asked for in each request.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.ptr_mine_invitation_list)
    PullRefreshRecyclerView mPtrList;
    private int listType;
    private InvitationListAdapter adapter;
    private InvitationListPresenter presenter;
    /**
     * Next page number for load more: 2 after a first page or refresh that reports more, then
     * increased after each load more that reports more.
     */
    private int pageIndex = 1;
    /**
     * Brand info received in onBrandInfoLoaded, keyed by the invitation's user id; a later result
     * for the same user overwrites the entry.
     */
    LongSparseArray<BrandUserBrief> brandCache = new LongSparseArray<>();

    /**
     * Opens the sent list; type 0 takes the first branch of initViews.
     */
    public static void startSend(Context context) {
        Intent i = new Intent(context, InvitationListActivity.class);
        i.putExtra("type", 0);
        context.startActivity(i);
    }

    /**
     * Opens the received list; any type other than 0 gets the received titles and texts.
     */
    public static void startReceive(Context context) {
        Intent i = new Intent(context, InvitationListActivity.class);
        i.putExtra("type", 1);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listType = getIntent().getIntExtra("type", 0);

        setContentView(R.layout.mine_invitation_list);
        ButterKnife.bind(this);

        initViews();
        loadFirstPage();
    }

    private void initViews() {
        if (listType == 0) {
            setTopBarTitle(R.string.mine_invitation_list_send_title);
            setEmptyIcon(R.drawable.mine_invitations_send_empty);
            setEmptyHint(R.string.mine_invitations_send_empty);

        } else {
            setTopBarTitle(R.string.mine_invitation_list_rec_title);
            setEmptyIcon(R.drawable.mine_invitations_rec_empty);
            setEmptyHint(R.string.mine_invitations_rec_empty);
        }

        mPtrList.setSupportRefresh(true);
        mPtrList.setSupportLoadMore(true);
        mPtrList.setOnLoadMoreListener(this);
        mPtrList.setOnRefreshListener(this);

        adapter = new InvitationListAdapter((RecyclerView) mPtrList.getContainerView());
        // The adapter gets the raw type as well, so its rows can tell sent from received.
        adapter.setUserType(listType);
        adapter.setListener(this);

        ItemSpaceDecoration decoration = new ItemSpaceDecoration();
        decoration.setSpace(DensityUtils.dip2px(this, 15));

        // DensityUtils.dip2px converts 15 before it becomes the decoration spacing.
        mPtrList.getContainerView().addItemDecoration(decoration);
        mPtrList.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        mPtrList.getContainerView().setAdapter(adapter);

        presenter = new InvitationListPresenter(this);
        // The type is set on the presenter before loadFirstPage, which onCreate calls right after
        // initViews.
        presenter.setType(listType);
        addPresenter(presenter);

    }

    private void loadFirstPage() {
        showLayoutLoading();
        presenter.loadFirstPage(1, PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore(pageIndex, PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // Refresh asks for page 1 explicitly.
        presenter.refresh(1, PAGE_SIZE);
    }

    @Override
    public void onFirstPageLoaded(List<KolInvitationItem> list, boolean hasMore) {
        hideLayoutLoading();

        // A null or empty first page shows the empty view and leaves the adapter untouched.
        if (CollectionUtils.isEmpty(list)) {
            showEmptyView();
        } else {
            adapter.setItems(list);
        }

        // Example: with hasMore true the next onLoadMore requests page 2; with false, load more is
        // disabled below and pageIndex stays 1.
        if (hasMore) {
            pageIndex = 2;
        }
        mPtrList.setCanLoadMore(hasMore);
    }

    @Override
    public void onFirstPageFailed(RetrofitException e) {
        hideLayoutLoading();
        // Load more keeps its previous setting here; the error view's reload action leads to
        // onReloadClick.
        showError(e);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        showLayoutLoading();
        // Repeats the steps of loadFirstPage: show the loading layout, then request page 1.
        presenter.loadFirstPage(1, PAGE_SIZE);
    }

    @Override
    public void onRefreshSuccess(List<KolInvitationItem> list, boolean hasMore) {
        // Replaces the items with whatever the refresh returned.
        adapter.setItems(list);
        if (hasMore) {
            pageIndex = 2;
        }
        mPtrList.setRefreshComplete(hasMore);
    }

    @Override
    public void onRefreshFailed(RetrofitException e) {
        // Ends the refresh indicator; the current items stay.
        mPtrList.finishRefresh();
    }

    @Override
    public void onLoadMoreSuccess(List<KolInvitationItem> list, boolean hasMore) {
        // Adds the next page after the existing rows; pageIndex advances only when another page
        // exists, for example from 2 to 3.
        adapter.appendItems(list);
        if (hasMore) {
            pageIndex++;
        }
        mPtrList.setLoadMoreComplete(hasMore);
    }

    @Override
    public void onLoadMoreFailed(RetrofitException e) {
        mPtrList.setLoadMoreFail(e.getMessage());
    }

    @Override
    public void onAcceptSuccess(long inviteId) {
        hideLoadingDialog();
        // Marks the invitation with this id as approved in the adapter, without a reload.
        adapter.markApproved(inviteId);
    }

    @Override
    public void onAcceptFailed() {
        hideLoadingDialog();
        Toast.makeText(InvitationListActivity.this, "同意邀请失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeclineSuccess(long inviteId) {
        hideLoadingDialog();
        // Marks that one invitation as declined in place.
        adapter.markDeclined(inviteId);
    }

    @Override
    public void onDeclineFailed() {
        hideLoadingDialog();
        Toast.makeText(InvitationListActivity.this, "拒绝邀请失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBrandInfoLoaded(KolInvitationItem invite, BrandUserBrief user) {
        hideLoadingDialog();

        if (user == null) {
            DialogUtils.showTip("加载品牌信息失败");

        } else {
            brandCache.put(invite.getUserId(), user);
            showProcessFragment(invite);
        }
    }

    private void showProcessFragment(KolInvitationItem item) {

        // The listener is set on the object returned by show, so approve and reject choices come
        // back to this activity.
        InvitationProcessFragment.show(getSupportFragmentManager(), item).setListener(this);
    }

    @Override
    public void onBrandInfoFailed(RetrofitException e) {
        hideLoadingDialog();
        Toast.makeText(InvitationListActivity.this, "获取品牌信息失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusClick(KolInvitationItem item) {
        // Opens the process dialog straight away, without asking the presenter for brand info.
        showProcessFragment(item);
    }

    @Override
    public void onApprove(KolInvitationItem item) {
        showLoadingDialog();
        // Accepting sends both the apply id and the item's user id; declining below needs only the
        // apply id.
        presenter.acceptInvitation(item.getApplyId(), item.getUserId());
    }

    @Override
    public void onReject(KolInvitationItem item) {
        showLoadingDialog();
        presenter.declineInvitation(item.getApplyId());
    }
}
