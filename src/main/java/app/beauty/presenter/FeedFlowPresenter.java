/*
 * Loads pages of FeedFlowVO items from getStewardFeeds and forwards them to a FeedFlowListener.
 * The first page uses cursor 0 and later pages use the caller-supplied lastId, with 20 items per
 * request. The presenter keeps no paging state of its own. Each call is passed to the inherited
 * addCall before enqueue. Failures go to onLoadFailed or onLoadMoreFailed, according to which
 * request raised them.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedFlowVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import common.CollectionUtils;
import retrofit2.Call;

public class FeedFlowPresenter extends RequestManager {

    private final FeedFlowListener listener;

    public FeedFlowPresenter(FeedFlowListener listener) {
        this.listener = listener;
    }

    public void loadFeeds() {
        Call<RetrofitResult<PageListVO<FeedFlowVO>>> call = RetrofitServices.getPrimaryService().getStewardFeeds(0L, 20);
        addCall(call);
        call.enqueue(new ApiCallback<PageListVO<FeedFlowVO>>() {
            @Override
            public void onResult(PageListVO<FeedFlowVO> feeds, RetrofitException exception) {
                if (exception != null) {
                    listener.onLoadFailed(exception);
                } else {
                    // A missing page or one with 0 items reports canLoadMore as false. The feeds
                    // object, which may be null, is still delivered.
                    listener.onFeedsLoaded(feeds, feeds != null && !CollectionUtils.isEmpty(feeds.getList()));
                }
            }
        });
    }

    public void loadMoreFeeds(long lastId) {
        Call<RetrofitResult<PageListVO<FeedFlowVO>>> call = RetrofitServices.getPrimaryService().getStewardFeeds(lastId, 20);
        addCall(call);
        call.enqueue(new ApiCallback<PageListVO<FeedFlowVO>>() {
            @Override
            public void onResult(PageListVO<FeedFlowVO> feeds, RetrofitException exception) {
                if (exception != null) {
                    listener.onLoadMoreFailed(exception);
                } else {
                    // This follows the first-page rule, so paging stops once a page comes back
                    // with no items.
                    listener.onMoreFeedsLoaded(feeds, feeds != null && !CollectionUtils.isEmpty(feeds.getList()));
                }
            }
        });
    }

    public interface FeedFlowListener {

        void onFeedsLoaded(PageListVO<FeedFlowVO> feeds, boolean canLoadMore);

        void onMoreFeedsLoaded(PageListVO<FeedFlowVO> feeds, boolean canLoadMore);

        void onLoadFailed(RetrofitException exception);

        void onLoadMoreFailed(RetrofitException exception);
    }
}
