/*
 * Lists entries that can be invited, loads them page by page, and sends an invitation with a
 * message for a chosen entry. onCreate builds the list and a KolSearchPresenter and requests page
 * 1. The presenter replies through the KolSearchView callbacks, which fill or extend the adapter
 * and move pageIndex. Pull-to-refresh is turned off, so only load more leads to further requests.
 * An invite tap opens KolInviteDialogFragment; its message goes to the presenter, and a success
 * marks that user as invited in the adapter.
 */
package com.renvozo.nortadex.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.adapter.KolSearchAdapter;
import com.renvozo.nortadex.mine.bean.KolInvitationItem;
import com.renvozo.nortadex.mine.fragment.KolInviteDialogFragment;

import presenter.KolSearchPresenter;

import java.util.List;

public class KolSearchActivity extends BaseActivity
        implements OnLoadMoreListener, OnRefreshListener, KolSearchAdapter.InviteClickListener, KolSearchPresenter.KolSearchView {

    private static final int PAGE_SIZE = 20;

    @BindView(R.id.prv_kol_search_list)
    PullRefreshRecyclerView mPtrList;

    KolSearchPresenter presenter;

    private KolSearchAdapter adapter;
    /**
     * Next page for load more: 2 after a first page that reports more, reset to 1 when it does
     * not, then increased after each load more that reports more.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_kol_search_activity);
        ButterKnife.bind(this);

        initViews();
        loadFirstPage();
    }

    private void initViews() {
        setTopBarTitle(R.string.mine_kol_add_search);

        mPtrList.getContainerView().setBackgroundColor(Color.WHITE);


        // Refresh is off, yet a listener is still registered; onRefresh does nothing.
        mPtrList.setSupportRefresh(false);
        mPtrList.setSupportLoadMore(true);
        mPtrList.setOnRefreshListener(this);
        mPtrList.setOnLoadMoreListener(this);

        mPtrList.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new KolSearchAdapter((RecyclerView) mPtrList.getContainerView());
        adapter.setListener(this);
        mPtrList.getContainerView().setAdapter(adapter);


        presenter = new KolSearchPresenter(this);
        addPresenter(presenter);
    }

    private void loadFirstPage() {
        showLayoutLoading();
        presenter.loadFirstPage(1, PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // refresh is disabled for this list
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore(pageIndex, PAGE_SIZE);
    }

    @Override
    public void onInviteClick(KolInvitationItem item) {

        // The dialog hands back the item it was opened with; the invitation goes to that item's
        // getKolUserId and carries the typed message.
        KolInviteDialogFragment.show2(getSupportFragmentManager(), item).setListener(new KolInviteDialogFragment.OnInviteListener() {
            @Override
            public void onInvite(String message, KolInvitationItem item) {

                showLoadingDialog();
                presenter.sendInvitation(item.getKolUserId(), message);
            }
        });

    }

    @Override
    public void onFirstPageLoaded(List<KolInvitationItem> list, boolean hasMore) {
        hideLayoutLoading();
        // The whole list is replaced; there is no empty-view handling here.
        adapter.setItems(list);
        if (hasMore) {
            pageIndex = 2;
        } else {
            // Resetting to 1 covers a first page with nothing more; load more is switched off
            // right after.
            pageIndex = 1;
        }
        mPtrList.setCanLoadMore(hasMore);
    }

    @Override
    public void onFirstPageFailed(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
        // Load more is disabled so a failed first load does not lead to further page requests.
        mPtrList.setCanLoadMore(false);
    }

    @Override
    public void onLoadMoreSuccess(List<KolInvitationItem> list, boolean hasMore) {
        // The list is told first whether more exists, then the items are added and the adapter
        // redrawn. A null list adds nothing but the list is still redrawn.
        mPtrList.setLoadMoreComplete(hasMore);
        if (list != null) {
            adapter.addItems(list);
        }
        adapter.notifyDataSetChanged();

        if (hasMore) {
            pageIndex++;
        }
    }

    @Override
    public void onLoadMoreFailed(String errorMessage) {
        mPtrList.setLoadMoreFail(errorMessage);
    }

    @Override
    public void onSearchSuccess(List<KolInvitationItem> list) {

    }

    @Override
    public void onSearchFailed(String errorMessage) {

    }

    @Override
    public void onInviteSuccess(long userId) {

        hideLoadingDialog();
        // Updates the row for this user id to the invited state.
        adapter.markInvited(userId);
    }

    @Override
    public void onInviteFailed() {
        hideLoadingDialog();
        Toast.makeText(KolSearchActivity.this, "发送邀请失败", Toast.LENGTH_SHORT).show();
    }
}
