package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;

import java.io.Serializable;

import app.instrument.InstrumentReportPresenter;

/**
 * The report of one instrument measurement (record): the comparison with the measurement before
 * it, a row per result with its level bar, and the adjust row (HardwareBeautyDelegateAdapter),
 * loaded through InstrumentReportPresenter. Opened from the records, from a product's measurements
 * and right after a measurement is uploaded (startFromAnalytic).
 */
public class InstrumentDetectReportActivity extends BaseActivity implements InstrumentReportPresenter.ReportListener {

    public static void start(Context context, long recordId, Long bindId) {
        context.startActivity(intent(context, recordId, bindId));
    }

    public static void startFromAnalytic(Context context, long reportId, Long bindId) {
        context.startActivity(intent(context, reportId, bindId).putExtra("fromAnalytic", true));
    }

    private static Intent intent(Context context, long recordId, Long bindId) {
        Intent intent = new Intent(context, InstrumentDetectReportActivity.class);
        intent.putExtra("recordId", recordId);
        intent.putExtra("bindId", bindId);
        return intent;
    }

    private HardwareBeautyDelegateAdapter reportAdapter;
    private InstrumentReportPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_instrument_detect_report_activity);
        setTitleText(getString(R.string.lanvavo_instrument_report));
        RecyclerView reportList = findViewById(R.id.rvReport);
        reportAdapter = new HardwareBeautyDelegateAdapter(this);
        reportList.setLayoutManager(reportAdapter.getLayoutManager());
        reportList.setAdapter(reportAdapter.getDelegateAdapter());

        presenter = new InstrumentReportPresenter(this);
        addPresenter(presenter);
        Serializable bindId = getIntent().getSerializableExtra("bindId");
        showLoading();
        // The record detail is asked for by the record's id and the instrument's bind id.
        presenter.fetchReport(getIntent().getLongExtra("recordId", 0), bindId instanceof Long ? (Long) bindId : null);
    }

    @Override
    public void onReportLoaded(InstrumentReportVO report) {
        hideLoading();
        if (report == null) {
            showEmptyView();
            return;
        }
        reportAdapter.setReport(report);
    }

    @Override
    public void onReportError(RetrofitException error) {
        hideLoading();
        showError(error);
    }

    @Override
    public String getPageName() {
        return getIntent().getBooleanExtra("fromAnalytic", false) ? "beautymoreresult" : "beautymorereport";
    }
}
