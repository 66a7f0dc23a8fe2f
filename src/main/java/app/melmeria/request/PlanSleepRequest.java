/*
 * Fetches the sleep tip for a plan and passes it to onLoaded, or calls onEmpty when the result is
 * null. The RetrofitException is never passed on, so a failed request and an empty answer look the
 * same to the caller. Negative ids return without any callback, and the call is not registered
 * through addCall.
 */
package app.melmeria.request;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanSleepTipVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;

public class PlanSleepRequest extends RequestManager {

    public interface SleepCallback {
        void onLoaded(PlanSleepTipVO pst);
        void onEmpty();
    }

    private SleepCallback callback;

    public PlanSleepRequest(SleepCallback cb) {
        callback = cb;
    }

    public void fetchSleepTip(long planId) {
        if (planId < 0) {
            return;
        }
        RetrofitServices.getPrimaryService().getSleepTips(planId).enqueue(new ApiCallback<PlanSleepTipVO>() {
            @Override
            public void onResult(PlanSleepTipVO planSleepTipVO, RetrofitException error) {
                if (planSleepTipVO != null) {
                    callback.onLoaded(planSleepTipVO);
                } else {
                    callback.onEmpty();
                }
            }
        });
    }

}
