/*
 * Loads challenge records page by page through getChallengeRecords, 20 per request. clearCalls
 * fetches the first page with cursor 0 and reports through showChallenges or onLoadFailed.
 * loadPageAfter fetches the page after a given cursor and reports through showMoreChallenges or
 * onLoadMoreFailed, so the view can tell a refresh from an append. Both compute hasMore the same
 * way from the page just received.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanChallengeDetailVO;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import common.CollectionUtils;
import retrofit2.Call;

public class ChallengeListPresenter extends RequestManager {

    private final ChallengeListView view;

    public ChallengeListPresenter(ChallengeListView view) {
        this.view = view;
    }

    public void clearCalls() {
        // Cursor 0 requests the first page; loadPageAfter sends the caller's cursor with the same
        // size of 20.
        Call<RetrofitResult<PageListVO<PlanChallengeDetailVO>>> reply = RetrofitServices.getPrimaryService().getChallengeRecords(0L, 20);
        addCall(reply);
        reply.enqueue(new ApiCallback<PageListVO<PlanChallengeDetailVO>>() {

            @Override
            public void onResult(PageListVO<PlanChallengeDetailVO> val,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onLoadFailed(exception);
                } else {
                    // hasMore is true when the page is non-null and its list holds any item, even
                    // fewer than 20; a null page or empty list gives false, and the page itself is
                    // still passed on, possibly null.
                    view.showChallenges(val, val != null && !CollectionUtils.isEmpty(val.getList()));
                }
            }
        });
    }

    /**
     * after is sent unchanged as the cursor; nothing in this class keeps track of it between
     * calls.
     */
    public void loadPageAfter(long after) {
        Call<RetrofitResult<PageListVO<PlanChallengeDetailVO>>> reply = RetrofitServices.getPrimaryService().getChallengeRecords(after, 20);
        addCall(reply);
        reply.enqueue(new ApiCallback<PageListVO<PlanChallengeDetailVO>>() {

            @Override
            public void onResult(PageListVO<PlanChallengeDetailVO> val,
                                 RetrofitException exception) {
                if (exception != null) {
                    view.onLoadMoreFailed(exception);
                } else {
                    view.showMoreChallenges(val, val != null && !CollectionUtils.isEmpty(val.getList()));
                }
            }
        });
    }

    public interface ChallengeListView {
        void showChallenges(PageListVO<PlanChallengeDetailVO> challenges, boolean hasMore);
        void showMoreChallenges(PageListVO<PlanChallengeDetailVO> challenges, boolean hasMore);
        void onLoadFailed(RetrofitException exception);
        void onLoadMoreFailed(RetrofitException exception);
    }
}
