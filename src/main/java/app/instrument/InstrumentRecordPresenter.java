/*
 * Pages through an instrument's records from the GaldeRelApi service and deletes single records,
 * reporting results to one RecordListener. clearCalls starts over with a refresh cursor, and
 * loadMore continues from the offset the last response returned. The refreshing flag, set by
 * whichever of the two ran last, decides whether results go to onRecordsLoaded or
 * onMoreRecordsLoaded. The instrument id is read as each request is built, so setInstrumentId
 * comes first. Every call is registered through RequestManager's addCall.
 */
package app.instrument;

import android.support.annotation.NonNull;

import com.renvozo.nortadex.galderel.retrofit.GaldeRelApi;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentRecordVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

import app.request.RequestManager;
import retrofit2.Call;

import java.util.List;

public class InstrumentRecordPresenter extends RequestManager {
    /**
     * Both the first page and every following page request 20 items.
     */
    public static final int PAGE_SIZE = 20;

    public interface RecordListener {
        void onRecordsLoaded(List<InstrumentRecordVO.ItemVO> records);

        void onMoreRecordsLoaded(List<InstrumentRecordVO.ItemVO> records);

        void onError(RetrofitException e);

        void onRefreshed();
    }

    private GaldeRelApi service = ApiClient.getRetrofit().create(GaldeRelApi.class);
    private RecordListener listener;

    private Long instrumentId;
    /**
     * Read when a response arrives, not when it was requested. If a refresh and a loadMore
     * overlap, both responses are routed by whichever call ran last.
     */
    private boolean refreshing;
    /**
     * Starts at 0 and is replaced by each non-null list response, so loadMore before any response
     * asks from offset 0.
     */
    private long offset;

    public InstrumentRecordPresenter(@NonNull RecordListener listener) {
        this.listener = listener;
    }

    public void clearCalls() {
        refreshing = true;
        // Despite its name, this reloads the first page through PageCursor's refresh cursor.
        loadRecords(PageCursor.refreshPage(PAGE_SIZE).getCursor());
    }

    public void setInstrumentId(Long instrumentId) {
        this.instrumentId = instrumentId;
    }

    public void loadMore() {
        refreshing = false;
        loadRecords(PageCursor.nextPage(offset, PAGE_SIZE).getCursor());
    }

    public static interface ActionCallback {
        void onResult(boolean success, int position);
    }

    public void deleteRecord(long id, final int position, final ActionCallback callback) {
        Call<RetrofitResult<Object>> call = service.deleteInstrumentRecord(id);

        call.enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object value, RetrofitException error) {
                // With no callback the whole response is dropped, including the onRefreshed
                // notice.
                if (callback == null) {
                    return;
                }

                // Only a Boolean body counts as an answer, and its value is passed on. onRefreshed
                // fires even when that value is false. Errors and any other body report false.
                if (error == null && value instanceof Boolean) {
                    Boolean result = (Boolean) value;
                    callback.onResult(result, position);
                    if (listener != null) {
                        listener.onRefreshed();
                    }
                } else {
                    callback.onResult(false, position);
                }
            }
        });
        addCall(call);
    }

    private void loadRecords(long cursor) {
        Call<RetrofitResult<InstrumentRecordVO>> call = service.getInstrumentRecordList(instrumentId, cursor, PAGE_SIZE);
        call.enqueue(new ApiCallback<InstrumentRecordVO>() {
            @Override
            public void onResult(InstrumentRecordVO value, RetrofitException error) {
                if (listener == null) {
                    return;
                }

                if (error != null) {
                    listener.onError(error);
                    return;
                }

                // An empty body is reported as a null list to the callback picked by the flag, and
                // the stored offset is left unchanged.
                if (value == null) {
                    if (refreshing) {
                        listener.onRecordsLoaded(null);
                    } else {
                        listener.onMoreRecordsLoaded(null);
                    }
                    return;
                }

                // The offset is stored before the listener runs, so a loadMore issued from inside
                // the callback already uses the new value.
                offset = value.getOffset();
                if (refreshing) {
                    listener.onRecordsLoaded(value.getList());
                } else {
                    listener.onMoreRecordsLoaded(value.getList());
                }
            }
        });
        addCall(call);
    }

}
