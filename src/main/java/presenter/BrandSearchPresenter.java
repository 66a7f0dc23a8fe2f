/*
 * Runs a paged brand search. Each call builds a search body with the keyword, the caller's
 * sequence as page index and the fixed PAGE_SIZE, then reports back with that same sequence.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.SearchService;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Searches brands by keyword a page at a time; the answer carries the page (sequence) asked for.
 */
public class BrandSearchPresenter extends RequestManager {

    /**
     * Sent as the page size of every search; callers cannot change it per call.
     */
    static final int PAGE_SIZE = 20;

    public interface Callback {
        void onBrandsLoaded(int sequence, List<ItemBrandVO> brands);

        void onBrandsError(int sequence, RetrofitException error);
    }

    private final Callback callback;

    public BrandSearchPresenter(Callback callback) {
        this.callback = callback;
    }

    /**
     * sequence serves as both the page index sent to the server and the tag echoed to the
     * callback, so both callbacks carry the page they answer.
     */
    public void searchBrands(final int sequence, String keyword) {
        SearchService.SearchBody.Brand body = new SearchService.SearchBody.Brand();
        body.setKey(keyword);
        body.setPageIndex(sequence);
        body.setPageSize(PAGE_SIZE);
        Call call = ApiClient.getSearchService().searchBrands(body);
        enqueue(call, new ResponseCallback<List<ItemBrandVO>>() {
            @Override
            public void onResult(List<ItemBrandVO> brands, RetrofitException e) {
                if (e == null) {
                    callback.onBrandsLoaded(sequence, brands);
                } else {
                    callback.onBrandsError(sequence, e);
                }
            }
        });
    }
}
