/*
 * Issues three independent requests through the primary Retrofit service: plan details for a given
 * id, the next unplanned day, and the latest challenge activity. Each request is registered with
 * the inherited addCall and then enqueued. Its response goes to one method of the
 * PlanDetailCallback passed to the constructor: the success method when no exception came back,
 * the failure method otherwise. No state is shared between the three loads except that callback.
 */
package melmeria.data;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyUnplanVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.ApiCallback;

import java.util.List;

import retrofit2.Call;

public class PlanDetailPresenter extends RequestManager {

    public PlanDetailPresenter(PlanDetailCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * Final, and assigned in the constructor above even though it is declared here. Every response
     * handler in this class reads it.
     */
    private final PlanDetailCallback callback;

    /**
     * The id string is passed unchanged to getPlanDetails. No check is made for null or empty ids.
     */
    public void loadPlanDetail(String planId) {
        Call<RetrofitResult<List<PlanDetailVO>>> call = RetrofitServices.getPrimaryService().getPlanDetails(planId);
        addCall(call);
        call.enqueue(new ApiCallback<List<PlanDetailVO>>() {
            @Override
            public void onResult(List<PlanDetailVO> list, RetrofitException e) {
                // Only the exception decides the branch. The list is delivered as received, so the
                // callback may see it null or empty.
                if (e != null) {
                    callback.onPlanDetailFailed(e);
                } else {
                    callback.onPlanDetailLoaded(list);
                }
            }
        });
    }

    public void loadUnplanInfo() {
        Call<RetrofitResult<BeautyUnplanVO>> call = RetrofitServices.getPrimaryService().getNextUnplanDay();
        addCall(call);
        call.enqueue(new ApiCallback<BeautyUnplanVO>() {
            @Override
            public void onResult(BeautyUnplanVO vo, RetrofitException e) {
                if (e != null) {
                    callback.onUnplanFailed(e);
                } else {
                    callback.onUnplanLoaded(vo);
                }
            }
        });
    }

    /**
     * Its result type is the activity type nested in PlanDetailVO, and it goes to onActivityLoaded
     * or onActivityFailed.
     */
    public void loadPlanActivity() {
        Call<RetrofitResult<PlanDetailVO.PlanActivityVO>> call = RetrofitServices.getPrimaryService().getLatestChallengeActivity();
        addCall(call);
        call.enqueue(new ApiCallback<PlanDetailVO.PlanActivityVO>() {
            @Override
            public void onResult(PlanDetailVO.PlanActivityVO vo, RetrofitException e) {
                if (e != null) {
                    callback.onActivityFailed(e);
                } else {
                    callback.onActivityLoaded(vo);
                }
            }
        });
    }

    /**
     * Each load method triggers exactly one of its two methods per response. Loaded and failed
     * methods are paired by request: plan detail, unplan and activity.
     */
    public interface PlanDetailCallback {

        void onUnplanLoaded(BeautyUnplanVO info);

        void onActivityLoaded(PlanDetailVO.PlanActivityVO info);

        void onPlanDetailLoaded(List<PlanDetailVO> details);

        void onPlanDetailFailed(RetrofitException ex);

        void onUnplanFailed(RetrofitException ex);

        void onActivityFailed(RetrofitException ex);

    }
}
