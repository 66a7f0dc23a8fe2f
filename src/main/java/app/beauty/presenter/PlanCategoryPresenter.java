/*
 * Fetches the plan category list on each clearCalls call and hands it to PlanCategoryView through
 * showCategories or onLoadFailed.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCategoryItemVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class PlanCategoryPresenter extends RequestManager {

    private final PlanCategoryView view;

    public PlanCategoryPresenter(PlanCategoryView view) {
        this.view = view;
    }

    public void clearCalls() {
        Call<RetrofitResult<List<PlanCategoryItemVO>>> reply = RetrofitServices.getPrimaryService().getPlanCategories();
        addCall(reply);
        reply.enqueue(new ApiCallback<List<PlanCategoryItemVO>>() {

            @Override
            public void onResult(List<PlanCategoryItemVO> val,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onLoadFailed(exception);
                } else {
                    // A successful call with a null body becomes an empty ArrayList, so
                    // showCategories never receives null and the view can iterate without a check.
                    if (val == null) {
                        val = new ArrayList<>();
                    }
                    view.showCategories(val);
                }
            }
        });
    }

    public interface PlanCategoryView {
        void showCategories(List<PlanCategoryItemVO> categories);
        void onLoadFailed(RetrofitException exception);
    }
}
