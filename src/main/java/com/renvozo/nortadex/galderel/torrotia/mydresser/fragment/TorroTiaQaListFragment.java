/*
 * Lists questions and answers of one type in a pull-to-refresh list that pages through
 * QaListRequest. newInstance turns the caller's index into the stored type. notifyViewDestroyed
 * makes the request object once and loads the first page, while later loads come from a refresh
 * through onIdle or from scrolling to the end. onQaLoaded and onQaFailed route each result by the
 * load type of the cursor that asked for it. The offset of the last loaded page is kept so that
 * the next-page request starts there.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.LazyLoadFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaVO;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.page.PageCursor;

import torrotia.network.QaListRequest;

import torrotia.ui.BeautyQaAdapter;

import app.decor.BaseDividerDecoration;

import common.CollectionUtils;

import com.renvozo.nortadex.common.utils.DensityUtils;

import resources.AppResources.Color2;
import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

/**
 * @Description: 化妆台问答列表
 */

public class TorroTiaQaListFragment extends LazyLoadFragment implements OnLoadMoreListener, OnLoadMoreStateListener,
        QaListRequest.Listener {
    private PullRefreshRecyclerView listView;
    /**
     * Created in notifyViewDestroyed and registered with the base class. onIdle and onLoadMore use
     * it without a null check, so they rely on that first load having run.
     */
    private QaListRequest presenter;
    private int qaType;
    /**
     * Offset reported by the most recent page of any load type, used as the start of the next
     * page.
     */
    private long offset;

    private BeautyQaAdapter adapter;

    public TorroTiaQaListFragment() {
        // Required empty public constructor
    }

    public static TorroTiaQaListFragment newInstance(int qaType) {
        TorroTiaQaListFragment fragment = new TorroTiaQaListFragment();
        Bundle args = new Bundle();
        // Index 0 becomes type 1 and every other index becomes type 2; type 1 picks the empty hint
        // saying nobody has asked the user yet.
        args.putInt("qaType", qaType == 0 ? 1 : 2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qaType = getArguments().getInt("qaType");
        }
    }

    @Override
    public void notifyViewDestroyed() {
        showLoading();
        if (presenter == null) {
            presenter = new QaListRequest(this);
            addRequestManager(presenter);
        }
        // Every load asks for 20 items; the first-page cursor sends the result into the first-page
        // branch of onQaLoaded.
        presenter.loadQaPage(qaType, PageCursor.firstPage(20));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.beauty_dresser_qa_list_fragment_layout, container, false);
        listView = (PullRefreshRecyclerView) rootView.findViewById(IdRes.rv_qa_list);
        return rootView;
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        listView.getContainerView().setBackgroundColor(ContextCompat.getColor(getContext(),
                Color2.color_f4f4f4_100));
        listView.getContainerView().setLayoutManager(new LinearLayoutManager(getContext()));
        BaseDividerDecoration baseDividerDecoration = new BaseDividerDecoration(DensityUtils.dp2px(10.0F));
        baseDividerDecoration.setColor(Color.TRANSPARENT);
        baseDividerDecoration.setHeaderDividerEnabled(true);
        baseDividerDecoration.setFooterDividerEnabled(false);
        listView.getContainerView().addItemDecoration(baseDividerDecoration);

        listView.setSupportRefresh(true);
        listView.setSupportLoadMore(true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        // The adapter gets the inner RecyclerView and the type, and a reply made from one of its
        // items calls onIdle to reload the list.
        adapter = new BeautyQaAdapter((RecyclerView) listView.getContainerView(), qaType);
        adapter.setLoadMoreListener(new BeautyQaAdapter.OnReplyListener() {
            @Override
            public void onReply() {
                TorroTiaQaListFragment.this.onIdle();
            }
        });
        listView.getContainerView().setAdapter(adapter);
    }

    @Override
    public void onIdle() {
        // Reloads from the start with a refresh cursor, so the result goes through setItems
        // instead of being appended.
        presenter.loadQaPage(qaType, PageCursor.refreshPage(20));
    }

    @Override
    public void onLoadMore() {
        // If the last page reported offset 20, this asks for the next 20 items from offset 20.
        presenter.loadQaPage(qaType, PageCursor.nextPage(offset, 20));
    }

    @Override
    public void onQaLoaded(PageListVO<TorroTiaQaVO> pageList, PageCursor requestCursor) {
        hideLoading();
        // Stored before the switch, so even an empty first page resets the paging start.
        offset = pageList.getOffset();
        boolean hasMore = pageList.hasMore();
        switch (requestCursor.getLoadType()) {
            case LoadFirstPage:
            case RefreshPage:
                listView.setRefreshComplete(hasMore);
                // An empty first or refreshed page shows the type's empty hint and returns without
                // handing any items to the adapter.
                if (CollectionUtils.isEmpty(pageList.getList())) {
                    if (qaType == 1) {
                        setEmptyHint("暂时没有人问你哦~\n不如去探探别人的化妆台问问别人吧~");
                    } else {
                        setEmptyHint("你还没有问过别人哦~\n听说爱提问的人运气都不会太差，快去提问吧~");
                    }

                    showEmptyView();
                    return;
                }
                adapter.setItems(pageList.getList());
                break;
            case LoadNextPage:
                // Tells the list whether more pages exist, then appends this page after the items
                // already shown.
                listView.setLoadMoreComplete(hasMore);
                adapter.appendItems(pageList.getList());
                break;
        }
    }

    @Override
    public void onQaFailed(String msg, PageCursor requestCursor) {
        hideLoading();
        switch (requestCursor.getLoadType()) {
            case LoadFirstPage:
                showErrorMessage(msg);
            case LoadNextPage:
                listView.clearLoadMoreError();
                break;
            case RefreshPage:
                // A failed refresh ends the refresh indicator and keeps loading more allowed.
                listView.setRefreshComplete(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onReload() {
        // Restarts from the first page through notifyViewDestroyed, which reuses the existing
        // request object.
        super.onReload();
        showLoading();
        notifyViewDestroyed();
    }
}
