package com.renvozo.nortadex.galderel.beautyreportv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.base.BeautifyBaseActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import java.util.ArrayList;
import java.util.List;

import app.pridazo.SketchReportAdapter;
import reportbase.BaseSketchAdapter;

/**
 * The skin report of one detection: its sections (BaseSketchAdapter delegates of one vlayout list)
 * are bound with the report PridaZoPresenter loads by id. Opened by id (provider, trend chart), from
 * the skin tab's report rows with the records flag, and after a detection by the analysis screen's
 * hand-off, which passes the id as a string extra.
 */
public class PridaZoActivity extends BeautifyBaseActivity implements PridaZoPresenter.ReportCallback {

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
    private DelegateAdapter delegateAdapter;
    private PridaZoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_report_activity);
        setTitleText(getString(R.string.lanvavo_report_title));
        RecyclerView reportList = findViewById(R.id.rvReport);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        reportList.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        sections.add(new SketchReportAdapter());
        delegateAdapter.setAdapters(new ArrayList<DelegateAdapter.Adapter>(sections));
        reportList.setAdapter(delegateAdapter);

        presenter = new PridaZoPresenter(this);
        addPresenter(presenter);
        showLoading();
        presenter.loadSkinReport(readId(getIntent()));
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
    protected void onDestroy() {
        for (BaseSketchAdapter section : sections) {
            section.release();
        }
        super.onDestroy();
    }
}
