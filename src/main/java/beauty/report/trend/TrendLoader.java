/*
 * Fetches the skin trend list from the primary service and passes the result and any error
 * together to one TrendListener.
 */
package beauty.report.trend;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.report.ReportTrendVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import retrofit2.Call;

/**
 * 趋势数据加载
 */
public class TrendLoader extends RequestManager {

    private TrendListener listener;

    public TrendLoader(TrendListener listener) {
        this.listener = listener;
    }

    /**
     * Each call enqueues a new trend request. The listener gets the result and the error in one
     * call and must check the error itself, and a null listener drops the response.
     */
    public void clearCalls() {
        Call<RetrofitResult<ReportTrendVO>> call = RetrofitServices.getPrimaryService().getSkinTrendList();
        call.enqueue(new ApiCallback<ReportTrendVO>() {
            @Override
            public void onResult(ReportTrendVO result, RetrofitException error) {
                if (listener != null) {
                    listener.onTrendLoaded(result, error);
                }
            }
        });
        addCall(call);
    }

    public interface TrendListener {
        void onTrendLoaded(ReportTrendVO trend, RetrofitException error);
    }
}
