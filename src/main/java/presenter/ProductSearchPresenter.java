/*
 * Turns keyword searches for shop items into view callbacks. search, loadMore and refresh all
 * build the same request through searchCall. They differ only in which ProductSearchView pair they
 * report to, so the view can replace, append to or reload its list. Each success passes the page
 * with a has-next flag worked out from that page and PAGE_SIZE, and each failure passes the
 * RetrofitException. loadRecommendProducts sends a separate item-service request, and the
 * presenter keeps no page counter, so the caller supplies every page number.
 */
package presenter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemRecommendBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.data.http.SearchService;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Searches shop items by keyword, a page at a time, and loads the recommended items shown when
 * nothing matched.
 */
public class ProductSearchPresenter extends RequestManager {

    /**
     * Sent as the page size of every search body and also used as the yardstick for the has-next
     * flag, so changing it changes both together.
     */
    static final int PAGE_SIZE = 20;

    public interface ProductSearchView {
        void showProducts(List<ItemBrief> products, boolean hasNext);

        void onLoadFailed(RetrofitException e);

        void appendProducts(List<ItemBrief> products, boolean hasNext);

        void onLoadMoreFailed(RetrofitException e);

        void refreshProducts(List<ItemBrief> products, boolean hasNext);

        void onRefreshFailed(RetrofitException e);

        void showRecommendations(List<ItemBrief> recommendations);

        void onRecommendFailed(RetrofitException e);
    }

    private final ProductSearchView view;

    public ProductSearchPresenter(ProductSearchView view) {
        this.view = view;
    }

    /**
     * Builds a fresh item search body on each call, so overlapping requests share no body object;
     * page and keyword are sent as given.
     */
    private static Call searchCall(int page, String keyword) {
        SearchService.SearchBody.Item body = new SearchService.SearchBody.Item();
        body.setKey(keyword);
        body.setPageIndex(page);
        body.setPageSize(PAGE_SIZE);
        return ApiClient.getSearchService().searchItems(body);
    }

    public void search(int page, String keyword) {
        enqueue(searchCall(page, keyword), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> items, RetrofitException e) {
                if (e == null) {
                    // The has-next flag comes from RetrofitPageUtil.hasEnoughItems comparing this
                    // page with PAGE_SIZE; loadMore and refresh work it out the same way.
                    view.showProducts(items, RetrofitPageUtil.hasEnoughItems(items, PAGE_SIZE));
                } else {
                    view.onLoadFailed(e);
                }
            }
        });
    }

    public void loadMore(int page, String keyword) {
        enqueue(searchCall(page, keyword), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> items, RetrofitException e) {
                if (e == null) {
                    view.appendProducts(items, RetrofitPageUtil.hasEnoughItems(items, PAGE_SIZE));
                } else {
                    view.onLoadMoreFailed(e);
                }
            }
        });
    }

    public void refresh(int page, String keyword) {
        enqueue(searchCall(page, keyword), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> items, RetrofitException e) {
                if (e == null) {
                    view.refreshProducts(items, RetrofitPageUtil.hasEnoughItems(items, PAGE_SIZE));
                } else {
                    view.onRefreshFailed(e);
                }
            }
        });
    }

    public void loadRecommendProducts(ItemRecommendBody body) {
        // A null body is replaced by a default ItemRecommendBody, so callers with no filters may
        // pass null.
        enqueue(ApiClient.getItemService().getRecommendItems(body != null ? body : new ItemRecommendBody()), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> items, RetrofitException e) {
                if (e == null) {
                    view.showRecommendations(items);
                } else {
                    view.onRecommendFailed(e);
                }
            }
        });
    }
}
