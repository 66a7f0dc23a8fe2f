/*
 * Shows a paged list of KOL users for one brand, with pull-to-refresh, load-more and a follow
 * action on each row. onCreate reads the brand id, builds the list, creates a BrandKolsPresenter
 * for that brand and asks for the first page. The presenter answers through the BrandKolsView
 * callbacks. The page field links load-more requests to results: first-page and refresh answers
 * set it to 2 when more pages exist, and each later page that reports more advances it. A follow
 * tap shows a loading dialog until onFollowSuccess or onFollowFailed arrives.
 */
package com.renvozo.nortadex.home.item.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.adapter.BrandKolsAdapter;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;

import presenter.BrandKolsPresenter;

import java.util.List;

/**
 * KOL列表界面
 */
public class BrandKolsActivity extends BaseActivity implements BrandKolsPresenter.BrandKolsView {

    PullRefreshRecyclerView listView;

    private BrandKolsAdapter adapter;
    private BrandKolsPresenter presenter;
    private long brandId;
    /**
     * Next page for load-more to request. It is only advanced after results report that more pages
     * exist.
     */
    private int page = 1;

    public static void start(Context context, long brandId) {
        Intent intent = new Intent(context, BrandKolsActivity.class);
        intent.putExtra("brandId", brandId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 marks a missing extra. The activity finishes before setting its layout or presenter,
        // and the return stops the rest of onCreate from running.
        brandId = getIntent().getLongExtra("brandId", -1);
        if (brandId == -1) {
            finish();
            return;
        }
        setContentView(R.layout.follow_brand_kols_activity);
        initViews();
        presenter = new BrandKolsPresenter(this, brandId);
        addPresenter(presenter);
        loadKols();
    }

    private void initViews() {
        setTopBarTitle(R.string.follow_brand_kols);
        listView = (PullRefreshRecyclerView) findViewById(R.id.ptr_brand_kols);
        adapter = new BrandKolsAdapter(listView.getContainerView());
        // A follow tap blocks with a loading dialog until the presenter answers through
        // onFollowSuccess or onFollowFailed.
        adapter.setFollowListener(new BrandKolsAdapter.OnFollowListener() {
            @Override
            public void onFollow(long kolUserId) {
                showLoadingDialog();
                presenter.follow(kolUserId);
            }
        });
        listView.getContainerView().setAdapter(adapter);
        listView.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1 with 20 items per page, the same size
                // loadKols and load-more use.
                presenter.refresh(1, 20);
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore(page, 20);
            }
        });
    }

    public void loadKols() {
        showLayoutLoading();
        presenter.loadFirstPage(1, 20);
    }

    @Override
    public void onFirstPageLoaded(List<KOLUserVO> kolUserVOs, boolean hasNext) {
        hideLayoutLoading();
        // An empty first page shows the empty view; load-more is enabled only when hasNext is
        // true.
        if (CollectionUtils.isEmpty(kolUserVOs)) {
            showEmptyView();
        } else {
            adapter.setKols(kolUserVOs);
        }
        listView.setCanLoadMore(hasNext);
        // Page 1 is already shown, so load-more continues from page 2.
        if (hasNext) {
            page = 2;
        }
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
    }

    @Override
    public void onRefreshed(List<KOLUserVO> kolUserVOs, boolean hasNext) {
        if (CollectionUtils.isEmpty(kolUserVOs)) {
            showEmptyView();
        } else {
            adapter.setKols(kolUserVOs);
        }
        listView.setRefreshComplete(hasNext);
        if (hasNext) {
            page = 2;
        }
    }

    @Override
    public void onRefreshFailed(RetrofitException e) {
        // Load-more is switched off and the error is shown as a toast, leaving the existing rows
        // in place.
        listView.setRefreshComplete(false);
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMoreLoaded(List<KOLUserVO> kolUserVOs, boolean hasNext) {
        if (!CollectionUtils.isEmpty(kolUserVOs)) {
            adapter.appendKols(kolUserVOs);
        }
        listView.setLoadMoreComplete(hasNext);
        // The counter advances only while more pages exist. For example, page 2 loaded with
        // hasNext true moves it to 3.
        if (hasNext) {
            page++;
        }
    }

    @Override
    public void onMoreLoadFailed(RetrofitException e) {
        listView.setLoadMoreFail(e.getMessage());
    }

    @Override
    public void onFollowSuccess(long kolUserId) {
        hideLoadingDialog();
        // Updates the row for that user once the presenter confirms the follow.
        adapter.markFollowed(kolUserId);
    }

    @Override
    public void onFollowFailed(String message) {
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
