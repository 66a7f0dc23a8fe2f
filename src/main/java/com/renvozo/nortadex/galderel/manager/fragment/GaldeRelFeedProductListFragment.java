/*
 * Reuses the recommend feed fragment's layout, paging cursor, buttons, and empty and error
 * handling, swapping in a product adapter and presenter. The base class calls createAdapter,
 * initData, loadFirstPage and onLoadMore, so overriding these four routes every load through the
 * product presenter, while showFirstPage and showMorePage still keep the shared offset and
 * load-more state.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;

import app.beauty.adapter.FeedProductAdapter;
import app.beauty.presenter.FeedProductPresenter;

/**
 * 美妆管家 --- 变美心得: the steward's posts in two columns, with the recommend list's paging,
 * publish and return-to-top buttons.
 */
public class GaldeRelFeedProductListFragment extends GaldeRelFeedListFragment
        implements FeedProductPresenter.FeedProductListener {

    /**
     * These shadow the base class's private adapter and presenter, which stay unassigned here
     * because createAdapter and initData are overridden.
     */
    private FeedProductAdapter adapter;
    private FeedProductPresenter presenter;

    public static GaldeRelFeedProductListFragment newInstance() {
        return new GaldeRelFeedProductListFragment();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // listView is already set when this runs, since the base initContentView finds it before
        // calling createAdapter.
        adapter = new FeedProductAdapter(listView);
        return adapter;
    }

    @Override
    public void initData() {
        presenter = new FeedProductPresenter(this);
        addRequestManager(presenter);
    }

    @Override
    protected void loadFirstPage() {
        presenter.loadProducts();
    }

    @Override
    public void onLoadMore() {
        // presenter is null until initData runs; offset is the cursor from the last page that had
        // items and is left unchanged by an empty page.
        if (presenter != null) {
            presenter.loadMoreProducts(offset);
        }
    }

    @Override
    public void onProductsLoaded(PageListVO<FeedProductVO> page, boolean canLoadMore) {
        if (showFirstPage(page, canLoadMore)) {
            adapter.setProducts(page.getList());
        }
    }

    @Override
    public void onMoreProductsLoaded(PageListVO<FeedProductVO> page, boolean canLoadMore) {
        if (showMorePage(page, canLoadMore)) {
            adapter.addProducts(page.getList());
        }
    }
}
