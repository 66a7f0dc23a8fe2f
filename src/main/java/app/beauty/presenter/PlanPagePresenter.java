/*
 * Loads pages of plans from getPlanList, which takes two long cursors. loadPlanPage fixes the
 * second cursor at 0 and reports as a first load. loadPlanPageFrom passes both and reports as a
 * further page. Each has its own success and failure callbacks, and both derive hasMore from the
 * page just received.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import common.CollectionUtils;
import retrofit2.Call;

public class PlanPagePresenter extends RequestManager {
    private final PlanPageView view;

    public PlanPagePresenter(PlanPageView view) {
        this.view = view;
    }

    public void loadPlanPage(long after) {
        // With updateAfter fixed at 0, loadPlanPage(x) sends the same request as
        // loadPlanPageFrom(x, 0) but reports through showPlanPage and onLoadFailed.
        Call<RetrofitResult<PageListVO<PlanDetailVO>>> reply = RetrofitServices.getPrimaryService().getPlanList(after, 0L);
        addCall(reply);
        reply.enqueue(new ApiCallback<PageListVO<PlanDetailVO>>() {

            @Override
            public void onResult(PageListVO<PlanDetailVO> val,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onLoadFailed(exception);
                } else {
                    // A page holding 3 plans gives hasMore true, while an empty list or a null
                    // page gives false.
                    view.showPlanPage(val, val != null && !CollectionUtils.isEmpty(val.getList()));
                }
            }
        });
    }

    public void loadPlanPageFrom(long after, long updateAfter) {
        Call<RetrofitResult<PageListVO<PlanDetailVO>>> reply = RetrofitServices.getPrimaryService().getPlanList(after, updateAfter);
        addCall(reply);
        reply.enqueue(new ApiCallback<PageListVO<PlanDetailVO>>() {

            @Override
            public void onResult(PageListVO<PlanDetailVO> val,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onLoadMoreFailed(exception);
                } else {
                    view.showMorePlanPage(val, val != null && !CollectionUtils.isEmpty(val.getList()));
                }
            }
        });
    }

    public interface PlanPageView {
        void showPlanPage(PageListVO<PlanDetailVO> plans, boolean hasMore);
        void showMorePlanPage(PageListVO<PlanDetailVO> plans, boolean hasMore);
        void onLoadFailed(RetrofitException exception);
        void onLoadMoreFailed(RetrofitException exception);
    }
}
