/*
 * Requests FeedProductVO pages from getFeedProducts and reports them to a FeedProductListener. The
 * initial load starts at cursor 0 and each further load starts at the lastId the caller passes,
 * always 20 per page. Every call is registered through addCall and then enqueued. In the callback,
 * an exception selects the failure method that matches the request. Otherwise the page goes to the
 * listener together with a flag saying whether more pages may exist.
 */
package app.beauty.presenter;

import app.request.RequestManager;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import common.CollectionUtils;
import retrofit2.Call;

public class FeedProductPresenter extends RequestManager {

    private final FeedProductListener listener;

    public FeedProductPresenter(FeedProductListener listener) {
        this.listener = listener;
    }

    public void loadProducts() {
        Call<RetrofitResult<PageListVO<FeedProductVO>>> call = RetrofitServices.getPrimaryService().getFeedProducts(0L, 20);
        addCall(call);
        call.enqueue(new ApiCallback<PageListVO<FeedProductVO>>() {
            @Override
            public void onResult(PageListVO<FeedProductVO> products, RetrofitException exception) {
                if (exception != null) {
                    listener.onLoadFailed(exception);
                } else {
                    // The flag is computed as products != null and a non-empty list. For example,
                    // 20 products give true, while 0 products or a null body give false.
                    listener.onProductsLoaded(products, products != null && !CollectionUtils.isEmpty(products.getList()));
                }
            }
        });
    }

    /**
     * No cursor is stored here, so the caller must pass the id to continue from.
     */
    public void loadMoreProducts(long lastId) {
        Call<RetrofitResult<PageListVO<FeedProductVO>>> call = RetrofitServices.getPrimaryService().getFeedProducts(lastId, 20);
        addCall(call);
        call.enqueue(new ApiCallback<PageListVO<FeedProductVO>>() {
            @Override
            public void onResult(PageListVO<FeedProductVO> products, RetrofitException exception) {
                if (exception != null) {
                    listener.onLoadMoreFailed(exception);
                } else {
                    // A page that comes back empty reports false, which tells the listener to stop
                    // requesting more.
                    listener.onMoreProductsLoaded(products, products != null && !CollectionUtils.isEmpty(products.getList()));
                }
            }
        });
    }

    public interface FeedProductListener {

        void onProductsLoaded(PageListVO<FeedProductVO> products, boolean canLoadMore);

        void onMoreProductsLoaded(PageListVO<FeedProductVO> products, boolean canLoadMore);

        void onLoadFailed(RetrofitException exception);

        void onLoadMoreFailed(RetrofitException exception);
    }
}
