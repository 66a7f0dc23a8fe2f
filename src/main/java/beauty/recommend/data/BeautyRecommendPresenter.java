/*
 * Requests pages of recommended plan items for a category and a set of function ids, and reports
 * outcomes to a RecommendCallback. The first-page and next-page methods send the same request, 20
 * items starting at the caller's offset, and differ only in which pair of callbacks they use. The
 * caller therefore tracks the offset and knows which kind of load it started. Each call is handed
 * to the inherited addCall after being enqueued.
 */
package beauty.recommend.data;

import app.request.RequestManager;

import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyRecommendItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailRecommendParam;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import java.util.List;

import common.CollectionUtils;
import retrofit2.Call;

/**
 * 推荐数据加载
 */
public class BeautyRecommendPresenter extends RequestManager {

    private final RecommendCallback view;

    public BeautyRecommendPresenter(RecommendCallback view) {
        this.view = view;
    }

    public void loadFirstPage(long categoryId, List<Long> functionIds, long offset) {
        PlanDetailRecommendParam param = new PlanDetailRecommendParam();
        param.setCategoryId(categoryId);
        param.setFunctionIds(functionIds);
        param.setOffset(offset);
        // Page size 20 is also the threshold passed to isFullPage below, so the two values must
        // change together.
        param.setPageSize(20);

        Call<RetrofitResult<PageListVO<BeautyRecommendItemVO>>> call = RetrofitServices.getPrimaryService().recommendPlanItems(param);
        call.enqueue(new ApiCallback<PageListVO<BeautyRecommendItemVO>>() {
            @Override
            public void onResult(PageListVO<BeautyRecommendItemVO> result, RetrofitException error) {
                if (error == null) {
                    // hasMore is false when the result is null; otherwise it follows
                    // CollectionUtils.isFullPage on the returned list against 20. A null result
                    // with no error still goes to onFirstPageLoaded.
                    view.onFirstPageLoaded(result, result != null && CollectionUtils.isFullPage(result.getList(), 20));
                } else {
                    view.onFirstPageFailed(error);
                }
            }
        });
        addCall(call);
    }

    public void loadNextPage(long categoryId, List<Long> functionIds, long offset) {
        PlanDetailRecommendParam param = new PlanDetailRecommendParam();
        param.setCategoryId(categoryId);
        param.setFunctionIds(functionIds);
        param.setOffset(offset);
        param.setPageSize(20);

        Call<RetrofitResult<PageListVO<BeautyRecommendItemVO>>> call = RetrofitServices.getPrimaryService().recommendPlanItems(param);
        call.enqueue(new ApiCallback<PageListVO<BeautyRecommendItemVO>>() {
            @Override
            public void onResult(PageListVO<BeautyRecommendItemVO> result, RetrofitException error) {
                if (error == null) {
                    // This uses the same decision as the first page: an error goes to
                    // onNextPageFailed, and anything else goes to onNextPageLoaded with hasMore
                    // computed the same way.
                    view.onNextPageLoaded(result, result != null && CollectionUtils.isFullPage(result.getList(), 20));
                } else {
                    view.onNextPageFailed(error);
                }
            }
        });
        addCall(call);
    }

    public interface RecommendCallback {

        void onFirstPageLoaded(PageListVO<BeautyRecommendItemVO> result, boolean hasMore);

        void onNextPageLoaded(PageListVO<BeautyRecommendItemVO> result, boolean hasMore);

        void onFirstPageFailed(RetrofitException exception);

        void onNextPageFailed(RetrofitException exception);
    }
}
