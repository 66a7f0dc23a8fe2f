/*
 * Loads reward detail records page by page, PAGE_SIZE at a time, and passes each page to the
 * PlanRewardDetailCallback given at construction. refresh restarts the shared page counter at 1
 * and loadMore advances it. Both go through loadPage, which enqueues the request, hands it to the
 * inherited addCall and, when a load-more fails, steps the counter back.
 */
package app.presenter;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardDetailVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import melmeria.callback.PlanRewardDetailCallback;
import app.request.RequestManager;
import retrofit2.Call;

public class RewardDetailPresenter extends RequestManager {

    public static final int PAGE_SIZE = 20;

    private PlanRewardDetailCallback callback;

    private boolean refreshing;
    private long page;

    public RewardDetailPresenter(PlanRewardDetailCallback callback) {
        this.callback = callback;
    }

    public void refresh() {
        refreshing = true;
        page = 1;
        loadPage(page);
    }

    public void loadMore() {
        refreshing = false;
        page += 1;
        loadPage(page);
    }

    private void loadPage(final long page) {
        final boolean isRefresh = refreshing;
        Call<RetrofitResult<List<PlanRewardDetailVO>>> call = RetrofitServices.getPrimaryService().getRewardBalances(((int) page), PAGE_SIZE);
        call.enqueue(new ApiCallback<List<PlanRewardDetailVO>>() {
            @Override
            public void onResult(List<PlanRewardDetailVO> planRewardDetailVOS, RetrofitException e) {
                // isRefresh holds the refreshing value from the call that issued this request.
                if (callback == null) return;
                if (e != null) {
                    // Roll back only when no newer request has moved the counter. A loadMore for
                    // page 3 that fails sets page to 2, so the next loadMore asks for 3 again; if
                    // a refresh ran meanwhile, page is 1 and is left alone.
                    if (!isRefresh && RewardDetailPresenter.this.page == page) {
                        RewardDetailPresenter.this.page = page - 1;
                    }
                    callback.onError(e);
                } else {
                    callback.onDetailsLoaded(planRewardDetailVOS, isRefresh);
                }
            }
        });
        addCall(call);
    }
}
