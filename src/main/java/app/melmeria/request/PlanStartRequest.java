/*
 * Tells the server that a plan is starting and reports the answer through StartCallback. The
 * static start builds a throwaway instance, and its callback is invoked when the enqueued call
 * answers. Negative ids return with neither callback method called.
 */
package app.melmeria.request;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStartedParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;

/**
 * 封装方案开始接口
 */

public class PlanStartRequest extends RequestManager {

    public interface StartCallback {
        void onResult(boolean started);

        void onFailure();
    }

    private StartCallback callback;

    public PlanStartRequest(StartCallback callback) {
        this.callback = callback;
    }

    public static void start(long planId, StartCallback cb) {
        new PlanStartRequest(cb).doStart(planId);
    }

    public void doStart(long planId) {
        if (planId < 0) {
            return;
        }
        // 开始
        PlanStartedParam bodyParam = new PlanStartedParam();
        bodyParam.setPlanId(planId);
        RetrofitServices.getPrimaryService().startPlanCompletion(bodyParam).enqueue(new ApiCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean, RetrofitException error) {
                // Any error takes precedence over the body and goes to onFailure.
                if (error != null) { // fail
                    callback.onFailure();
                } else {
                    // A null body counts as false, so onResult(true) needs an explicit TRUE from
                    // the server.
                    callback.onResult(Boolean.TRUE.equals(aBoolean));
                }
            }
        });
    }

}
