/*
 * Fetches two pieces of plan data through the primary Retrofit service and reports each result to
 * the single callback given to the constructor. Each load method registers its call with the
 * inherited addCall before enqueueing it. The response is then routed to the matching success or
 * failure method of that callback. The two loads are independent and can be started in either
 * order.
 */
package melmeria.data;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.bean.beautycalendar.MelmeRiaUserInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanWrapVO;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.ApiCallback;

import retrofit2.Call;

public class MelmeRiaPresenter extends RequestManager {

    private MelmeRiaCallback callback;

    /**
     * Static and public, so every presenter instance shares one value. loadPlanWrap reads it only
     * when it builds the request, so a change affects only later calls. It starts at 3.
     */
    public static int planId = 3;

    public MelmeRiaPresenter(MelmeRiaCallback callback) {
        super();
        this.callback = callback;
    }

    public void loadPlanWrap() {
        Call<RetrofitResult<PlanWrapVO>> call = RetrofitServices.getPrimaryService().getRecommendPlans(planId);
        addCall(call);
        call.enqueue(new ApiCallback<PlanWrapVO>() {
            @Override
            public void onResult(PlanWrapVO vo, RetrofitException e) {
                // Only the presence of an exception chooses the failure path. On success, vo is
                // handed over unchecked, so a null body reaches onPlanWrapLoaded as null.
                if (e != null) {
                    callback.onPlanWrapFailed(e);
                } else {
                    callback.onPlanWrapLoaded(vo);
                }
            }
        });
    }

    public void loadUserInfo() {
        Call<RetrofitResult<MelmeRiaUserInfoVO>> call = RetrofitServices.getPrimaryService().getPlanUserInfo();
        addCall(call);
        call.enqueue(new ApiCallback<MelmeRiaUserInfoVO>() {
            @Override
            public void onResult(MelmeRiaUserInfoVO vo, RetrofitException e) {
                if (e != null) {
                    callback.onUserInfoFailed(e);
                } else {
                    callback.onUserInfoLoaded(vo);
                }
            }
        });
    }

    /**
     * Each load method calls exactly one method of its success and failure pair per response.
     */
    public interface MelmeRiaCallback {

        void onUserInfoLoaded(MelmeRiaUserInfoVO info);

        void onPlanWrapLoaded(PlanWrapVO info);

        void onPlanWrapFailed(RetrofitException ex);

        void onUserInfoFailed(RetrofitException ex);

    }
}
