/*
 * Backs a plan management screen. clearCalls loads plans from getPlanManageList with argument 1,
 * deletePlan removes one plan by id, and updatePlanDetail changes a plan's reminder settings. Each
 * request reports through its own PlanManageView pair. Nothing here reloads the list after a
 * delete or update; the view receives the deleted plan or a success signal instead.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.core.bean.melmeria.MelmeRiaDelParam;
import com.renvozo.nortadex.core.bean.melmeria.MelmeRiaDetailParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import retrofit2.Call;

import java.util.List;

public class PlanManagePresenter extends RequestManager {

    private final PlanManageView view;

    public PlanManagePresenter(PlanManageView view) {
        this.view = view;
    }

    public void clearCalls() {
        Call<RetrofitResult<List<PlanDetailVO>>> reply = RetrofitServices.getPrimaryService().getPlanManageList(1);
        addCall(reply);
        reply.enqueue(new ApiCallback<List<PlanDetailVO>>() {

            @Override
            public void onResult(List<PlanDetailVO> val,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onLoadFailed(exception);
                } else {
                    view.showPlans(val);
                }
            }
        });
    }

    /**
     * plan must be non-null because its id is read at once; the same object is handed back to
     * onPlanDeleted so the view knows which entry was removed.
     */
    public void deletePlan(final PlanDetailVO plan) {
        Call<RetrofitResult<Boolean>> reply = RetrofitServices.getPrimaryService().deletePlan(new MelmeRiaDelParam(plan.getId()));
        addCall(reply);
        reply.enqueue(new ApiCallback<Boolean>() {

            @Override
            public void onResult(Boolean val,
                                 RetrofitException exception) {
                // Only an explicit Boolean.TRUE counts as deleted; false or a null body also reach
                // onDeleteFailed, then with a null exception.
                if (exception != null || !Boolean.TRUE.equals(val)) {
                    view.onDeleteFailed(exception);
                } else {
                    view.onPlanDeleted(plan);
                }
            }
        });
    }

    public void updatePlanDetail(long planId, List<Integer> reminderPersons
            , long reminderFrequency, int reminderUnit) {
        MelmeRiaDetailParam param = new MelmeRiaDetailParam();
        param.setPlanId(planId);
        // The update flag is set alongside the trigger that patchMelmeRiaDetailParam builds from
        // the reminder persons, frequency and unit.
        param.setUpdateTrigger(true);
        param.setPlanTrigger(MelmeRiaDetailParam.patchMelmeRiaDetailParam(reminderPersons, reminderFrequency, reminderUnit));
        Call<RetrofitResult<Object>> reply = RetrofitServices.getPrimaryService().updatePlanDetail(param);
        reply.enqueue(new ApiCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException exception) {
                // Success depends only on the absence of an exception; the response body is not
                // inspected.
                if (exception == null) {
                    view.onUpdateSucceeded();
                } else {
                    view.onUpdateFailed(exception);
                }
            }
        });
        addCall(reply);
    }

    public interface PlanManageView {
        void showPlans(List<PlanDetailVO> plans);
        void onLoadFailed(RetrofitException exception);
        void onPlanDeleted(PlanDetailVO plan);
        void onDeleteFailed(RetrofitException exception);
        void onUpdateSucceeded();
        void onUpdateFailed(RetrofitException exception);
    }
}
