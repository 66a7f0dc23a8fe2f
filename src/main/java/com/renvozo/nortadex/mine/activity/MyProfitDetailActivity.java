/*
 * Pages through profit detail rows by offset rather than by page number. The first request starts
 * at offset 0, and each response's offset is stored for the next load-more request, 20 rows at a
 * time. The pullToRefresh flag in each callback separates first-page results, which drive the
 * empty view and loading layout, from appended results, which drive the load-more footer. A nested
 * decoration draws dividers only between consecutive rows of one grouped type.
 */
package com.renvozo.nortadex.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.LinearLayoutManager;
import common.CollectionUtils;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.adapter.MyProfitDetailAdapter;
import com.renvozo.nortadex.mine.bean.ProfitDetailItem;

import decoration.ItemSpaceDecoration;

import presenter.MyProfitDetailPresenter;

/**
 * 我的收益活动的详细的列表
 */
public class MyProfitDetailActivity extends BaseActivity implements MyProfitDetailPresenter.MyProfitDetailView{
    PullRefreshRecyclerView listView;
    MyProfitDetailAdapter adapter;
    MyProfitDetailPresenter presenter;
    /**
     * Taken from the latest non-null page and sent back unchanged by the next load-more request.
     */
    private long offset;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profit_detail);
        initViews();
        loadData();
    }
    private void initViews() {
        setTopBarTitle(R.string.mine_profit_detail_tite);
        setEmptyIcon(R.drawable.draft_empty);
        setEmptyHint(R.string.mine_profit_empty);
        listView = (PullRefreshRecyclerView) findViewById(R.id.rv_profit_recycler_view);
        // Pull-to-refresh is off. After the first request, new rows arrive only through load-more.
        listView.setSupportRefresh(false);
        listView.setSupportLoadMore(true);
        listView.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyProfitDetailAdapter((RecyclerView) listView.getContainerView());
        listView.getContainerView().setAdapter(adapter);
        listView.getContainerView().addItemDecoration(new GroupDividerDecoration());
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore() {
                presenter.loadProfitDetails(offset, 20);
            }
        });
        // The load-more listener reads this field when it fires, so creating the presenter after
        // installing the listener is fine.
        presenter = new MyProfitDetailPresenter(this);
    }

    private void loadData() {
        showLayoutLoading();
        presenter.loadProfitDetails(0,20);
    }

    @Override public void onDataLoaded(PageData<ProfitDetailItem> pageData, boolean pullToRefresh, boolean hasMore) {
        hideLayoutLoading();
        if (pageData != null) {
            // The offset is recorded before branching, so first-page and load-more results both
            // advance it.
            offset = pageData.getOffset();
        }
        if (pullToRefresh) {
            if (pageData == null || CollectionUtils.isEmpty(pageData.getList())) {
                showEmptyView();
            } else {
                hideEmptyView();
                // The first page is appended to the adapter rather than replacing rows; with 20
                // rows, for example, the list then holds those 20 and load-more is enabled when
                // hasMore is true.
                adapter.addItems(pageData.getList());
            }
            listView.setCanLoadMore(hasMore);
        } else {
            // On load-more, the footer finishes first. A null page adds nothing and leaves offset
            // where it was.
            listView.setLoadMoreComplete(hasMore);
            if (pageData != null) {
                adapter.addItems(pageData.getList());
            }
        }
    }

    @Override public void onLoadError(RetrofitException error, boolean pullToRefresh) {
        // A first-page failure replaces the loader with the error layout. A load-more failure
        // shows the exception message in the footer and keeps the loaded rows.
        if (pullToRefresh) {
            hideLayoutLoading();
            showError(error);
        } else {
            listView.setLoadMoreFail(error.getMessage());
        }
    }

    class GroupDividerDecoration extends ItemSpaceDecoration {
        /**
         * A divider goes below a row only when that row is not the last data item and both it and
         * the next row have view type 2. For types 1,2,2,2, dividers fall after positions 1 and 2
         * only.
         */
        @Override protected boolean shouldDrawDivider(int itemPosition) {
            if (itemPosition != adapter.getDataItemCount() - 1) {
                int currentItemViewType = adapter.getDataItemViewType(itemPosition);
                int nextItemType = adapter.getDataItemViewType(itemPosition + 1);
                if (currentItemViewType == 2 && currentItemViewType == nextItemType) {
                    return true;
                }
            }
            return false;
        }
    }
}
