/*
 * Fetches pages of an evaluation feed, and item briefs by id, and reports them to one Callback.
 * loadFeedPage and loadFeedPageAfter call the same endpoint. They differ only in the last
 * argument, 0 or maxDate, and in which pair of callbacks they use: first page or more. Each call
 * is passed to addCall.
 */
package data.remote;

import app.request.RequestManager;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemIdListParam;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import common.CollectionUtils;

import java.util.List;

import retrofit2.Call;

public class ProductFeedRequest extends RequestManager {
    public interface Callback {
        void onFeedLoaded(PageListVO<FeedProductVO> page, boolean hasData);

        void onItemsLoaded(List<ItemBriefVO> item);

        void onFeedMoreLoaded(PageListVO<FeedProductVO> page, boolean hasData);

        void onFeedError(RetrofitException e);

        void onFeedMoreError(RetrofitException e);
    }

    Callback callback;

    public ProductFeedRequest(Callback callback) {
        this.callback = callback;
    }

    public void loadFeedPage(long startId, int userId, int pageSize) {
        // hasData is true only for a non-null page with a non-empty list. An empty successful page
        // therefore still reports through onFeedLoaded, with false.
        Call<RetrofitResult<PageListVO<FeedProductVO>>> call = ApiClient.getItemApi().getEvaluationList(startId, userId, pageSize, 0L);
        call.enqueue(new ApiCallback<PageListVO<FeedProductVO>>() {
            @Override
            public void onResult(PageListVO<FeedProductVO> productPage, RetrofitException e) {
                if (e == null) {
                    callback.onFeedLoaded(productPage, productPage != null && !CollectionUtils.isEmpty(productPage.getList()));
                } else {
                    callback.onFeedError(e);
                }
            }
        });
        addCall(call);
    }

    /**
     * The same request with maxDate in place of 0, reporting through the "more" callbacks.
     */
    public void loadFeedPageAfter(long startId, int userId, long maxDate, int pageSize) {
        Call<RetrofitResult<PageListVO<FeedProductVO>>> call = ApiClient.getItemApi().getEvaluationList(startId, userId, pageSize, maxDate);
        call.enqueue(new ApiCallback<PageListVO<FeedProductVO>>() {
            @Override
            public void onResult(PageListVO<FeedProductVO> productPage, RetrofitException e) {
                if (e == null) {
                    callback.onFeedMoreLoaded(productPage, productPage != null && !CollectionUtils.isEmpty(productPage.getList()));
                } else {
                    callback.onFeedMoreError(e);
                }
            }
        });
        addCall(call);
    }

    /**
     * The ids are sent wrapped in an ItemIdListParam body.
     */
    public void loadItemBriefs(List<Long> ids) {
        ItemIdListParam param = new ItemIdListParam(ids);
        Call<RetrofitResult<List<ItemBriefVO>>> call = ApiClient.getItemApi().listItemsByIds(param);
        call.enqueue(new ApiCallback<List<ItemBriefVO>>() {
            @Override
            public void onResult(List<ItemBriefVO> itemBriefVO, RetrofitException e) {
                // Only success is reported: a failed item-brief load calls nothing, because
                // Callback has no error method for it.
                if (e == null) {
                    callback.onItemsLoaded(itemBriefVO);
                }
            }
        });
        addCall(call);
    }
}
