/*
 * Shows the user's own product posts in a waterfall grid, 20 at a time by page number. It also
 * fills in item briefs for posts that refer to an item. After products are set or appended,
 * collectItemIds asks the presenter in one batch for briefs the adapter has not cached, and the
 * returned briefs are cached in the adapter. Two event subscriptions keep the grid current: a like
 * change updates one product in place, and a refresh event reloads the first page.
 */
package com.renvozo.nortadex.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.adapter.MyShowListAdapter;

import event.ItemSelectedEvent;
import event.ProductListRefreshEvent;

import presenter.MyShowPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyShowActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, OnLoadMoreListener, MyShowPresenter.MyShowView {
    private PullRefreshWaterFallView listView;
    private MyShowListAdapter adapter;
    private MyShowPresenter presenter;
    /**
     * Page number the next load-more request asks for. First-page and refresh results reset it to
     * 2 or 1.
     */
    private int page = 1;

    public static final int PAGE_SIZE = 20;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_collection_activity);
        initViews();
        loadData();
    }

    private void initViews() {
        setEmptyIcon(R.drawable.mine_show_empty);
        setEmptyHint(R.string.mine_show_empty_hint);
        setTopBarTitle(R.string.mine_my_show_text);
        listView = (PullRefreshWaterFallView) findViewById(R.id.ptr_collection_grid);
        listView.setSupportRefresh(false);
        listView.setOnLoadMoreListener(this);

        adapter = new MyShowListAdapter();
        int margin = getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
        // Only a left padding of the 10 dp margin is applied to the grid.
        listView.getContainerView().setContentPadding(margin, 0, 0, 0);
        listView.getContainerView().setAdapter(adapter);
        listView.getContainerView().setOnItemClickListener(this);
        presenter = new MyShowPresenter(this);
        addPresenter(presenter);
    }

    @Subscribe public void onEvent(ItemSelectedEvent event) {
        // Updates the like state of the matching product in place, with no network reload.
        long productId = event.getProductId();
        adapter.updateLikes(productId, event.isLiked());
    }


    private void loadData() {
        showLayoutLoading();
        // The first load always asks for page 1, whatever page currently holds.
        presenter.loadProducts(1, PAGE_SIZE);
    }

    @Override public void onItemsLoaded(List<ProductVO> products, boolean hasMore) {
        hideLayoutLoading();
        if (CollectionUtils.isEmpty(products)) {
            showEmptyView();
        } else {
            hideEmptyView();
            adapter.setItems(products);
        }
        // After a first page with more data, the next load-more asks for page 2. Without more data
        // it falls back to 1.
        if (hasMore) {
            page = 2;
        } else {
            page = 1;
        }
        // Queues brief lookups for the rows just loaded; rows already cached cost no request.
        collectItemIds(products);
        listView.setRefreshComplete(hasMore);
    }

    @Subscribe public void onEvent(ProductListRefreshEvent event) {
        // Reloads page 1 without showing the full-screen loading layout.
        presenter.loadProducts(1, PAGE_SIZE);
    }

    // 收集尚未缓存的商品ID，批量查询商品详情
    private void collectItemIds(List<ProductVO> products) {
        List<Long> itemIds = new ArrayList<>();
        for (ProductVO vo : products) {
            // Only type-3 posts with at least one detail take part, and only the first detail's
            // item id is used. Two posts with the same uncached item add that id twice.
            if (vo.getType() == 3
                    && vo.getProductDetailVOs() != null
                    && vo.getProductDetailVOs().size() > 0) {
                long itemId = vo.getProductDetailVOs().get(0).getItemId();
                if (!adapter.hasBrief(itemId)) {
                    itemIds.add(itemId);
                }
            }
        }
        // No request is sent when every referenced brief is already cached.
        if (!CollectionUtils.isEmpty(itemIds)) {
            presenter.loadItemBriefs(itemIds);
        }
    }

    @Override public void onLoadError(RetrofitException error) {
        hideLayoutLoading();
        showError(error);
    }

    @Override public void onItemBriefsLoaded(List<ItemBrief> briefs) {
        // Caching here lets later calls to hasBrief skip these ids.
        adapter.cacheBriefs(briefs);
    }

    @Override public void onInfo(String msg) {

    }

    @Override public void onMoreItemsLoaded(List<ProductVO> itemListVO, boolean hasMore) {
        // A null list adds nothing, but the footer still completes and page still advances, for
        // example from 2 to 3.
        if (itemListVO != null) {
            adapter.appendItems(itemListVO);
            collectItemIds(itemListVO);
        }
        listView.setLoadMoreComplete(hasMore);
        page++;
    }

    @Override public void onLoadMoreError(String error) {
        // The failure shows both in the load-more footer and as a toast.
        listView.setLoadMoreFail(error);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override public void onReloadClick() {
        super.onReloadClick();
        loadData();
    }

    @Override public void onRefreshItems(List<ProductVO> items, boolean hasMore) {
        // Replaces all rows and applies the same page rule as a first-page load.
        adapter.setItems(items);
        listView.setRefreshComplete(hasMore);
        if (hasMore) {
            page = 2;
        } else {
            page = 1;
        }
    }

    @Override public void onRefreshError(String error) {
        // Ends the refresh indicator and reports the message as a toast, leaving the rows already
        // shown in place.
        listView.finishRefresh();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override public void onLoadMore() {
        // Requests the page held in page. Success arrives in onMoreItemsLoaded and failure in
        // onLoadMoreError.
        presenter.loadMoreProducts(page, PAGE_SIZE);
    }
}
