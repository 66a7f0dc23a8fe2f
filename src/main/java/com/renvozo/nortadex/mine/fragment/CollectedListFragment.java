/*
 * Runs a paged list of collections for subclasses that supply the request, the adapter and the way
 * rows are shown. onCreateViewProxy finds the pull-refresh list, and initView turns refresh off,
 * turns load-more on and installs the subclass adapter. Both loadFirstPage and the list's
 * load-more callback go through load. Each successful response stores the server's offset for the
 * next request, tells the list whether more pages may follow and hands the rows to showPage, with
 * the first page flagged so it replaces the rows.
 */
package com.renvozo.nortadex.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseListFragment;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.data.http.RetrofitResult;

import java.util.List;

import retrofit2.Call;

/**
 * A tab of one's collections listed page by page from an offset (the items and the subjects).
 */
abstract class CollectedListFragment<T> extends BaseListFragment implements OnLoadMoreListener {

    /**
     * Rows asked for in each request, and also the count RetrofitPageUtil is given to decide
     * whether another page may follow.
     */
    static final int PAGE_SIZE = 20;

    private PullRefreshRecyclerView listView;
    /**
     * Start of the next page, taken from the last successful response. A failed load leaves it as
     * it was, so a retry asks for the same page again.
     */
    private long offset;

    /** The request for the page that starts at this offset. */
    abstract Call<RetrofitResult<PageData<T>>> pageCall(long from);

    abstract RecyclerView.Adapter createAdapter(RecyclerView recyclerView);

    /** Shows a page's rows; the first page replaces what is shown. */
    abstract void showPage(List<T> rows, boolean first);

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_collection_list, container, false);
        // initView and load both use listView, so they rely on this lookup having run first.
        listView = (PullRefreshRecyclerView) view.findViewById(R.id.ptr_mine_collection_list);
        return view;
    }

    @Override
    public void initView() {
        setEmptyHint(R.string.mine_collection_empty);
        listView.setSupportRefresh(false);
        listView.setSupportLoadMore(true);
        listView.setOnLoadMoreListener(this);
        LoadMoreRecyclerView recyclerView = listView.getContainerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(createAdapter(recyclerView));
    }

    @Override
    public void loadFirstPage() {
        showLayoutLoading();
        load(0);
    }

    @Override
    public void onLoadMore() {
        load(offset);
    }

    /**
     * A from of 0 marks the first page throughout the callback. Its errors go to the whole-screen
     * error view rather than the list footer, and its rows replace the shown rows rather than
     * being appended.
     */
    private void load(final long from) {
        pageCall(from).enqueue(new ResponseCallback<PageData<T>>(this) {
            @Override
            public void onResult(PageData<T> page, RetrofitException e) {
                // Comes before the error check, so the loading layout from loadFirstPage is taken
                // down on failure as well.
                hideLayoutLoading();
                if (e != null || page == null) {
                    if (from == 0) {
                        showError(e);
                    } else {
                        // A later page's failure only marks the footer. It passes the exception's
                        // message, or null when the page came back null without an exception.
                        listView.setLoadMoreFail(e == null ? null : e.getMessage());
                    }
                    return;
                }
                // If the page reports offset 20, the next onLoadMore requests from 20.
                offset = page.getOffset();
                boolean hasMore = RetrofitPageUtil.hasEnoughData(page, PAGE_SIZE);
                if (from == 0) {
                    // An empty first page shows the empty hint but still reaches showPage, so any
                    // earlier rows are cleared.
                    if (page.getList() == null || page.getList().isEmpty()) {
                        showEmptyView();
                    }
                    listView.setCanLoadMore(hasMore);
                } else {
                    listView.setLoadMoreComplete(hasMore);
                }
                showPage(page.getList(), from == 0);
            }
        });
    }
}
