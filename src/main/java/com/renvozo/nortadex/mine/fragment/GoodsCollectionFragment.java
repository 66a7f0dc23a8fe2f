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
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.adapter.ItemCollectionListAdapter;

/**
 * The "商品" tab of one's collections: the collected items, page by page from an offset.
 */
public class GoodsCollectionFragment extends BaseListFragment implements OnLoadMoreListener {

    private static final int PAGE_SIZE = 20;

    private PullRefreshRecyclerView listView;
    private ItemCollectionListAdapter adapter;
    private long offset;

    public static GoodsCollectionFragment newInstance() {
        return new GoodsCollectionFragment();
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_collection_list, container, false);
        listView = (PullRefreshRecyclerView) view.findViewById(R.id.ptr_mine_collection_list);
        return view;
    }

    @Override
    public void initView() {
        setEmptyHint(R.string.mine_collection_empty);
        listView.setSupportRefresh(false);
        listView.setSupportLoadMore(true);
        listView.setOnLoadMoreListener(this);
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) listView.getContainerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemCollectionListAdapter((RecyclerView) recyclerView);
        recyclerView.setAdapter(adapter);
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

    private void load(final long from) {
        ApiClient.getAccountService().getCollectedItems(from, PAGE_SIZE).enqueue(new ResponseCallback<PageData<ItemBrief>>(this) {
            @Override
            public void onResult(PageData<ItemBrief> page, RetrofitException e) {
                hideLayoutLoading();
                if (e != null || page == null) {
                    if (from == 0) {
                        showError(e);
                    } else {
                        listView.setLoadMoreFail(e == null ? null : e.getMessage());
                    }
                    return;
                }
                offset = page.getOffset();
                boolean hasMore = page.getList() != null && page.getList().size() >= PAGE_SIZE;
                if (from == 0) {
                    if (page.getList() == null || page.getList().isEmpty()) {
                        showEmptyView();
                    }
                    adapter.setItems(page.getList());
                    listView.setCanLoadMore(hasMore);
                } else {
                    adapter.addItems(page.getList());
                    listView.setLoadMoreComplete(hasMore);
                }
            }
        });
    }
}
