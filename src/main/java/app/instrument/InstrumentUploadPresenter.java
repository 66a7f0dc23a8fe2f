/*
 * Uploads an instrument report and hands the record id from the response to an UploadListener. The
 * parameter is logged as JSON under the hardware_ble tag before sending, and the call is
 * registered through RequestManager's addCall.
 */
package app.instrument;

import android.support.annotation.NonNull;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentUploadParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.request.RequestManager;
import json.GsonUtils;
import retrofit2.Call;

public class InstrumentUploadPresenter extends RequestManager {
    private static final String TAG = "hardware_ble";

    public interface UploadListener {
        void onSuccess(Long id);
        void onError(RetrofitException error);
    }

    private UploadListener listener;

    public InstrumentUploadPresenter(@NonNull UploadListener listener) {
        this.listener = listener;
    }

    public void upload(InstrumentUploadParam param) {
        logUpload(param);
        Call<RetrofitResult<Object>> call = RetrofitServices.getPrimaryService().uploadInstrumentReport(param);
        call.enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object value, RetrofitException error) {
                // Once the listener is null, responses are dropped.
                if (listener == null) {
                    return;
                }

                if (error != null) {
                    listener.onError(error);
                } else if (value instanceof Long){
                    listener.onSuccess((Long) value);
                } else if (value instanceof Double) {
                    double recordId = (Double) value;
                    listener.onSuccess((long) recordId);
                } else {
                    // Any other body, including null, reaches onError with a null error, so
                    // onError has to accept null.
                    listener.onError(null);
                }
            }
        });
        addCall(call);
    }

    private void logUpload(InstrumentUploadParam param) {
        Debug.a(TAG, GsonUtils.toJsonWithUri(param));
    }
}
