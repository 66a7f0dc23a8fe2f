/*
 * Sends plan requests through the primary Retrofit service. complete reports the server's tip to
 * the callback, and sendHelpful submits a helpful flag without reading the answer. Negative plan
 * ids are dropped silently with no callback, while an id of zero is still sent.
 */
package app.melmeria.request;

import app.event.PlanFinishEvent;
import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCompleteParam;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCompleteTipVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanHelpfulBodyParam;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;

public class PlanCompleteRequest extends RequestManager {

    private CompleteCallback callback;

    public PlanCompleteRequest(CompleteCallback callback) {
        this.callback = callback;
    }

    public void complete(long planId) {
        if (planId < 0) {
            return;
        }
        PlanCompleteParam param = new PlanCompleteParam();
        param.setPlanId(planId);
        retrofit2.Call<RetrofitResult<PlanCompleteTipVO>> call =
                RetrofitServices.getPrimaryService().completePlan(param);
        // Only the completion call is registered with the inherited addCall; the helpful call is
        // not.
        addCall(call);
        call.enqueue(new ApiCallback<PlanCompleteTipVO>() {
            @Override
            public void onResult(PlanCompleteTipVO tipVO, RetrofitException error) {
                // A non-null tip counts as success. PlanFinishEvent is posted before the callback
                // runs, so subscribers see it first. A null tip goes to onError with whatever
                // error the ApiCallback passed.
                if (tipVO != null) {
                    PlanFinishEvent.post();
                    callback.onSuccess(tipVO);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    public void sendHelpful(long planId, boolean helpful) {
        if (planId < 0) {
            return;
        }
        PlanHelpfulBodyParam param = new PlanHelpfulBodyParam();
        param.setPlanId(planId);
        param.setHelpful(helpful);
        // Fire and forget: both the result and the error are ignored.
        RetrofitServices.getPrimaryService().submitPlanHelpful(param).enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object object, RetrofitException error) {
                // no op
            }
        });
    }

    /**
     * Gets exactly one of these methods for each complete call that passes the id check.
     */
    public interface CompleteCallback {

        void onSuccess(PlanCompleteTipVO planCompleteTipVO);

        void onError(RetrofitException e);
    }

}
