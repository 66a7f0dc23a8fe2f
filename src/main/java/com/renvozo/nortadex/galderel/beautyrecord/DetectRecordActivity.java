/*
 * Shows a RecyclerView whose row 0 is the trend chart and whose later rows are the loaded
 * detection records. onCreate starts a TrendLoader, whose answer arrives in onTrendLoaded and
 * rebinds row 0, and requests the first page. Scrolling near the end requests the next page, using
 * the offset the previous page returned. The loading and hasMore flags gate every request, so
 * scroll events and reloads never overlap a pending one, and onReload retries after an error.
 */
package com.renvozo.nortadex.galderel.beautyrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.base.BeautifyBaseActivity;
import com.renvozo.nortadex.galderel.beautyreportv2.PridaZoActivity;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoRecordVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.ReportTrendVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.datetime.DateUtils;
import beauty.report.trend.TrendChartViewHolder;
import beauty.report.trend.TrendLoader;
import common.CollectionUtils;

/**
 * The user's skin detections: the score's trend (TrendChartViewHolder, loaded by TrendLoader) over
 * the records, newest first, a page at a time (skin/report/list); a record opens its report.
 */
public class DetectRecordActivity extends BeautifyBaseActivity implements TrendLoader.TrendListener {

    /**
     * Also the fullness test: a page with fewer than this many records ends paging.
     */
    private static final int PAGE_SIZE = 20;
    private static final int TYPE_TREND = 0;
    private static final int TYPE_RECORD = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, DetectRecordActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private final List<LanvaVoReportVO> records = new ArrayList<>();
    private final RecordAdapter adapter = new RecordAdapter();
    private ReportTrendVO trend;
    /**
     * Sent as the list's offset; it starts at 0 and takes the offset each non-empty page returns.
     */
    private long nextOffset;
    private boolean loading;
    /**
     * Starts true so the first request goes out; loadRecords then sets it from each page's size.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_detect_record_activity);
        setTitleText(getString(R.string.lanvavo_detect_record_title));
        RecyclerView list = findViewById(R.id.rvRecord);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads when the last visible row is one of the last two. For example, with 20
                // records there are 21 rows, and reaching position 19 triggers a load. Repeated
                // scroll events are harmless because loadRecords returns while a request is
                // pending.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loadRecords();
                }
            }
        });
        TrendLoader trendLoader = new TrendLoader(this);
        addPresenter(trendLoader);
        trendLoader.clearCalls();
        // Shows the page's loading state for the first request; the callback hides it whether the
        // request succeeds or fails.
        showLoading();
        loadRecords();
    }

    private void loadRecords() {
        if (loading || !hasMore) {
            return;
        }
        // Set before enqueueing and cleared first in the callback, so a second call while this
        // request is in flight returns at once.
        loading = true;
        RetrofitServices.getPrimaryService().getSkinReportList(nextOffset, PAGE_SIZE).enqueue(new ApiCallback<LanvaVoRecordVO>() {
            @Override
            public void onResult(LanvaVoRecordVO page, RetrofitException error) {
                loading = false;
                hideLoading();
                // An error only replaces the screen when nothing is shown yet. With records
                // already on screen, a failed next page is dropped, and hasMore stays unchanged,
                // so a later scroll tries again.
                if (error != null) {
                    if (records.isEmpty()) {
                        showError(error);
                    }
                    return;
                }
                List<LanvaVoReportVO> more = page == null ? null : page.getList();
                // A full page keeps paging: 20 records sets hasMore to true, while 7 or none sets
                // it to false.
                hasMore = CollectionUtils.size(more) >= PAGE_SIZE;
                if (!CollectionUtils.isEmpty(more)) {
                    records.addAll(more);
                    // The offset advances only when records came back, so an empty page leaves it
                    // unchanged.
                    nextOffset = page.getOffset();
                }
                if (records.isEmpty()) {
                    showEmptyView();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        loadRecords();
    }

    @Override
    public void onTrendLoaded(ReportTrendVO trend, RetrofitException error) {
        this.trend = trend;
        // Only row 0 is rebound, because the trend always sits there; the trend is stored even
        // when error is set.
        adapter.notifyItemChanged(0);
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Position 0 is reserved for the trend chart, which is why getItemCount adds one to
            // the record count.
            return position == 0 ? TYPE_TREND : TYPE_RECORD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_TREND) {
                return new TrendChartViewHolder(inflater.inflate(R.layout.lanvavo_trend_chart_layout, parent, false));
            }
            return new RecordHolder(inflater.inflate(R.layout.lanvavo_detect_record_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows after the chart map to records[position - 1]; for example, row 1 shows the
            // first record.
            if (holder instanceof TrendChartViewHolder) {
                TrendChartViewHolder trendHolder = (TrendChartViewHolder) holder;
                // The chart shows its loading indicator until a non-null trend arrives.
                trendHolder.setLoadingVisibility(trend == null ? View.VISIBLE : View.GONE);
                if (trend != null) {
                    trendHolder.bindTrend(trend);
                }
            } else {
                ((RecordHolder) holder).bind(records.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            return records.size() + 1;
        }
    }

    private static class RecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView dateView;
        private final TextView scoreView;
        private final TextView descView;
        private LanvaVoReportVO record;

        RecordHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvDate);
            scoreView = itemView.findViewById(R.id.tvScore);
            descView = itemView.findViewById(R.id.tvDesc);
            itemView.setOnClickListener(this);
        }

        /**
         * Keeps the record so that onClick opens the report of the row currently bound, since
         * holders are reused while scrolling.
         */
        void bind(LanvaVoReportVO record) {
            this.record = record;
            dateView.setText(DateUtils.formatDate(DateUtils.toDate(record.getCreatedTime()), "yyyy-MM-dd HH:mm"));
            // The total score as an integer with a unit suffix, formatted with Locale.CHINA.
            scoreView.setText(String.format(Locale.CHINA, "%d分", record.getTotalScore()));
            descView.setText(record.getScoreDesc());
        }

        @Override
        public void onClick(View v) {
            // Opens the report for the bound record's id.
            PridaZoActivity.startById(v.getContext(), record.getId());
        }
    }
}
