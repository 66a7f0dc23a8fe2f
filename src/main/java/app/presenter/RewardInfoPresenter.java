/*
 * Fetches the plan reward account each time loadReward is called and reports it to the
 * PlanRewardCallback given at construction: a RetrofitException goes to onError, otherwise the
 * data goes to onRewardLoaded. The enqueued call is handed to the inherited addCall.
 */
package app.presenter;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import melmeria.callback.PlanRewardCallback;
import app.request.RequestManager;
import retrofit2.Call;

public class RewardInfoPresenter extends RequestManager {

    private PlanRewardCallback callback;

    public RewardInfoPresenter(PlanRewardCallback callback) {
        this.callback = callback;
    }

    public void loadReward() {
        Call<RetrofitResult<PlanRewardVO>> call = RetrofitServices.getPrimaryService().getPlanRewardAccount();
        call.enqueue(new ApiCallback<PlanRewardVO>() {
            @Override
            public void onResult(PlanRewardVO data, RetrofitException e) {
                // With a null callback the response is dropped.
                if (callback == null) return;
                if (e != null) {
                    callback.onError(e);
                } else {
                    callback.onRewardLoaded(data);
                }
            }
        });
        addCall(call);
    }
}
