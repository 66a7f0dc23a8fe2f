/*
 * Requests the item brands once per loadHotBrands call and reports either the list or the
 * RetrofitException to the Callback given at construction. The presenter keeps no other state.
 */
package presenter;

import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;

import java.util.List;

import app.request.RequestManager;
import retrofit2.Call;

/**
 * Loads the brands the tag screen lists by letter (all brands: no name filter).
 */
public class HotBrandPresenter extends RequestManager {

    /**
     * Exactly one of these methods runs per request, and the error is passed through unchanged.
     */
    public interface Callback {
        void onHotBrandsLoaded(List<ItemBrandVO> brands);

        void onHotBrandsError(RetrofitException error);
    }

    private final Callback callback;

    public HotBrandPresenter(Callback callback) {
        this.callback = callback;
    }

    public void loadHotBrands() {
        // Passing null sends no name filter with the request.
        Call call = ApiClient.getItemService().getItemBrands(null);
        enqueue(call, new ResponseCallback<List<ItemBrandVO>>() {
            @Override
            public void onResult(List<ItemBrandVO> brands, RetrofitException e) {
                if (e == null) {
                    callback.onHotBrandsLoaded(brands);
                } else {
                    callback.onHotBrandsError(e);
                }
            }
        });
    }
}
