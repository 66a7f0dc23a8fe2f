/*
 * Loads a plan's comments page by page. clearCalls resets the offset to zero and fetches the first
 * page, and loadMore fetches the next page from the stored offset. Each successful response
 * replaces the stored offset with the one the server returns, so the next loadMore continues from
 * there. The refreshing flag chooses which listener callback receives the list.
 */
package melmeria;

import com.renvozo.nortadex.galderel.retrofit.GaldeRelApi;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCommentVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

public class PlanCommentPresenter extends RequestManager {
    /**
     * Sent as the page size with every request, but the server's returned offset, not this value,
     * decides where the next page starts.
     */
    public static final int PAGE_SIZE = 20;

    public interface CommentCallback {
        void onCommentsLoaded(List<PlanCommentVO.PlanCommentDetail> items);

        void onMoreCommentsLoaded(List<PlanCommentVO.PlanCommentDetail> items);
    }

    GaldeRelApi apiService = RetrofitServices.getPrimaryService();

    private long offset = 0L;
    private long planId;

    /**
     * True for a request from the start, false for a paging request. It is read when the response
     * arrives, so a call made before an earlier one returns changes which callback that earlier
     * response reaches.
     */
    private boolean refreshing;
    private CommentCallback listener;

    public PlanCommentPresenter(long planId) {
        this.planId = planId;
    }

    public void setListener(CommentCallback listener) {
        this.listener = listener;
    }

    public void clearCalls() {
        refreshing = true;
        offset = 0;
        requestComments();
    }

    public void loadMore() {
        refreshing = false;
        requestComments();
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getOffset() {
        return offset;
    }


    private void requestComments() {
        Call<RetrofitResult<PlanCommentVO>> call = apiService.getPlanProducts(planId, offset, PAGE_SIZE);
        call.enqueue(new ApiCallback<PlanCommentVO>() {
            @Override
            public void onResult(PlanCommentVO wrapper, RetrofitException error) {
                // A missing listener, an empty body or any error drops the response without
                // touching the offset, so a failed loadMore can be repeated from the same place.
                if (listener == null || wrapper == null || error != null) {
                    return;
                }
                offset = wrapper.getOffset();
                if (refreshing) {
                    listener.onCommentsLoaded(wrapper.getList());
                } else {
                    listener.onMoreCommentsLoaded(wrapper.getList());
                }
            }
        });

    }
}
