/*
 * Shows the user's collected posts in a waterfall grid and loads more pages as the user scrolls.
 * loadFirstPage asks the presenter for page 1; each later load-more request asks for the page held
 * in page. The presenter's results come back through the view callbacks, which fill or append to
 * the CollectionAdapter and then request item briefs for any item posts the grid has no brief for
 * yet.
 */
package com.renvozo.nortadex.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseListFragment;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.mine.adapter.CollectionAdapter;

import java.util.ArrayList;
import java.util.List;

import presenter.CollectionPresenter;

/**
 * The "美show" tab of one's collections: the collected posts in a waterfall, page by page.
 */
public class BeautyShowCollectionFragment extends BaseListFragment
        implements CollectionPresenter.CollectionPresenterView, OnLoadMoreListener, AdapterView.OnItemClickListener {

    /**
     * Sent with every page request; the presenter uses it to compute hasMore.
     */
    private static final int PAGE_SIZE = 20;

    private PullRefreshWaterFallView listView;
    private CollectionAdapter adapter;
    private CollectionPresenter presenter;
    /**
     * The next page to request with load more; it becomes 2 after the first page arrives and goes
     * up by one with each later page.
     */
    private int page = 1;

    public static BeautyShowCollectionFragment newInstance() {
        return new BeautyShowCollectionFragment();
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_collection_activity, container, false);
        // The layout must contain a PullRefreshWaterFallView with this id, or the cast fails.
        listView = (PullRefreshWaterFallView) view.findViewById(R.id.ptr_collection_grid);
        return view;
    }

    @Override
    public void initView() {
        setEmptyHint(R.string.mine_collection_empty);
        // Pull-to-refresh is off, so the first page is loaded only through loadFirstPage.
        listView.setSupportRefresh(false);
        listView.setOnLoadMoreListener(this);
        adapter = new CollectionAdapter();
        listView.getContainerView().setAdapter(adapter);
        listView.getContainerView().setOnItemClickListener(this);
        presenter = new CollectionPresenter(this);
        // Registering the presenter with the base fragment ties it to this fragment.
        addPresenter(presenter);
    }

    @Override
    public void loadFirstPage() {
        showLayoutLoading();
        // Always page 1, no matter what page holds, so a reload starts over.
        presenter.loadPage(1, PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        // Uses the page field; the callbacks advance it only after a page has loaded.
        presenter.loadNextPage(page, PAGE_SIZE);
    }

    @Override
    public void onProductsLoaded(List<ProductVO> products, boolean hasMore) {
        hideLayoutLoading();
        if (products == null || products.isEmpty()) {
            // An empty first page shows the empty view and leaves the adapter's data as it was.
            showEmptyView();
        } else {
            adapter.setData(products);
            loadItemBriefs(products);
        }
        // Set to 2 even when the first page is empty, so the next load-more request asks for page
        // 2.
        page = 2;
        listView.setCanLoadMore(hasMore);
    }

    @Override
    public void onMoreProductsLoaded(List<ProductVO> products, boolean hasMore) {
        // The page counter goes up and load more is marked complete even when products is null.
        page++;
        listView.setLoadMoreComplete(hasMore);
        if (products != null) {
            adapter.appendData(products);
            loadItemBriefs(products);
        }
    }

    /** The items shown by item posts (type 3) that the grid has no brief of yet. */
    private void loadItemBriefs(List<ProductVO> products) {
        // Only item posts (TYPE_ITEM) with at least one detail count, and only the item id of
        // their first detail is used.
        List<Long> itemIds = new ArrayList<>();
        for (ProductVO vo : products) {
            if (vo.getType() == ProductVO.TYPE_ITEM && vo.getProductDetailVOs() != null && !vo.getProductDetailVOs().isEmpty()) {
                long itemId = vo.getProductDetailVOs().get(0).getItemId();
                // Items whose brief the adapter already holds are skipped; the request is sent
                // only if at least one id is left.
                if (!adapter.containsItem(itemId)) {
                    itemIds.add(itemId);
                }
            }
        }
        if (!itemIds.isEmpty()) {
            presenter.fetchItemBriefs(itemIds);
        }
    }

    @Override
    public void onRequestError(RetrofitException ex) {
        hideLayoutLoading();
        // Any request error shows the fragment's error view; failures during load more go to
        // showLoadMoreError instead.
        showError(ex);
    }

    @Override
    public void showLoadMoreError(String errorMsg) {
        // Shows the message in the list's load-more footer, leaving the items already loaded in
        // place.
        listView.setLoadMoreFail(errorMsg);
    }

    @Override
    public void onItemBriefsLoaded(List<ItemBrief> briefs) {
        // The briefs are cached in the adapter through CollectionAdapter.updateBriefs.
        adapter.updateBriefs(briefs);
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid item is cast to ProductVO, and a null item opens nothing.
        ProductVO vo = (ProductVO) adapter.getItem(position);
        if (vo != null) {
            ContentDetailActivity.launch(getActivity(), vo.getId());
        }
    }
}
