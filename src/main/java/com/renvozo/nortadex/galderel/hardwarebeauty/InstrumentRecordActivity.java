/*
 * Lists the skin detection records of one bound instrument in a pull-to-refresh list.
 * InstrumentRecordPresenter fetches the pages and reports through RecordDataCallback. The callback
 * fills InstrumentRecordAdapter, toggles the empty view and turns load-more off when a page holds
 * fewer than 20 detection entries. Setup and refresh both go through onIdle, which has the
 * presenter clear its calls. Load-more asks the presenter for the next page, and onDestroy cancels
 * all its requests.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentRecordVO;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreStateListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.instrument.InstrumentRecordPresenter;
import common.CollectionUtils;
import com.renvozo.nortadex.R;

import java.io.Serializable;
import java.util.List;

public class InstrumentRecordActivity extends BaseActivity implements OnLoadMoreListener, OnLoadMoreStateListener, OnRefreshListener {
    /**
     * Passes the instrument bind id as a boxed Long; initViews reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, Long id) {
        Intent intent = new Intent(context, InstrumentRecordActivity.class);
        intent.putExtra("bindId", id);
        context.startActivity(intent);
    }

    private InstrumentRecordAdapter recordAdapter;

    private PullRefreshRecyclerView refreshRecycleView;

    private InstrumentRecordPresenter recordPresenter;
    private Long bindId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_instrument_record_activity);
        refreshRecycleView = findViewById(R.id.rvMain);
        initViews();
    }

    private void initViews() {
        setTitleText("检测记录");
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        refreshRecycleView.getContainerView().setLayoutManager(manager);

        recordAdapter = new InstrumentRecordAdapter(refreshRecycleView.getContainerView());
        recordAdapter.setLoadMoreEnabled(true);
        refreshRecycleView.getContainerView().setLayoutManager(new LinearLayoutManager(this));
        refreshRecycleView.getContainerView().setAdapter(recordAdapter);
        refreshRecycleView.getContainerView().setHasFixedSize(true);
        refreshRecycleView.getContainerView().setNestedScrollingEnabled(false);

        recordPresenter = new InstrumentRecordPresenter(new RecordDataCallback());

        // The adapter gets the same presenter that feeds it data.
        recordAdapter.setRecordPresenter(recordPresenter);

        setEmptyText("没有测肤记录");
        refreshRecycleView.getContainerView().setBackgroundColor(Color.TRANSPARENT);

        refreshRecycleView.setOnRefreshListener(this);
        refreshRecycleView.setOnLoadMoreListener(this);
        refreshRecycleView.setBaseViewBackgroundColor(R.color.transparent);

        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("bindId");
            if (serializable != null) {
                bindId = (Long) serializable;
            }
            // bindId stays null when no extra was passed, and is handed on to the presenter and
            // adapter as it is.
            recordPresenter.setInstrumentId(bindId);
            recordAdapter.setBindId(bindId);
        }
        // The first call gives the presenter the same starting point as a pull-to-refresh.
        onIdle();
    }

    private class RecordDataCallback implements InstrumentRecordPresenter.RecordListener {
        @Override
        public void onRecordsLoaded(List<InstrumentRecordVO.ItemVO> records) {
            if (records == null || records.isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
                // Page size is counted in detection entries summed over all items, not in items.
                // For example, two items holding 12 and 7 entries give 19, which is below 20, so
                // load-more is turned off.
                int result = countDetectRecords(records);
                if (result < 20) {
                    refreshRecycleView.setCanLoadMore(false);
                }
            }
            refreshRecycleView.setRefreshComplete(true);
            if (isLoadingShown()) {
                hideLoading();
            }
            // A first page replaces the adapter's records, while onMoreRecordsLoaded appends them.
            recordAdapter.setRecords(records);
            recordAdapter.notifyDataSetChanged();
        }

        @Override
        public void onMoreRecordsLoaded(List<InstrumentRecordVO.ItemVO> records) {
            refreshRecycleView.setLoadMoreComplete(true);
            hideLoading();
            int detectRecordSize = countDetectRecords(records);
            // An empty page, or one with fewer than 20 detection entries, ends paging.
            if (CollectionUtils.isEmpty(records) || detectRecordSize < 20) {
                refreshRecycleView.setCanLoadMore(false);
            }
            recordAdapter.addRecords(records);
            recordAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(RetrofitException e) {
            InstrumentRecordActivity.this.showError(e);
        }

        @Override
        public void onRefreshed() {
            // The empty view follows the adapter's current item count, not the last page received.
            if (recordAdapter.getDataItemCount() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    private int countDetectRecords(List<InstrumentRecordVO.ItemVO> records) {
        // A null list counts as 0. Each item must return a non-null detection list, because its
        // size is read without a check.
        if (records == null) {
            return 0;
        }
        int result = 0;
        for (int i = 0; i < records.size(); i ++) {
            InstrumentRecordVO.ItemVO item = records.get(i);
            result += item.getDetectRecords().size();
        }
        return result;
    }

    @Override
    public void onLoadMore() {
        if (recordPresenter == null) {
            return;
        }
        recordPresenter.loadMore();
    }

    @Override
    public void onIdle() {
        if (recordPresenter == null) {
            return;
        }
        // Used both for setup and for pull-to-refresh.
        recordPresenter.clearCalls();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordPresenter != null) {
            // Cancels the presenter's requests so no callback reaches the destroyed page's views.
            recordPresenter.cancelAll();
        }
    }

    @Override
    public void onRefresh() {
        onIdle();
    }

    @Override
    public String getPageName() {
        return "beautymorerecord";
    }
}
