/*
 * Loads one instrument report and unbinds an instrument through the primary Retrofit service.
 * Results go to a ReportListener for reports, or to a per-call UnbindCallback for unbinding. Each
 * request is registered with RequestManager's addCall, and a successfully fetched report is also
 * logged as JSON under the hardware_ble tag.
 */
package app.instrument;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;
import json.GsonUtils;
import retrofit2.Call;

public class InstrumentReportPresenter extends RequestManager{
    private static final String TAG = "hardware_ble";

    public interface ReportListener {
        void onReportLoaded(InstrumentReportVO report);
        void onReportError(RetrofitException error);
    }

    private ReportListener listener;

    public InstrumentReportPresenter(ReportListener listener) {
        this.listener = listener;
    }

    /**
     * recordId is boxed and passed to the service exactly as given, including null.
     */
    public void fetchReport(long instrumentId, Long recordId) {
        Call<RetrofitResult<InstrumentReportVO>> call
                = RetrofitServices.getPrimaryService().getInstrumentRecordDetail(instrumentId, recordId);
        call.enqueue(new ApiCallback<InstrumentReportVO>() {
            @Override
            public void onResult(InstrumentReportVO value, RetrofitException error) {
                if (listener == null) {
                    return;
                }

                if (error != null) {
                    listener.onReportError(error);
                } else {
                    // With no error, the body goes to the listener even if it is null, and it is
                    // logged only after the listener returns.
                    listener.onReportLoaded(value);
                    logReport(value);
                }
            }
        });
        addCall(call);
    }

    private void logReport(InstrumentReportVO report) {
        Debug.a(TAG, GsonUtils.toJsonWithUri(report));
    }

    public static interface UnbindCallback {
        void onUnbound();
        void onUnbindFailed();
    }

    public void unbindInstrument(Long instrumentId, final UnbindCallback callback) {
        // The request sent is addRefval. Only a Boolean true body counts as unbound. For example,
        // an error, a false body or a non-Boolean body all call onUnbindFailed.
        Call<RetrofitResult<Object>> call = RetrofitServices.getPrimaryService().addRefval(instrumentId);
        call.enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object value, RetrofitException error) {
                // With no callback the response is ignored.
                if (callback == null) {
                    return;
                }

                if (error == null && value instanceof Boolean && (Boolean) value) {
                    callback.onUnbound();
                } else {
                    callback.onUnbindFailed();
                }
            }
        });
        addCall(call);
    }
}
