/*
 * Shows the user's favorited products in a paged waterfall grid with load-more only. onCreate
 * builds the list and requests the first page through CollectionPresenter. Each loaded page goes
 * into CollectionAdapter, then a second request fetches item briefs for item-type products not yet
 * known to the adapter, and those briefs are merged into the adapter when they arrive. The page
 * field tracks the next page to request. Favorite-added and item-selected events ask for page 1
 * again.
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
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.mine.adapter.CollectionAdapter;

import event.FavoriteAddedEvent;

import event.ItemSelectedEvent;

import presenter.CollectionPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class CollectionListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnLoadMoreListener, CollectionPresenter.CollectionPresenterView {
    /**
     * Used for the first-page request, for reloads and for each next-page request.
     */
    public static final int PAGE_SIZE = 20;
    private PullRefreshWaterFallView listView;
    private CollectionPresenter collectionPresenter;
    private CollectionAdapter adapter;
    /**
     * Next page to request: 1 until the first page arrives, then set to 2 and incremented after
     * each load-more result.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_collection_activity);
        initViews();
        loadFirstPage();
    }

    private void initViews() {
        setTopBarTitle(R.string.mine_title_collection_list);
        setEmptyView(R.layout.mine_collection_empty);
        listView = (PullRefreshWaterFallView) findViewById(R.id.ptr_collection_grid);
        // Pull-to-refresh is off, so the list grows only through load-more.
        listView.setSupportRefresh(false);
        listView.setOnLoadMoreListener(this);
        int padding = getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
        // Only left padding is applied to the grid content.
        listView.getContainerView().setContentPadding(padding,0,0,0);
        adapter = new CollectionAdapter();
        listView.getContainerView().setAdapter(adapter);
        listView.getContainerView().setOnItemClickListener(this);

        collectionPresenter = new CollectionPresenter(this);
        addPresenter(collectionPresenter);
    }

    private void loadFirstPage() {
        showLayoutLoading();
        // Uses the page field, which is 1 on the first call.
        collectionPresenter.loadPage(page, PAGE_SIZE);
    }

    @Override
    public void onProductsLoaded(List<ProductVO> products, boolean hasMore) {
        hideLayoutLoading();
        // A null or empty result shows the empty view and leaves the adapter unchanged, but page
        // still becomes 2.
        if (CollectionUtils.isEmpty(products)) {
            showEmptyView();
        } else {
            adapter.setData(products);
        }
        page = 2;
        if (products != null) {
            loadItemBriefs(products);
        }
        listView.setCanLoadMore(hasMore);
    }

    @Override
    public void onRequestError(RetrofitException ex) {
        hideLayoutLoading();
        showError(ex);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        loadFirstPage();
    }

    private void loadItemBriefs(List<ProductVO> products) {
        List<Long> itemIds = new ArrayList<Long>();
        for (ProductVO vo : products) {
            // Only item-type products with at least one detail take part, and only the first
            // detail's item id is used.
            if (vo.getType() == ProductVO.TYPE_ITEM) {
                if (vo.getProductDetailVOs() != null && vo.getProductDetailVOs().size() > 0) {
                    long itemId = vo.getProductDetailVOs().get(0).getItemId();
                    // 适配器中已有的商品不再请求
                    if (!adapter.containsItem(itemId)) {
                        itemIds.add(itemId);
                    }
                }
            }
        }
        // No request is made when every id is already in the adapter or no product qualifies.
        if (itemIds.size() > 0) {
            collectionPresenter.fetchItemBriefs(itemIds);
        }
    }

    @Override
    public void onMoreProductsLoaded(List<ProductVO> products, boolean hasMore) {
        // Incremented on every load-more result, including a null list, so the next request moves
        // on to the following page.
        page++;
        listView.setLoadMoreComplete(hasMore);
        if (products != null) {
            adapter.appendData(products);
            loadItemBriefs(products);
        }
    }

    @Override
    public void showLoadMoreError(String errorMsg) {
        // The list shows the failure state and a toast repeats the message.
        listView.setLoadMoreFail(errorMsg);
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavoriteAddedEvent event) {
        // Both events request page 1 again with the same page size; the page field itself is not
        // reset here.
        collectionPresenter.loadPage(1, PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemSelectedEvent event) {
        collectionPresenter.loadPage(1, PAGE_SIZE);
    }

    @Override
    public void onItemBriefsLoaded(List<ItemBrief> briefs) {
        adapter.updateBriefs(briefs);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position with no product behind it is ignored.
        ProductVO vo = (ProductVO) adapter.getItem(position);
        if (vo != null) {
            ContentDetailActivity.launch(this, vo.getId());
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the page in the page field, which the previous result has already moved
        // forward.
        collectionPresenter.loadNextPage(page,PAGE_SIZE);
    }
}
