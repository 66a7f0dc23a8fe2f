/*
 * Shows a list of item briefs in a two-column grid, with both pull-to-refresh and load-more
 * switched off. onCreate builds the views and the presenter, then asks the presenter for items.
 * The presenter answers through this activity's view callbacks, sending the list to the adapter on
 * success or to showError on failure. onReloadClick repeats the same single request.
 */
package com.renvozo.nortadex.home.item.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.adapter.ItemDetailInvalidAdapter;

import presenter.ItemBriefPresenter;

import java.util.List;

/**
 * 商品详情页-失效宝贝
 */
public class ItemDetailInvalidActivity extends BaseActivity implements ItemBriefPresenter.RefundFinalStatusView {

    /**
     * 跳转到失效商品页面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ItemDetailInvalidActivity.class);
        context.startActivity(intent);
    }

    private ItemBriefPresenter presenter;
    private ItemDetailInvalidAdapter adapter;
    private PullRefreshRecyclerView ptrRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_detail_invalid_activity);
        initViews();
        loadInvalidItems();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        ptrRecyclerView = (PullRefreshRecyclerView) findViewById(R.id.ptr);
        setTopBarTitle(R.string.home_item_detail);
        // With both pull gestures off, loadInvalidItems runs only from onCreate and onReloadClick.
        ptrRecyclerView.setSupportLoadMore(false);
        ptrRecyclerView.setSupportRefresh(false);
        //初始化适配器
        adapter = new ItemDetailInvalidAdapter((RecyclerView)ptrRecyclerView.getContainerView());
        ptrRecyclerView.getContainerView().setAdapter(adapter);
        ptrRecyclerView.getContainerView().setLayoutManager(new GridLayoutManager(this,2));

        // The presenter must exist before loadInvalidItems runs, which is why initViews comes
        // before the load in onCreate; it is also handed to BaseActivity through addPresenter.
        presenter = new ItemBriefPresenter(this);
        addPresenter(presenter);
    }

    private void loadInvalidItems() {
        // Passes null as the argument; the same call serves the first load and every reload.
        presenter.loadItems(null);
    }

    @Override
    public void onItemsLoadFailed(RetrofitException e) {
        showError(e);
    }

    @Override
    protected void onReloadClick() {
        loadInvalidItems();
    }

    @Override
    public void showItems(List<ItemBrief> items) {
        adapter.setItems(items);
    }
}
