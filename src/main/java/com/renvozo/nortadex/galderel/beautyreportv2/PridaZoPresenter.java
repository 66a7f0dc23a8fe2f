/*
 * Loads skin reports and instrument reports for a scan log through Retrofit and forwards the
 * results to one ReportCallback. Each load enqueues an asynchronous call, hands the call to
 * addCall from RequestManager, and returns at once. Results arrive later in onResult.
 */
package com.renvozo.nortadex.galderel.beautyreportv2;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import retrofit2.Call;

public class PridaZoPresenter extends RequestManager {

    private ReportCallback callback;

    public PridaZoPresenter(ReportCallback callback) {
        this.callback = callback;
    }

    public void loadSkinReport(long scanLogId) {
        Call<RetrofitResult<LanvaVoReportVO>> call = RetrofitServices.getPrimaryService().getSkinReport(Long.valueOf(scanLogId));
        call.enqueue(new ApiCallback<LanvaVoReportVO>() {
            @Override
            public void onResult(LanvaVoReportVO vo, RetrofitException e) {
                // A null callback drops the result. Errors go to onError; otherwise onSkinReport
                // receives the body, even when that body is null.
                if (PridaZoPresenter.this.callback == null) {
                    return;
                }
                if (e != null) {
                    PridaZoPresenter.this.callback.onError(e);
                    return;
                }
                PridaZoPresenter.this.callback.onSkinReport(vo);
            }
        });

        addCall(call);
    }

    public void loadInstrumentReport(long scanLogId) {
        Call<RetrofitResult<InstrumentReportVO>> call = RetrofitServices.getPrimaryService().getInstrumentSkinReportDetail(Long.valueOf(scanLogId));
        call.enqueue(new ApiCallback<InstrumentReportVO>() {
            @Override
            public void onResult(InstrumentReportVO vo, RetrofitException e) {
                // Unlike the skin report, errors and null bodies are dropped silently here and
                // never reach onError. Callers therefore only ever see successful instrument
                // reports.
                if (e != null) {
                    return;
                }
                if (vo == null) {
                    return;
                }
                if (PridaZoPresenter.this.callback == null) {
                    return;
                }

                PridaZoPresenter.this.callback.onInstrumentReport(vo);
            }
        });
        addCall(call);
    }

    public interface ReportCallback {
        void onSkinReport(LanvaVoReportVO vo);

        void onInstrumentReport(InstrumentReportVO vo);

        void onError(RetrofitException e);
    }
}
