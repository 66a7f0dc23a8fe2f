/*
 * Fetches one list of plans from getPlanManageList with argument 2 and passes it to PlanListView;
 * PlanManagePresenter calls the same endpoint with 1.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import retrofit2.Call;

import java.util.List;

public class PlanListPresenter extends RequestManager {

    private final PlanListView view;

    public PlanListPresenter(PlanListView view) {
        this.view = view;
    }

    public void clearCalls() {
        // Unlike PlanCategoryPresenter, a null body on success is passed through to showPlans
        // unchanged.
        Call<RetrofitResult<List<PlanDetailVO>>> reply = RetrofitServices.getPrimaryService().getPlanManageList(2);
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

    public interface PlanListView {
        void showPlans(List<PlanDetailVO> plans);
        void onLoadFailed(RetrofitException exception);
    }
}
