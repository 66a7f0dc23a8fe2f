/*
 * The activity pages through a scheme's recommended goods with a GoodsRecommendLoader, registered
 * as a presenter, which reports back through the GoodsRecommendCallback methods. Two flags guard
 * the paging. loading is set before each request and cleared in every callback. hasMore stays true
 * while the latest page held at least PAGE_SIZE goods. The scroll listener asks for the next page
 * only when both flags allow it, so one request runs at a time.
 */
package com.renvozo.nortadex.galderel.schemedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.base.BeautifyBaseActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.report.SchemeRecommendVO;

import java.util.List;

import beauty.scheme.recommend.GoodsRecommendLoader;
import beauty.scheme.report.RecommendAdapter;
import common.CollectionUtils;

/**
 * All the goods a scheme recommends in one category (the scheme page shows five and "more" opens
 * this), a page at a time as the list reaches its end; a product opens its page.
 */
public class LanvaVoReportSchemeRecommendActivity extends BeautifyBaseActivity implements GoodsRecommendLoader.GoodsRecommendCallback {

    /**
     * schemeId is a Long, so putExtra takes the Serializable overload and onCreate reads it back
     * with getSerializableExtra; it may be null.
     */
    public static void launch(Context context, Long schemeId, long categoryId, String code) {
        Intent intent = new Intent(context, LanvaVoReportSchemeRecommendActivity.class);
        intent.putExtra("schemeId", schemeId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("code", code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private RecommendAdapter goodsAdapter;
    private GoodsRecommendLoader loader;
    private boolean loading;
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_scheme_recommend_activity);
        setTitleText(getString(R.string.lanvavo_scheme_recommend_title));
        RecyclerView list = findViewById(R.id.rv_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        goodsAdapter = new RecommendAdapter(list);
        list.setAdapter(goodsAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires once the last visible position reaches itemCount - 2; with 20 rows,
                // that is when position 18 shows. loading keeps further scroll events from sending
                // a second request while one is out.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= goodsAdapter.getItemCount() - 2) {
                    loading = true;
                    loader.loadMore();
                }
            }
        });
        loader = new GoodsRecommendLoader(this);
        addPresenter(loader);
        Long schemeId = (Long) getIntent().getSerializableExtra("schemeId");
        loader.setParams(schemeId, getIntent().getLongExtra("categoryId", 0), getIntent().getStringExtra("code"));
        showLoading();
        // The first request is marked in flight the same way each loadMore is, so the flags stay
        // consistent from the start.
        loading = true;
        loader.load();
    }

    @Override
    public void onGoodsLoaded(List<SchemeRecommendVO.GoodsDetailVO> list) {
        hideLoading();
        // The first page goes through the same path as later pages, so the flags and the adapter
        // update identically; only the first page can bring up the empty view.
        onMoreGoodsLoaded(list);
        if (CollectionUtils.isEmpty(list)) {
            showEmptyView();
        }
    }

    @Override
    public void onMoreGoodsLoaded(List<SchemeRecommendVO.GoodsDetailVO> list) {
        loading = false;
        // A short page ends paging. If PAGE_SIZE were 10, a page of 10 goods keeps hasMore true
        // and a page of 9 sets it false.
        hasMore = CollectionUtils.size(list) >= GoodsRecommendLoader.PAGE_SIZE;
        goodsAdapter.addGoods(list);
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        loading = false;
        hideLoading();
        // The error view replaces the list only when nothing has loaded yet. A failed later page
        // keeps the goods shown and leaves hasMore unchanged, so scrolling near the end tries
        // again.
        if (goodsAdapter.getItemCount() == 0) {
            showError(e);
        }
    }
}
