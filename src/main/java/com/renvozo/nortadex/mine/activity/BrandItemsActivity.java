package com.renvozo.nortadex.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreRecyclerView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.param.ItemListBody;
import com.renvozo.nortadex.home.item.bean.ItemListVO;
import com.renvozo.nortadex.mine.adapter.BrandItemsAdapter;
import com.renvozo.nortadex.mine.bean.UserInfo;

import account.AccountManager;

/**
 * A brand account's items: the items of its shop, two to a row, page by page.
 */
public class BrandItemsActivity extends BaseActivity implements OnLoadMoreListener {

    private static final int PAGE_SIZE = 20;

    private PullRefreshRecyclerView listView;
    private BrandItemsAdapter adapter;
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BrandItemsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_brand_items_activity);
        setTopBarTitle(R.string.mine_brand_items_text);
        listView = (PullRefreshRecyclerView) findViewById(R.id.ptr_brand_items);
        listView.setSupportRefresh(false);
        listView.setSupportLoadMore(true);
        listView.setOnLoadMoreListener(this);
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) listView.getContainerView();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new BrandItemsAdapter((RecyclerView) recyclerView);
        recyclerView.setAdapter(adapter);
        showLayoutLoading();
        loadPage();
    }

    @Override
    public void onLoadMore() {
        loadPage();
    }

    private void loadPage() {
        UserInfo brand = AccountManager.getInstance().getUserInfo();
        ItemListBody body = new ItemListBody();
        body.setShopId(brand == null ? null : brand.getShopId());
        body.setPageNo(page);
        body.setPageSize(PAGE_SIZE);
        ApiClient.getItemService().getItemList(body).enqueue(new ResponseCallback<ItemListVO>(this) {
            @Override
            public void onResult(ItemListVO vo, RetrofitException e) {
                hideLayoutLoading();
                if (e != null || vo == null) {
                    if (page == 1) {
                        showError(e);
                    } else {
                        listView.setLoadMoreFail(e == null ? null : e.getMessage());
                    }
                    return;
                }
                boolean hasMore = vo.getList() != null && vo.getList().size() >= PAGE_SIZE;
                if (page == 1) {
                    if (vo.getList() == null || vo.getList().isEmpty()) {
                        showEmptyView();
                    }
                    adapter.setItems(vo.getList());
                    listView.setCanLoadMore(hasMore);
                } else {
                    adapter.appendItems(vo.getList());
                    listView.setLoadMoreComplete(hasMore);
                }
                page++;
            }
        });
    }
}
