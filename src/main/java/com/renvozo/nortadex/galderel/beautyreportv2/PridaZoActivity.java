package com.renvozo.nortadex.galderel.beautyreportv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.base.BeautifyBaseActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.ReportTrendVO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.device.ScreenUtils;
import app.pridazo.SketchReportAdapter;
import beauty.report.trend.TrendChartViewHolder;
import beauty.report.trend.TrendLoader;
import events.AgeArchiveEvent;
import events.TextEvent;
import facelabel.FaceLabelAdapter;
import reportbase.BaseSketchAdapter;
import zenmetec.ProblemListAdapter;
import renrozo.SkinShareController;
import zenmetec.ZenmeTecAdapter;

/**
 * The skin report of one detection, loaded by id through PridaZoPresenter: the score card, the face
 * with its status labels (the face preview and the "inaccurate" feedback), the sticky risk categories with their problem tabs, and the problems by risk level (each section a
 * BaseSketchAdapter delegate of one vlayout list). A tab or a face label (TextEvent) scrolls to its
 * problem, and scrolling keeps the sticky tabs on the problem in view (HeaderScrollController).
 * Opened by id (provider, trend chart), after a detection by the analysis screen's hand-off, which
 * passes the id as a string extra, and from the skin tab's report rows with the records flag: then
 * the score's trend follows the score card, with its way to the records. Its share button shares
 * the report's cards (SkinShareController).
 */
public class PridaZoActivity extends BeautifyBaseActivity implements PridaZoPresenter.ReportCallback,
        HeaderScrollController.HeaderScrollListener {

    static final String EXTRA_ID = "id";
    static final String EXTRA_FROM_RECORD = "fromRecord";

    public static void startById(Context context, long id) {
        startWithRecordFlag(context, id, false);
    }

    public static void startWithRecordFlag(Context context, long id, boolean fromRecord) {
        Intent intent = new Intent(context, PridaZoActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_FROM_RECORD, fromRecord);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The id as a long extra (the starters) or a string one (the hand-off's params). */
    static long readId(Intent intent) {
        Object id = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_ID);
        if (id instanceof Number) {
            return ((Number) id).longValue();
        }
        try {
            return id == null ? 0 : Long.parseLong(id.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private final List<BaseSketchAdapter> sections = new ArrayList<>();
    private final List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private TrendSection trendSection;
    private ZenmeTecAdapter stickAdapter;
    private ProblemListAdapter problemAdapter;
    private HeaderScrollController scrollController;
    private PridaZoPresenter presenter;
    private SkinShareController shareController;
    private long reportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_report_activity);
        setTitleText(getString(R.string.lanvavo_report_title));
        RecyclerView reportList = findViewById(R.id.rvReport);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        reportList.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        stickAdapter = new ZenmeTecAdapter();
        stickAdapter.setLayoutManager(layoutManager);
        problemAdapter = new ProblemListAdapter();
        sections.add(new SketchReportAdapter());
        sections.add(new FaceLabelAdapter());
        sections.add(stickAdapter);
        sections.add(problemAdapter);
        adapters.addAll(sections);
        if (getIntent().getBooleanExtra(EXTRA_FROM_RECORD, false)) {
            trendSection = new TrendSection();
            adapters.add(1, trendSection);
            TrendLoader trendLoader = new TrendLoader(trendSection);
            addPresenter(trendLoader);
            trendLoader.clearCalls();
        }
        delegateAdapter.setAdapters(adapters);
        reportList.setAdapter(delegateAdapter);
        scrollController = new HeaderScrollController(reportList, layoutManager);
        // a problem scrolled to shows below the sticky categories and tabs
        scrollController.setAnchorPosition(ScreenUtils.dp2px(140));
        scrollController.setListener(this);

        presenter = new PridaZoPresenter(this);
        addPresenter(presenter);
        reportId = readId(getIntent());
        showLoading();
        presenter.loadSkinReport(reportId);

        shareController = new SkinShareController(this);
        findViewById(R.id.tvReportShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareController.share(reportId, null);
            }
        });
    }

    /** The share screen's answer: a share made loads the prize of sharing. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareController.onActivityResult(requestCode, data);
    }

    @Override
    public void onSkinReport(LanvaVoReportVO vo) {
        hideLoading();
        if (vo == null) {
            showEmptyView();
            return;
        }
        for (BaseSketchAdapter section : sections) {
            section.setReportData(vo);
            // The delegate adapter counts each section's rows again when that section tells it.
            section.notifyDataSetChanged();
        }
    }

    @Override
    public void onInstrumentReport(InstrumentReportVO vo) {
    }

    @Override
    public void onError(RetrofitException e) {
        hideLoading();
        showError(e);
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        presenter.loadSkinReport(reportId);
    }

    /** The list position of the report's problem at index (the sections before it counted). */
    private int problemPosition(int index) {
        int position = index;
        for (DelegateAdapter.Adapter section : adapters) {
            if (section == problemAdapter) {
                break;
            }
            position += section.getItemCount();
        }
        return position;
    }

    /**
     * A problem tab or face label (its code), or a risk category without problems (its level as the
     * label): the list scrolls to that problem, or to the level's placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextEvent event) {
        if (problemAdapter.getItemCount() == 0) {
            return;
        }
        int index = event.selected && event.label != null
                ? problemAdapter.findPosByRiskLevel(event.label) : problemAdapter.findPosByCode(event.text);
        scrollController.scrollToPosition(problemPosition(index));
    }

    /** The birthday was saved to the skin archive: the report is loaded again with the actual age. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgeArchiveEvent event) {
        presenter.loadSkinReport(reportId);
    }

    @Override
    public void onAlphaChanged(int color, float alpha) {
        setTopBarBackgroundColor(color);
    }

    @Override
    public void onHeaderHidden() {
    }

    /** The sticky tabs follow the problem at the top of the list. */
    @Override
    public void onScrolled(int firstVisiblePosition, int offset) {
        int index = firstVisiblePosition - problemPosition(0);
        if (index >= 0) {
            stickAdapter.setStickTitle(problemAdapter.getCodeAt(index));
        }
    }

    @Override
    public void onStickyReset(int position) {
    }

    @Override
    public void onStickyChanged(int stickyPosition, int offset) {
    }

    /** The score's trend under the score card, with the way to the records shown. */
    private static class TrendSection extends DelegateAdapter.Adapter<TrendChartViewHolder> implements TrendLoader.TrendListener {
        private ReportTrendVO trend;

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new SingleLayoutHelper();
        }

        @Override
        public TrendChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TrendChartViewHolder holder = new TrendChartViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lanvavo_trend_chart_layout, parent, false));
            holder.setRecordVisible(true);
            return holder;
        }

        @Override
        public void onBindViewHolder(TrendChartViewHolder holder, int position) {
            holder.setLoadingVisibility(View.GONE);
            holder.bindTrend(trend);
        }

        @Override
        public int getItemCount() {
            return trend == null ? 0 : 1;
        }

        @Override
        public void onTrendLoaded(ReportTrendVO trend, RetrofitException error) {
            this.trend = trend;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        for (BaseSketchAdapter section : sections) {
            section.release();
        }
        shareController.release();
        super.onDestroy();
    }
}
