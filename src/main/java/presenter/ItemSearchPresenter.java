/*
 * Builds one search body per call and sends it through the search service. The items or the error
 * go to the Callback held from construction, together with the sequence number the call was given.
 */
package presenter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.SearchService;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Searches items by keyword, within one brand when a brand id is given, a page at a time.
 */
public class ItemSearchPresenter extends RequestManager {

    /**
     * Sent as the page size of every search.
     */
    static final int PAGE_SIZE = 20;

    public interface Callback {
        void onItemsLoaded(int sequence, List<ItemBrief> items);

        void onItemsError(int sequence, RetrofitException error);
    }

    private final Callback callback;

    public ItemSearchPresenter(Callback callback) {
        this.callback = callback;
    }

    public void searchItems(final int sequence, Long brandId, String keyword) {
        SearchService.SearchBody.Item body = new SearchService.SearchBody.Item();
        body.setKey(keyword);
        body.setBrandId(brandId);
        // The sequence doubles as the page index. For example, searchItems(2, ...) asks for the
        // second page of 20 and its answer is tagged 2, so the caller can tell which request an
        // answer belongs to.
        body.setPageIndex(sequence);
        body.setPageSize(PAGE_SIZE);
        Call call = ApiClient.getSearchService().searchItems(body);
        enqueue(call, new ResponseCallback<List<ItemBrief>>() {
            @Override
            public void onResult(List<ItemBrief> items, RetrofitException e) {
                if (e == null) {
                    // The list is passed through as received; null is not replaced.
                    callback.onItemsLoaded(sequence, items);
                } else {
                    callback.onItemsError(sequence, e);
                }
            }
        });
    }
}
