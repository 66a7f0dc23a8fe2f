/*
 * Drives the content search list. search, loadMore and loadRecommends all send the same product
 * search built by searchCall and differ only in which ContentView pair hears the result, so the
 * view can replace, extend or reload its list. Each success carries a load-more flag derived from
 * the page and PAGE_SIZE. loadItemBriefs goes to the item service instead, and whether its id list
 * is null picks both the request and its callback pair. The presenter keeps no page counter; the
 * caller supplies each page number.
 */
package presenter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.bean.item.ItemRecommendBody;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.data.http.SearchService;
import com.renvozo.nortadex.home.bean.ProductVO;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Searches posts by keyword, a page at a time. loadRecommends reloads the first page (the
 * list's pull to refresh); loadItemBriefs fetches the items that item posts show, or, given no
 * ids, the recommended items shown when nothing matched.
 */
public class SearchContentPresenter extends RequestManager {

    /**
     * Used both as the requested page size and as the measure for the load-more flag.
     */
    static final int PAGE_SIZE = 20;

    public interface ContentView {
        void showProducts(List<ProductVO> products, boolean canLoadMore);

        void onSearchError(RetrofitException e);

        void onLoadMoreSuccess(List<ProductVO> products, boolean canLoadMore);

        void onLoadMoreError(RetrofitException e);

        void onRefreshSuccess(List<ProductVO> products, boolean canLoadMore);

        void onRefreshError(RetrofitException e);

        void onBriefsLoaded(List<ItemBrief> briefs);

        void onBriefsError(RetrofitException e);

        void onRecommendsLoaded(List<ItemBrief> items);

        void onRecommendsError(RetrofitException e);
    }

    private final ContentView view;

    public SearchContentPresenter(ContentView view) {
        this.view = view;
    }

    /**
     * Builds a Product search body and calls searchProducts, whose results arrive as ProductVO
     * posts rather than item briefs.
     */
    private static Call searchCall(int page, String keyword) {
        SearchService.SearchBody.Product body = new SearchService.SearchBody.Product();
        body.setKey(keyword);
        body.setPageIndex(page);
        body.setPageSize(PAGE_SIZE);
        return ApiClient.getSearchService().searchProducts(body);
    }

    public void search(int page, String keyword) {
        enqueue(searchCall(page, keyword), new ResponseCallback<List<ProductVO>>() {
            @Override
            public void onResult(List<ProductVO> products, RetrofitException e) {
                if (e == null) {
                    view.showProducts(products, RetrofitPageUtil.hasEnoughItems(products, PAGE_SIZE));
                } else {
                    view.onSearchError(e);
                }
            }
        });
    }

    public void loadMore(int page, String keyword) {
        enqueue(searchCall(page, keyword), new ResponseCallback<List<ProductVO>>() {
            @Override
            public void onResult(List<ProductVO> products, RetrofitException e) {
                if (e == null) {
                    view.onLoadMoreSuccess(products, RetrofitPageUtil.hasEnoughItems(products, PAGE_SIZE));
                } else {
                    view.onLoadMoreError(e);
                }
            }
        });
    }

    /**
     * Sends the same keyword search as search and reports through onRefreshSuccess and
     * onRefreshError, so the view can swap in the reloaded page.
     */
    public void loadRecommends(int page, String keyword) {
        enqueue(searchCall(page, keyword), new ResponseCallback<List<ProductVO>>() {
            @Override
            public void onResult(List<ProductVO> products, RetrofitException e) {
                if (e == null) {
                    view.onRefreshSuccess(products, RetrofitPageUtil.hasEnoughItems(products, PAGE_SIZE));
                } else {
                    view.onRefreshError(e);
                }
            }
        });
    }

    public void loadItemBriefs(List<Long> itemIds) {
        // Only null selects the recommendations. An empty list still goes to getItemsByIds and
        // answers through onBriefsLoaded or onBriefsError.
        if (itemIds == null) {
            // A default-constructed ItemRecommendBody is sent, so no filters from the caller reach
            // this request.
            enqueue(ApiClient.getItemService().getRecommendItems(new ItemRecommendBody()), new ResponseCallback<List<ItemBrief>>() {
                @Override
                public void onResult(List<ItemBrief> items, RetrofitException e) {
                    if (e == null) {
                        view.onRecommendsLoaded(items);
                    } else {
                        view.onRecommendsError(e);
                    }
                }
            });
            // Returning here stops the ids request below from also being queued when itemIds is
            // null.
            return;
        }
        enqueue(ApiClient.getItemService().getItemsByIds(new ItemIdListBody(itemIds)), new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> briefs, RetrofitException e) {
                if (e == null) {
                    view.onBriefsLoaded(briefs);
                } else {
                    view.onBriefsError(e);
                }
            }
        });
    }
}
